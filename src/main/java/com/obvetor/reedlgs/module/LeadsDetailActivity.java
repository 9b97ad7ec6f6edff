/*
 * Shows the details of one lead from the local database, chosen by event edition, company profile
 * and user ids taken from the launching intent. initData calls getLeasInfo, which runs the query
 * on an io thread and stores the first match in SynLGToApp. It then calls updateUI on the main
 * thread to fill the views. The edit button opens LeadsEditActivity for a result; when that result
 * is LEAD_REFRESH, this screen passes it on and closes. The chat button opens a NetEase IM
 * peer-to-peer session with the lead's account.
 */
package com.obvetor.reedlgs.module;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.obvetor.reed.R;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.TimeTransformUtil;
import com.obvetor.reslib.common.widget.noscroll.NoScrollListView;
import com.obvetor.reslib.common.widget.selected.SelectorButton;
import com.obvetor.reslib.common.widget.selected.SelectorConstraintLayout;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LeadsDetailActivity extends BaseTitleActivity implements View.OnClickListener {

    private String COMPANYPROFILEID;
    private String EVENTEDITIONID;
    private String COMPANYREF;
    /**
     * Used as the header text in updateUI and passed to the edit screen as COMPANYNAME.
     */
    private String COMPANYPROFILENAME;
    private String USERID;
    /**
     * The loaded lead. It stays null until the query finds a row, and both click handlers check
     * for that. It is written on the io thread and read on the main thread after the emission.
     */
    private Leads SynLGToApp;


    private SelectorButton mSlbTitle;
    private ImageView mIvName;
    private TextView mTvName;
    private ImageView mIvJob;
    private TextView mTvJob;
    private ImageView mIvCompany;
    private TextView mTvCompany;
    private ImageView mIvPhones;
    private NoScrollListView mLvPhones;
    private ImageView mIvEmail;
    private NoScrollListView mLvEmail;
    private TextView mIvLeadType;
    private ConstraintLayout mClInfo;
    private TextView mTvViewerTagsText;
    private TagContainerLayout mActyUserInfoGvClass;
    private ConstraintLayout mClTags;
    private TextView mTvRemarkText;
    private TextView mTvRemark;
    private ConstraintLayout mClRemark;
    private TextView mTvScanTime;
    private TextView mTvSynTime;
    private TextView mTvWhy;
    private TextView mTvEdit;
    private TextView mTvChat;
    private ImageView mIvEdit;
    private ImageView mIvChat;
    private SelectorConstraintLayout mClEdit;
    private SelectorConstraintLayout mClChat;

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        // getStringExtra gives null for a missing extra. EVENTEDITIONID, COMPANYPROFILEID and
        // USERID become the filters of the query in getLeasInfo.
        COMPANYPROFILEID = getIntent().getStringExtra("COMPANYPROFILEID");
        EVENTEDITIONID = getIntent().getStringExtra("EVENTEDITIONID");
        COMPANYREF = getIntent().getStringExtra("COMPANYREF");
        COMPANYPROFILENAME = getIntent().getStringExtra("COMPANYPROFILENAME");
        USERID = getIntent().getStringExtra("USERID");
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_lead_detail;
    }

    @Override
    protected void initBodyUI() {
        //标题
        setTitleText(getResources().getString(R.string.detail));
        mSlbTitle = (SelectorButton) findViewById(R.id.slb_title);
        mIvName = (ImageView) findViewById(R.id.iv_name);
        mTvName = (TextView) findViewById(R.id.tv_name);
        mIvJob = (ImageView) findViewById(R.id.iv_job);
        mTvJob = (TextView) findViewById(R.id.tv_job);
        mIvCompany = (ImageView) findViewById(R.id.iv_company);
        mTvCompany = (TextView) findViewById(R.id.tv_company);
        mIvPhones = (ImageView) findViewById(R.id.iv_phones);
        mLvPhones = (NoScrollListView) findViewById(R.id.lv_phones);
        mIvEmail = (ImageView) findViewById(R.id.iv_email);
        mLvEmail = (NoScrollListView) findViewById(R.id.lv_email);
        mIvLeadType = (TextView) findViewById(R.id.iv_lead_type);
        mClInfo = (ConstraintLayout) findViewById(R.id.cl_info);
        mTvViewerTagsText = (TextView) findViewById(R.id.tv_viewer_tags_text);
        mActyUserInfoGvClass = (TagContainerLayout) findViewById(R.id.acty_user_info_gv_class);
        mClTags = (ConstraintLayout) findViewById(R.id.cl_tags);
        mTvRemarkText = (TextView) findViewById(R.id.tv_remark_text);
        mTvRemark = (TextView) findViewById(R.id.tv_remark);
        mClRemark = (ConstraintLayout) findViewById(R.id.cl_remark);
        mTvScanTime = (TextView) findViewById(R.id.tv_scan_time);
        mTvSynTime = (TextView) findViewById(R.id.tv_syn_time);
        mTvWhy = (TextView) findViewById(R.id.tv_why);
        mIvEdit = (ImageView) findViewById(R.id.iv_edit);
        mTvEdit = (TextView) findViewById(R.id.tv_edit);
        mClEdit = (SelectorConstraintLayout) findViewById(R.id.cl_edit);
        mIvChat = (ImageView) findViewById(R.id.iv_chat);
        mTvChat = (TextView) findViewById(R.id.tv_chat);
        mClChat = (SelectorConstraintLayout) findViewById(R.id.cl_chat);

        mClEdit.setOnClickListener(this);
        mClChat.setOnClickListener(this);


        // Each tag string is passed through LanguageHelper before display, the same way name, job
        // title and company are shown in updateUI.
        mActyUserInfoGvClass.setOnTagsListener(new TagContainerLayout.OnTagsListener() {
            @Override
            public String onCustomText(String s, int i) {
                return LanguageHelper.showLanguageText(getApplicationContext(), s);
            }
        });
    }

    @Override
    protected void initData() {
        // Loading is asynchronous, so the views stay in their layout state until updateUI runs.
        getLeasInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cl_edit:
                // A tap before the lead has loaded, or when no row matched, is ignored.
                if (SynLGToApp == null) {
                    break;
                }
                Intent intent = new Intent(this, LeadsEditActivity.class);
                intent.putExtra("COMPANYNAME", COMPANYPROFILENAME);
                intent.putExtra("SynLGToApp", SynLGToApp);
                // The answer comes back in onActivityResult under the same request code.
                startActivityForResult(intent, RequestCode.LEAD_REFRESH);
                break;
            case R.id.cl_chat:
                // Nothing happens until the lead has loaded.
                if (SynLGToApp == null) {
                    break;
                }
                NimUIKit.startP2PSession(this, SynLGToApp.getIMACCOUNT(), SynLGToApp.getNICKNAME(), SynLGToApp.getHEADIMG(), SynLGToApp.getUSERID());
                break;
        }

    }


    /**
     * Copies every field of SynLGToApp into the views. Each optional field hides its text and its
     * icon together when it is null or empty. Returns at once when no lead was found.
     */
    private void updateUI() {
        if (SynLGToApp == null) {
            return;
        }

        String IMACCOUNT = SynLGToApp.getIMACCOUNT();
        String bScanType = SynLGToApp.getSCANTYPE();
        // Despite its name, SCANTYPE holds the company profile name from the intent, and that
        // becomes the header text. The lead's own scan type code is in bScanType.
        String SCANTYPE = COMPANYPROFILENAME;
        String NAME = LanguageHelper.showLanguageText(this, SynLGToApp.getNAME());
        String JOBTITLE = LanguageHelper.showLanguageText(this, SynLGToApp.getJOBTITLE());
        String COMPANY = LanguageHelper.showLanguageText(this, SynLGToApp.getCOMPANY());
        String MOBILEPHONE = SynLGToApp.getMOBILEPHONE();
        String EMAIL = SynLGToApp.getEMAIL();
        String REMARK = SynLGToApp.getREMARK();
        // TimeTransformUtil formats the raw scan time, and the result is shown after a localized
        // "scan" label and a colon.
        String SCANTIME = getResources().getString(R.string.scan)+":" + TimeTransformUtil.TimeChainDate(SynLGToApp.getSCANTIME());
        int isSyn = SynLGToApp.getISSYN();

        List<String> tagList = SynLGToApp.getTagList();
        mSlbTitle.setText(LanguageHelper.showLanguageText(this, SCANTYPE));
        // Codes "0", "1" and "2" map to hot, warm and cold, each with its own background. Any
        // other code leaves the badge as the layout defines it.
        if (bScanType.equals("0")) {
            mIvLeadType.setBackgroundResource(R.drawable.leads_height_bg);
            mIvLeadType.setText(getResources().getString(R.string.hot));
        } else if (bScanType.equals("1")) {
            mIvLeadType.setBackgroundResource(R.drawable.leads_medium_bg);
            mIvLeadType.setText(getResources().getString(R.string.warm));
        } else if (bScanType.equals("2")) {
            mIvLeadType.setBackgroundResource(R.drawable.leads_low_bg);
            mIvLeadType.setText(getResources().getString(R.string.cold));
        }


        // Only an ISSYN value of 1 counts as synced and shows the formatted sync time. Every other
        // value shows the unsynchronized label. The line is visible in both cases.
        if (1 == isSyn) {
            mTvSynTime.setText(getResources().getString(R.string.last_sync)+":" + TimeTransformUtil.TimeChainDate(SynLGToApp.getSYNTIME()));
            mTvSynTime.setVisibility(View.VISIBLE);
        } else {
            mTvSynTime.setText(getResources().getString(R.string.last_sync)+":" + getResources().getString(R.string.unsynchronized));
            mTvSynTime.setVisibility(View.VISIBLE);
        }

        if (isEmpty(NAME)) {
            mTvName.setVisibility(View.GONE);
            mIvName.setVisibility(View.GONE);
        } else {
            mIvName.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(NAME);
        }

        if (isEmpty(JOBTITLE)) {
            mTvJob.setVisibility(View.GONE);
            mIvJob.setVisibility(View.GONE);
        } else {
            mTvJob.setVisibility(View.VISIBLE);
            mIvJob.setVisibility(View.VISIBLE);
            mTvJob.setText(JOBTITLE);
        }

        if (isEmpty(COMPANY)) {
            mTvCompany.setVisibility(View.GONE);
            mIvCompany.setVisibility(View.GONE);
        } else {
            mTvCompany.setVisibility(View.VISIBLE);
            mIvCompany.setVisibility(View.VISIBLE);
            mTvCompany.setText(COMPANY);
        }

        if (isEmpty(MOBILEPHONE)) {
            mLvPhones.setVisibility(View.GONE);
            mIvPhones.setVisibility(View.GONE);
        } else {
            mLvPhones.setVisibility(View.VISIBLE);
            mIvPhones.setVisibility(View.VISIBLE);
            // Several phone numbers are stored in one string separated by newlines. For example,
            // "123\n456" becomes two rows in the list.
            List<String> tempList = Arrays.asList(MOBILEPHONE.split("\n"));
            mLvPhones.setAdapter(new MyListAdapter(tempList));
        }

        if (isEmpty(EMAIL)) {
            mLvEmail.setVisibility(View.GONE);
            mIvEmail.setVisibility(View.GONE);
        } else {
            mLvEmail.setVisibility(View.VISIBLE);
            mIvEmail.setVisibility(View.VISIBLE);
            List<String> tempList = Arrays.asList(EMAIL.split("\n"));
            mLvEmail.setAdapter(new MyListAdapter(tempList));
        }

        // When name, job, phone and email are all empty, the badge's left edge is pinned to the
        // parent. Otherwise -1 (ConstraintLayout's unset value) drops that constraint so the
        // layout's other constraints place it. Company is not part of this check.
        if (isEmpty(NAME) && isEmpty(JOBTITLE) && isEmpty(MOBILEPHONE) && isEmpty(EMAIL)) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvLeadType.getLayoutParams();
            layoutParams.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            mIvLeadType.setLayoutParams(layoutParams);
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mIvLeadType.getLayoutParams();
            layoutParams.leftToLeft = -1;
            mIvLeadType.setLayoutParams(layoutParams);
        }

        // Setting an empty list clears any tags shown before while the section is hidden.
        if (tagList == null || tagList.size() == 0) {
            mClTags.setVisibility(View.GONE);
            mActyUserInfoGvClass.setTags(new ArrayList<String>());
        } else {
            mClTags.setVisibility(View.VISIBLE);
            mActyUserInfoGvClass.setTags(tagList);
        }


        mTvRemark.setText(REMARK);
        mTvScanTime.setText(SCANTIME);
        // The explanation text shows when the lead has no name, or when it is unsynced (ISSYN 0)
        // and has no sync time at all.
        boolean isWhy = isEmpty(NAME) || (isSyn == 0 && isEmpty(SynLGToApp.getSYNTIME()));
        if (isWhy) {
            mTvWhy.setVisibility(View.VISIBLE);
        } else {
            mTvWhy.setVisibility(View.GONE);
        }
        // Without an IM account there is no one to open a session with, so the chat button is
        // disabled.
        if (TextUtils.isEmpty(IMACCOUNT)) {
            mClChat.setEnabled(false);
        } else {
            mClChat.setEnabled(true);
        }

    }


    /**
     * True for null or "". "".equals(o) runs first and is null-safe, so the order of the two
     * checks does not matter.
     */
    private boolean isEmpty(String o) {
        return "".equals(o) || o == null;
    }


    public void getLeasInfo() {
        // The database query runs on Schedulers.io(), and the result is handled on the Android
        // main thread because updateUI touches views.
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                LeadsDao leadsDao = new LeadsDao();
                List<Leads> querryUseridSyn = leadsDao.querryUseridSyn(LeadsDetailActivity.this, EVENTEDITIONID, COMPANYPROFILEID, USERID);
                // Only the first matching row is used. With no rows, SynLGToApp keeps its earlier
                // value, null on the first load.
                if (querryUseridSyn.size() > 0) {
                    SynLGToApp = querryUseridSyn.get(0);
                }
                // The emitted 1 carries no meaning; it only signals that the query finished.
                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        updateUI();
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reacts only when the edit screen reports LEAD_REFRESH. It sends the same result code
        // back to the activity that started this one and closes this screen instead of reloading
        // here.
        if (requestCode == RequestCode.LEAD_REFRESH
                && resultCode == ResultCode.LEAD_REFRESH) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Backs the phone and email lists with one string per row.
     */
    private class MyListAdapter extends BaseAdapter {
        private List<String> strList;

        public MyListAdapter(List<String> strList) {
            this.strList = strList;
        }

        @Override
        public int getCount() {
            return strList.size();
        }

        @Override
        public String getItem(int i) {
            return strList.get(i);

        }

        @Override
        public long getItemId(int i) {
            // A row's id is its position in the list.
            return i;
        }

        /**
         * Builds a new TextView on every call and ignores convertView. The lists are
         * NoScrollListView and hold a few lines each.
         */
        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            String str = strList.get(i);
            TextView textView = new TextView(getApplicationContext());
            // getDimension already returns pixels, so the PX unit keeps the size from being scaled
            // a second time.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
            textView.setTextColor(getResources().getColor(R.color.app_text_333333));
            textView.setText(str);
            return textView;
        }

    }


}
