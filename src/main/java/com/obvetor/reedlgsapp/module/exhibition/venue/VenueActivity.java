/*
 * Lists the venues of one event edition and opens the one the user taps. The edition id comes
 * either from an ARouter JSON extra or from plain intent extras. initData binds a VenueAdapter to
 * the shared VenueBeans list and then requests api/getVenueList.do. The response appends its
 * venues to that list and refreshes the adapter, and the page then shows the list or an empty
 * hint. A tap opens FloorplanActivity for type-0 venues and the venue's web link for any other
 * type.
 */
package com.obvetor.reedlgsapp.module.exhibition.venue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.bean.response.VenueListResp;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.pagelayout.PageLayout;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.module.web.NormalWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class VenueActivity extends BaseTitleActivity implements AdapterView.OnItemClickListener{

    private String EVENTEDITIONID;
    private String EVENTCODE;
    private ListView mList;
    private VenueAdapter adapter;
    /**
     * The adapter holds this same list instance, so appending here and then calling
     * notifyDataSetChanged is how new rows appear. onItemClick indexes into it by row position.
     */
    private ArrayList<VenueListResp.Venue> VenueBeans = new ArrayList<>();
    @Override
    protected int setBodyViewId() {
        return R.layout.activity_show_venue;
    }

    /**
     * ARouter fills this field only when inject runs in beforeInitUI; until then it is null.
     */
    @Autowired
    protected String extra;

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        // Injection has to come before the null check below, or the ARouter path would never be
        // taken.
        ARouter.getInstance().inject(this);
        if (extra != null) {
            // The JSON keys differ in case from the plain extras. For example
            // {"eventEditionid":"15","eventCode":"A1"} sets EVENTEDITIONID to "15" and EVENTCODE
            // to "A1".
            JSONObject jsonObject = JSONObject.parseObject(extra);
            EVENTEDITIONID = jsonObject.getString("eventEditionid");
            EVENTCODE = jsonObject.getString("eventCode");
        } else {
            EVENTEDITIONID = getIntent().getStringExtra("EVENTEDITIONID");
            EVENTCODE = getIntent().getStringExtra("EVENTCODE");
        }
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.venue_map));
        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(this);
        setPageLayoutContentView(mList, new PageLayout.OnRetryClickListener() {

            @Override
            public void onRetry() {
                // Retry repeats the request for the same edition id. getVenueList sets the loading
                // state itself.
                getVenueList(EVENTEDITIONID);
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter is created and attached before the request starts, so the response callback
        // always has an adapter to notify.
        adapter = new VenueAdapter(VenueActivity.this, VenueBeans);
        mList.setAdapter(adapter);
        getVenueList(EVENTEDITIONID);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions map directly to VenueBeans indexes, because the adapter renders this list
        // in order.
        VenueListResp.Venue venueItem = VenueBeans.get(position);
        // Type 0 opens the native floor plan. Any other value opens the venue's link in a web
        // page.
        if (venueItem.getEventEditionType() == 0) {
            Intent intent = new Intent(VenueActivity.this, FloorplanActivity.class);
            // The title uses the same LanguageHelper call that the list row uses for the name, so
            // it matches the row text.
            intent.putExtra("Title", LanguageHelper.showLanguageText(getApplicationContext(), venueItem.getName()));
            // No URL extra is sent, so FloorplanActivity looks the image up by this id.
            intent.putExtra("VenueId", venueItem.getId());
            startActivity(intent);
        } else {
            NormalWebActivity.actionStart(this, venueItem.getEventEditionLink(), null);
        }
    }

    public void getVenueList(String EventEditionId) {
        pageLoading();
        Map<String, String> params = new HashMap<>();
        params.put("EventEditionId", EventEditionId);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getVenueList.do").params(params).builder()
                .asyn(new InvalidUserCallBack<VenueListResp>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        pageErr();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(VenueListResp response) {
                        // A null response, or a result other than exactly "OK", adds nothing. The
                        // check here is case-sensitive, unlike the one in FloorplanActivity.
                        if (response != null && "OK".equals(response.getResult())) {
                            List<VenueListResp.Venue> venues = response.getVenueList();
                            VenueBeans.addAll(venues);
                            adapter.notifyDataSetChanged();
                        }
                        // The choice between content and the empty hint uses the adapter's whole
                        // count, not only what this response added.
                        if (adapter.getCount() > 0) {
                            pageHide();
                        } else {
                            pageEmpty(getResources().getString(R.string.stand_refresh_hint));
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
    }

}
