/*
 * Shows a two-page screen of online and offline event lists, and syncs a table that maps event
 * codes to edition ids into local storage. initUI builds both fragments, adds custom tab views,
 * attaches the pager adapter and then the tab listener, and finally starts the code sync.
 * Selecting a tab recolours its label and icon, moves the pager to the same index and records an
 * analytics event. The sync posts a request, and on a successful non-null list upserts it through
 * EvDao on an RxJava io thread, stamping the save time in Sp.
 */
package com.obvetor.reedlgsapp.module;

import android.content.Context;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reslib.common.bean.db.Event;
import com.obvetor.reslib.common.bean.reedconnect.EventsResponse;
import com.obvetor.reslib.common.db.dao.EvDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.framework.base.BaseActivity;
import com.obvetor.reslib.framework.thrid.umeng.UMengHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class EventSelectedActivity extends BaseActivity {

    /**
     * Page order here must match tabNames, mImg and mImg_selector, since every one is indexed by
     * tab position.
     */
    private List<Fragment> fragmentList;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private EventSelectAdapter adapter;

    private OnLineEventFragment onLineEventFragment;
    private OfflineEventFragment offlineEventFragment;

    private Context context;


    private String[] tabNames = {"线上展会", "线下展会"};
    /**
     * Unselected (grey) icon per tab position; mImg_selector holds the selected (black) icon for
     * the same positions.
     */
    private int[] mImg = {R.drawable.icon_tab_online_gray, R.drawable.icon_tab_offline_gray};
    private int[] mImg_selector = {R.drawable.icon_tab_online_black, R.drawable.icon_tab_offline_black};

    @Override
    protected void initUI() {
        context = this;
        mTabLayout = findViewById(R.id.tabLayout);
        mViewPager = findViewById(R.id.viewPager);
        fragmentList = new ArrayList<>();
        onLineEventFragment = new OnLineEventFragment();
        offlineEventFragment = new OfflineEventFragment();
        fragmentList.add(onLineEventFragment);
        fragmentList.add(offlineEventFragment);
        // Tabs are added before the listener is registered, so the first tab's automatic selection
        // fires no callback; initTab therefore gives tab 0 its selected look by hand.
        initTab();
        adapter = new EventSelectAdapter(getSupportFragmentManager(), fragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // getCustomView is the view inflated in initTab, so every tab has one and these
                // lookups find its tv_tag and img_online_tag.
                TextView tv_tag = (TextView) tab.getCustomView().findViewById(R.id.tv_tag);
                tv_tag.setTextColor(getColor(R.color.black_333333));
                switch (tab.getPosition()) {
                    case 0:
                        ImageView img_tag_0 = (ImageView) tab.getCustomView().findViewById(R.id.img_online_tag);
                        img_tag_0.setImageResource(mImg_selector[0]);
                        // Tab clicks are what move the pager; position 0 is the online fragment
                        // and 1 the offline one, in fragmentList order.
                        mViewPager.setCurrentItem(0);
                        UMengHelper.eventOnlyStatistic(EventSelectedActivity.this,"choose_live_tab");

                        break;
                    case 1:
                        ImageView img_tag_1 = (ImageView) tab.getCustomView().findViewById(R.id.img_online_tag);
                        img_tag_1.setImageResource(mImg_selector[1]);
                        mViewPager.setCurrentItem(1);
                        UMengHelper.eventOnlyStatistic(EventSelectedActivity.this,"choose_offline_tab");
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Undoes onTabSelected: the grey text colour and the grey icon from mImg for the
                // same position.
                TextView tv_tag = (TextView) tab.getCustomView().findViewById(R.id.tv_tag);
                tv_tag.setTextColor(getColor(R.color.black_999999));
                switch (tab.getPosition()) {
                    case 0:
                        ImageView img_tag_0 = (ImageView) tab.getCustomView().findViewById(R.id.img_online_tag);
                        img_tag_0.setImageResource(mImg[0]);
                        break;
                    case 1:
                        ImageView img_tag_1 = (ImageView) tab.getCustomView().findViewById(R.id.img_online_tag);
                        img_tag_1.setImageResource(mImg[1]);
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // Runs on every initUI, so each opening of this screen refreshes the stored code mapping.
        getEventCode();

    }

    /**
     * 获取展会code及eventEditionId映射表
     */
    private void getEventCode() {
        // Asynchronous POST. A failed call, a null or unsuccessful response, or a null result list
        // leaves local storage untouched, and onError is empty, so the user sees nothing.
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getEventCode.do").builder().asyn(new InvalidUserCallBack<EventsResponse>() {
            @Override
            public void onResponse(EventsResponse response) {
                if (response != null && HttpAPI2.isSuccess(response)) {
                    List<Event> evnetList=response.getResultList();
                    if(evnetList!=null){
                        insertEventCodeToLocal(evnetList);
                    }
                }
            }

            @Override
            public void onError(Call call, Exception e) {

            }
        });

    }

    /**
     * 映射关系保存本地
     */
    private void insertEventCodeToLocal(List<Event> evnetList) {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                EvDao dao=new EvDao();
                 // The upsert runs on a Schedulers.io() thread, off the UI thread. subscribe() is
                 // called with no observer, so nothing reports completion back to the screen.
                 long result= dao.Initupsert(getApplicationContext(),evnetList);
                 // The time is stored only when the upsert returns a positive count; a result of 0
                 // keeps the previous EventCodeTime. It is written as a string of epoch
                 // milliseconds.
                 if (result>0) {
                     Sp.putString(getApplicationContext(), "EventCodeTime", "" + System.currentTimeMillis());
                 }
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    private void initTab() {
        for (int i = 0; i < tabNames.length; i++) {
            TabLayout.Tab tab = mTabLayout.newTab();
            // Inflated with attachToRoot false, because TabLayout takes ownership of the view
            // through setCustomView.
            View tabView = LayoutInflater.from(context).inflate(R.layout.item_tab, mTabLayout, false);
            ImageView img_online_tag = (ImageView) tabView.findViewById(R.id.img_online_tag);
            TextView tv_tag = (TextView) tabView.findViewById(R.id.tv_tag);
            tv_tag.setText(tabNames[i]);

            // Index 0 starts selected to match TabLayout selecting its first added tab; every
            // other tab starts grey with the lighter text colour.
            if (i == 0) {
                img_online_tag.setImageResource(mImg_selector[i]);
                tabView.setSelected(true);
                tv_tag.setTextColor(context.getColor(R.color.black_333333));
            } else {
                img_online_tag.setImageResource(mImg[i]);
                tabView.setSelected(false);
                tv_tag.setTextColor(context.getColor(R.color.black_999999));
            }
            tab.setCustomView(tabView);
            mTabLayout.addTab(tab);
        }
    }

    @Override
    protected int setContentViewId() {
        return R.layout.activity_event_select;
    }
}
