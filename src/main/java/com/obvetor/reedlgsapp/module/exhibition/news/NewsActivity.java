/*
 * Shows the news items for one event edition in a ListView with an instant title search. initData
 * reads the event edition id from a JSON extra, creates the lists and adapter, and calls
 * RequestNews. RequestNews loads every returned item into lists and copies them into saveLists.
 * setSearch then rebuilds lists from saveLists on every text change or Enter key, matching titles
 * without regard to case, and tapping a row opens its detail screen. A right-hand menu button asks
 * for storage and camera permission before opening the QR scanner.
 */
package com.obvetor.reedlgsapp.module.exhibition.news;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity;
import com.obvetor.reedlgsapp.module.web.NewsDetailsActivity;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.News;
import com.obvetor.reslib.common.bean.reedconnect.NewsBean;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 新闻中心
 *
 */
public class NewsActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener, View.OnClickListener {

    private ListView listView;
    public static final String TAG = NewsActivity.class
            .getSimpleName();
    private NewsAdapter adapter;
    /**
     * These are the rows currently shown. The adapter reads this same instance, so reloads and
     * search filtering write into it in place.
     */
    private ArrayList<News> lists;

    private ArrayList<News> saveLists; // 原始数据，搜索时从中过滤
    private ArrayList<EventEdition> listsEvent;
    private String eventEditionId;

    private EditText searchEdittext;

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.industry_news));

        listView=(ListView)findViewById(R.id.list);
        searchEdittext=(EditText)findViewById(R.id.cet_search);
        listView.setOnItemClickListener(this);
        /** 设置监听*/
        searchEdittext.setOnKeyListener(new EditOnKeyListener());
        searchEdittext.addTextChangedListener(new EditTextWatcher());

        setPageLayoutContentView(listView, new PageLayout.OnRetryClickListener() {
            @Override
            public void onRetry() {
                RequestNews(eventEditionId, true);
            }
        });
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_main_news;
    }

    @Override
    protected void initData() {
        // The "extra" intent string is parsed as JSON, and the id is read under the key
        // "eventEditionid" with exactly that casing. The request later sends the id as
        // "EventEditionIds".
        eventEditionId = JSON.parseObject(getIntent().getStringExtra("extra")).getString("eventEditionid");
        lists = new ArrayList<>();
        saveLists = new ArrayList<News>();
        adapter=new NewsAdapter(this, lists);
        // listView is looked up in initBodyUI, so this step needs that setup to have run first.
        listView.setAdapter(adapter);
        listsEvent=new ArrayList<>();
        RequestNews(eventEditionId,true);
    }
    private void RequestNews(String eventEditionId, final boolean flag) {

        pageLoading();
        // The list is cleared before the request is sent, so a reload starts from an empty list
        // even if the request then fails.
        if (lists.size()>0){
            lists.clear();
        }
        Map<String, String> map = new HashMap<>();
        map.put("Language", LanguageHelper.getCurrentRequestLanguage(this));
        map.put("EventEditionIds", eventEditionId);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getNewsByEventEdition.do")
                .params(map)
                .builder().asyn(new InvalidUserCallBack<NewsBean>() {
            @Override
            public void onResponse(NewsBean bean) {
                if (HttpAPI2.isSuccess(bean)) {
                    ArrayList<News> newslist = bean.getResultList();
                    // An empty result shows the no-news page and leaves lists empty.
                    if (newslist.size()>0) {
                        pageHide();
                        lists.addAll(newslist);
                        // A true flag copies the fresh result into saveLists, the source that
                        // searches filter from. Both shown callers pass true.
                        if (flag){
                            if (saveLists.size() > 0) saveLists.clear();
                            saveLists.addAll(lists);
                        }

                    } else {
                        pageEmpty(getResources().getString(R.string.no_news));
                    }
                    adapter.notifyDataSetChanged();

                }else {
                    // A non-success reply is displayed the same way as an empty result.
                    pageEmpty(getResources().getString(R.string.no_news));
                }
            }
            @Override
            public void onError(Call call, Exception e) {
                // The dialog is dismissed, a toast shown and the error page with retry shown.
                dismissLoadingDialog();
                showShortToast(e.getMessage());
                pageErr();
                // This redraw makes the list that was emptied at the start of the request show as
                // empty.
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // arg2 is the tapped row's index in the possibly filtered lists, not in saveLists.
        News news = lists.get(arg2);
        Intent intent=new Intent(this,NewsDetailsActivity.class);
        intent.putExtra("NEWS",news);
        startActivity(intent);
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.app_rightbtn_menu) {
            // Both permissions must be granted before the scanner opens. On denial, nothing
            // happens.
            Acp.getInstance(this).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .build(),

                    new AcpListener() {
                        @Override
                        public void onGranted() {
                            Intent scanIntent = new Intent(NewsActivity.this, QrcodeScanActivity.class);
                            startActivity(scanIntent);

                        }

                        @Override
                        public void onDenied(List<String> permissions) {

                        }
                    });
        }
    }

    /**
     * 输入变化时重新搜索
     */
    private class EditTextWatcher implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }
        @Override
        public void afterTextChanged(Editable editable) {
            // This runs after every edit, so typing filters at once without pressing Enter.
            setSearch();
        }
    }
    /**
     * 按Edittext的输入值过滤新闻标题
     */
    public void setSearch() {
        // Example: " expo " trims to "expo" and is compared as "EXPO". A title whose localized
        // text is "Expo News" uppercases to "EXPO NEWS" and is kept.
        String Strsearch = searchEdittext.getText().toString().trim();
        if (Strsearch.equals("")) {
            /** 输入为空 为原始数据 */
            lists.clear();
            lists.addAll(saveLists);
        } else {
            /** 输入有数据 查询原始数据*/
            lists.clear();
            for (int i = 0; i < saveLists.size(); i++) {
                /* 匹配中英文内容*/
                String TITTLE = LanguageHelper.showLanguageText(this,saveLists.get(i).getTitle());
                // A title whose localized text is null never matches a non-empty query.
                if (TITTLE!=null)
                    TITTLE=TITTLE.toUpperCase();

                if (TITTLE != null&& TITTLE.contains(Strsearch.toUpperCase())) {
                        lists.add(saveLists.get(i));
                }
            }
        }
        // An empty result shows the no-news page and hides the list, and any match shows the list
        // again.
        if (lists.size()>0)
        {
        pageHide();
        listView.setVisibility(View.VISIBLE);
        }else {
            pageEmpty(getResources().getString(R.string.no_news));
            listView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }
    /**
     * 监听回车键
     */
    private class EditOnKeyListener implements View.OnKeyListener{
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The soft keyboard is hidden before the search runs on Enter.
                imm.hideSoftInputFromWindow(NewsActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                setSearch();
            }
            // Returning false lets the Enter key go on to the EditText's default handling.
            return false;
        }
    }
}
