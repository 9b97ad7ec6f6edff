/*
 * Shows a country and region picker and returns the chosen entry to the caller. A message to a
 * handler on the work looper reads the country.json asset, parses it with fastjson, and sorts the
 * entries with CountryComparator. The sorted list is then passed to a handler on the creating
 * thread. That handler appends it to the list the adapter wraps and refreshes the view. Touching a
 * letter on the side bar scrolls to that letter's first entry. Tapping an entry sets it as the
 * activity result and closes the screen.
 */
package com.obvetor.reedlgsapp.module.main.me.login;

import android.content.Intent;
import android.content.res.AssetManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.area.CharacterParserUtil;
import com.obvetor.reedlgsapp.common.widget.area.CountryComparator;
import com.obvetor.reedlgsapp.common.widget.area.CountrySortAdapter;
import com.obvetor.reedlgsapp.common.widget.mflistview.SideBar;
import com.obvetor.reslib.common.bean.AreaBean;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择国家地区
 */
public class CountryActivity extends BaseTitleActivity {

    private CharacterParserUtil characterParserUtil;
    /**
     * This same list object backs the adapter and is indexed by onItemClick; it is filled only in
     * UIHandler.
     */
    private List<AreaBean.Area> mAllCountryList;
    private ListView list;
    private SideBar sideBar;
    private TextView dialog;
    private CountryComparator pinyinComparator;
    private CountrySortAdapter adapter;
    private BackgroundHandler mBackgroundHandler;
    private UIHandler uIHandler;

    @Override
    protected void initBodyUI() {
        setTitleText("选择国家和地区");
        list = (ListView) findViewById(R.id.list);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar = (SideBar) findViewById(R.id.sidrbar);

        mAllCountryList = new ArrayList<>();
        pinyinComparator = new CountryComparator(this);
        characterParserUtil = new CharacterParserUtil();

        // The asset read, parse and sort run on the looper from getWorkLooper(). UIHandler, built
        // with no looper argument, binds to this thread and receives the result.
        mBackgroundHandler = new BackgroundHandler(getWorkLooper());
        uIHandler = new UIHandler();
        mBackgroundHandler.sendEmptyMessage(BackgroundHandler.QUERRY);

        setListener();
        // Creating the adapter after sending QUERRY works because the result comes back as a
        // message to this thread's queue. It is handled only after this method returns.
        adapter = new CountrySortAdapter(this, mAllCountryList);
        list.setAdapter(adapter);
    }

    private void setListener() {
        //过滤
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    list.setSelection(position);
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // No header views are added, so the click position indexes mAllCountryList
                // directly. The chosen Area goes back under the "Area" extra with RESULT_OK.
                AreaBean.Area bean = mAllCountryList.get(position);
                Intent intent = new Intent();
                intent.putExtra("Area", bean);
                setResult(RESULT_OK, intent);
                finish();

            }
        });
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_country;
    }

    class BackgroundHandler extends Handler {
        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        public final static int FILTRATE = 2;
        private final static int QUERRY = 1;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == QUERRY) {
                try {
                    StringBuilder sb = new StringBuilder();
                    try {
                        AssetManager asset = getApplicationContext().getAssets();
                        // 获取为输入流
                        BufferedReader in = new BufferedReader
                                        (new InputStreamReader(
                                                asset.open("country.json")
                                        )
                        );
                        String line;
                        // readLine strips line breaks, so the file is joined into one string; JSON
                        // allows that between tokens.
                        while ((line = in.readLine()) != null) {
                            sb.append(line);
                        }
                    } catch (IOException e) {
                        // A read error leaves sb partial or empty, and the parse or getArea call
                        // that follows fails into the outer catch. The list then stays empty.
                        e.printStackTrace();
                    }
                    AreaBean areaBean = JSON.parseObject(sb.toString(), AreaBean.class);
                    // Copying into a new list lets it be sorted here before it is handed to the
                    // other thread.
                    ArrayList<AreaBean.Area> d = new ArrayList<>(areaBean.getArea());

                    Collections.sort(d, pinyinComparator);
                    // The sorted list travels as msg.obj and is cast back in UIHandler.
                    uIHandler.obtainMessage(UIHandler.UI_UPDATE, d).sendToTarget();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    class UIHandler extends Handler {

        private final static int UI_UPDATE = 0;


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == UI_UPDATE) {
                // This runs on UIHandler's thread, so the adapter's backing list changes only
                // where the view reads it. notifyDataSetChanged then redraws the rows.
                mAllCountryList.addAll((List<AreaBean.Area>) msg.obj);
                adapter.notifyDataSetChanged();
            }
        }

    }
}
