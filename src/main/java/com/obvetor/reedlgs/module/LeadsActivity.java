/*
 * Shows the leads scanned for one company at one event edition, and lets the user narrow them by
 * search text and by a hot, warm or cold match type. A selection can be exported to an xlsx file
 * or to the device contacts. Data flows from the local LeadsDao into SynLGToAppSave, sorted newest
 * scan first, and quickSearch copies the matching subset into SynLGToApps, the list the adapter
 * displays. After each load, leads that carry a USERID but no name are sent to the server, and the
 * returned details are written into the shown objects and back to the database. Export actions
 * need edit mode, which toEditState enters and leaves by swapping two bottom bars with slide
 * animations.
 */
package com.obvetor.reedlgs.module;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.netease.nim.uikit.api.NimUIKit;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reed.R;
import com.obvetor.reedlgs.common.widget.spinner.MatchAdapter;
import com.obvetor.reedlgs.common.widget.spinner.MatchSpinner;
import com.obvetor.reedlgs.common.widget.spinner.SpinnerItem;
import com.obvetor.reedlgs.module.adapter.LeadsAdapter;
import com.obvetor.reslib.common.MyAnimationListener;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.bean.reed.SynLGToAppResp;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.XlxsUtil;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * Receives clicks for the filter header, the export bar and the export choices through the single
 * onClick below; the body layout comes from setBodyViewId and the search box sits in the title
 * area.
 */
public class LeadsActivity extends BaseTitleActivity implements View.OnClickListener {
    private ConstraintLayout mClTop;
    private TextView mTvMatching;
    private ImageView mIvArrow;
    /**
     * Filled with four entries whose values 0 to 3 equal their indices, so the spinner callback
     * can use either the position or the value for lookups.
     */
    private List<SpinnerItem> spinnerItems;
    private MatchSpinner matchSpinner;
    private ConstraintLayout mClBody;
    private RecyclerView mRlList;
    private LeadsAdapter mAdapter;
    private EditText mEtSeartch;
    private ConstraintLayout mClExport;
    private ImageView mIvExport;
    private TextView mTvExport;
    private ConstraintLayout mClExportSelect;
    private ImageView mIvCheckall;
    private TextView mTvCheckall;
    private LinearLayout mLlExportXlsx;
    private LinearLayout mLlExportContacts;
    private ImageView mIvCloseExport;

    /**
     * These three values come from the launching intent, are forwarded to the detail screen and
     * serve as the keys for every database and server query here.
     */
    private String COMPANYPROFILEID;//公司id
    private String EVENTEDITIONID;//期刊id
    private String COMPANYPROFILENAME;//公司
    private LeadsDao dao = new LeadsDao();
    /**
     * Stays true until the first response of the name lookup arrives, after which later loads skip
     * the lookup; an error callback leaves it true.
     */
    private boolean IsUSERIDS = true;
    
    /**
     * This is the same instance handed to LeadsAdapter in initData, and the code only clears and
     * refills it in place before notifyDataSetChanged, never reassigns it.
     */
    private List<Leads> SynLGToApps = new ArrayList<>();//用于显示的list
    /**
     * Full sorted result of the last database load; quickSearch always filters from here, so leads
     * hidden by an earlier filter come back when the filter changes.
     */
    private ArrayList<Leads> SynLGToAppSave = new ArrayList<>();//实际的list
    /**
     * Holds the chosen spinner item's value, 0 for all and 1 to 3 for hot, warm and cold;
     * quickSearch maps it to a scan type.
     */
    private int selectedPosition = 0;//当前选中的位置
    /**
     * Used only to debounce the search box; it is created with the activity on the main thread, so
     * the posted searches run there.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        // An absent extra yields null, which is then passed along unchanged to queries and the
        // detail screen.
        COMPANYPROFILEID = getIntent().getStringExtra("COMPANYPROFILEID");
        EVENTEDITIONID = getIntent().getStringExtra("EVENTEDITIONID");
        COMPANYPROFILENAME = getIntent().getStringExtra("COMPANYPROFILENAME");
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_leads;
    }

    @Override
    protected void initBodyUI() {
        // The search box is inflated separately and placed in the title area, which is why it is
        // looked up on view while the other widgets come from the activity layout.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_leads_input, null, false);
        view.setLayoutParams(new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT));
        setTitleContentView(view);
        mEtSeartch = (EditText) view.findViewById(R.id.search_edittext);
        mTvMatching = (TextView) findViewById(R.id.tv_matching);
        mIvArrow = (ImageView) findViewById(R.id.iv_arrow);
        mClTop = (ConstraintLayout) findViewById(R.id.cl_top);
        mClBody = (ConstraintLayout) findViewById(R.id.cl_body);
        mRlList = (RecyclerView) findViewById(R.id.rl_list);
        mIvExport = (ImageView) findViewById(R.id.iv_export);
        mTvExport = (TextView) findViewById(R.id.tv_export);
        mClExport = (ConstraintLayout) findViewById(R.id.cl_export);
        mClExportSelect = (ConstraintLayout) findViewById(R.id.cl_export_select);
        mIvCheckall = (ImageView) findViewById(R.id.iv_checkall);
        mTvCheckall = (TextView) findViewById(R.id.tv_checkall);
        mLlExportXlsx = (LinearLayout) findViewById(R.id.ll_export_xlsx);
        mLlExportContacts = (LinearLayout) findViewById(R.id.ll_export_contacts);
        mIvCloseExport = (ImageView) findViewById(R.id.iv_close_export);
        // Every clickable widget shares this activity as listener; onClick tells them apart by
        // view id.
        mTvMatching.setOnClickListener(this);
        mIvArrow.setOnClickListener(this);
        mClExport.setOnClickListener(this);
        mClExportSelect.setOnClickListener(this);
        mIvCheckall.setOnClickListener(this);
        mTvCheckall.setOnClickListener(this);
        mLlExportXlsx.setOnClickListener(this);
        mLlExportContacts.setOnClickListener(this);
        mIvCloseExport.setOnClickListener(this);

        setPageLayoutContentView(mClBody, null);
        spinnerItems = new ArrayList<>();
        // Each item's value equals its index, so the title lookup by position and the value stored
        // as selectedPosition stay consistent.
        spinnerItems.add(new SpinnerItem<>(getResources().getString(R.string.all), 0));
        spinnerItems.add(new SpinnerItem<>(getResources().getString(R.string.hot), 1));
        spinnerItems.add(new SpinnerItem<>(getResources().getString(R.string.warm), 2));
        spinnerItems.add(new SpinnerItem<>(getResources().getString(R.string.cold), 3));
        matchSpinner = new MatchSpinner<>(this, spinnerItems);
        matchSpinner.setSelectedPosition(selectedPosition);
        mTvMatching.setText(spinnerItems.get(selectedPosition).getTitle());
        // Picking a type stores its value, closes the popup, leaves edit mode and refilters at
        // once, without the search delay.
        matchSpinner.setOnItemListener(new MatchAdapter.OnItemClickedListener<Integer>() {
            @Override
            public void onItemClicked(View v, Integer id, int position) {
                String title = spinnerItems.get(position).getTitle();
                mTvMatching.setText(title);
                selectedPosition = id;
                matchSpinner.dismiss();
                toEditState(false);
                quickSearch();
            }
        });
        mEtSeartch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clearing every pending post before scheduling a new one means only the last edit
                // within 300 ms triggers quickSearch; typing three letters 100 ms apart runs one
                // search, 300 ms after the third.
                mHandler.removeCallbacksAndMessages(null);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        quickSearch();
                    }
                }, 300);
            }
        });
    }

    @Override
    protected void initData() {
        // The adapter is given the display list itself, so the later clear and addAll calls on
        // SynLGToApps are what it shows after notifyDataSetChanged.
        mAdapter = new LeadsAdapter(this, SynLGToApps);
        mRlList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRlList.setAdapter(mAdapter);
        queryAllLeads();//获取本地的数据库数据
        mAdapter.setOnItemClickedListener(new LeadsAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(View view, int position) {
                Intent intent = new Intent(LeadsActivity.this, LeadsDetailActivity.class);
                intent.putExtra("COMPANYPROFILEID", COMPANYPROFILEID);
                intent.putExtra("EVENTEDITIONID", EVENTEDITIONID);
                // The position indexes the filtered display list, not SynLGToAppSave, so the
                // USERID belongs to the row the user tapped.
                intent.putExtra("USERID", SynLGToApps.get(position).getUSERID());
                intent.putExtra("COMPANYPROFILENAME", COMPANYPROFILENAME);
                // onActivityResult checks this request code and also closes this screen when the
                // detail screen reports LEAD_REFRESH.
                startActivityForResult(intent, RequestCode.LEAD_REFRESH);
            }

            @Override
            public void isAllSelected(boolean isAllSeleted) {
                // Keeps the check-all icon in step whenever the adapter reports whether every row
                // is selected.
                mIvCheckall.setSelected(isAllSeleted);
            }

            @Override
            public void onChatClicked(View view, int position) {
                Leads leads = SynLGToApps.get(position);
                // Opens a one-to-one chat through the NIM UI kit using the lead's IM account,
                // nickname, avatar and account id.
                NimUIKit.startP2PSession(LeadsActivity.this, leads.getIMACCOUNT(), leads.getNICKNAME(), leads.getHEADIMG(), leads.getACCOUNTID());
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Both export choices act on the adapter's current selection and return early when it is
        // empty, so edit mode stays open in that case.
        int id = v.getId();
        if (id == R.id.tv_matching || id == R.id.iv_arrow) {
            // The match popup is anchored to the top bar.
            matchSpinner.show(mClTop);
        } else if (id == R.id.cl_export) {
            toEditState(true);
        } else if (id == R.id.iv_checkall || id == R.id.tv_checkall) {
            mAdapter.checkAll();
        } else if (id == R.id.ll_export_xlsx) {
            List<Leads> leads = mAdapter.getSelectedList();
            if (leads.size() == 0) {
                return;
            }
            // The workbook path returned by XlxsUtil is wrapped in a File and offered through
            // ShareDialog; edit mode closes right away, without waiting for the dialog.
            String path = XlxsUtil.exportXlxs(getApplicationContext(), leads);
            File file = new File(path);
            new ShareDialog.Builder(this).create(file).show();
            toEditState(false);
        } else if (id == R.id.ll_export_contacts) {
            List<Leads> selected = mAdapter.getSelectedList();
            if (selected.size() == 0) {
                return;
            }
            // synContacts reads the selection again once permissions are granted, so this list
            // serves only for the empty check.
            synContacts();
        } else if (id == R.id.iv_close_export) {
            toEditState(false);
        }
    }

    /**
     * Swaps the export bar for the selection bar and back, and toggles the adapter's edit mode; a
     * call with the current state does nothing, so repeated triggers such as spinner picks do not
     * replay the animations.
     */
    private void toEditState(boolean isEdit) {
        if (mAdapter.isEdit() == isEdit) {
            return;
        }
        if (isEdit) {
            mAdapter.edit(isEdit);
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mClExport.getLayoutParams();
            // Moves the bar down by its own height plus its bottom margin, in absolute pixels, so
            // it clears the screen edge; a bar 120 px high with a 24 px margin gives endX 144.
            float endX = mClExport.getHeight() + layoutParams.bottomMargin;
            TranslateAnimation leaveAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.ABSOLUTE, endX);
            leaveAnim.setDuration(400);
            MyAnimationListener leaveListener = new MyAnimationListener(mClExport) {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    // The selection bar becomes visible only after the export bar has left, then
                    // rises from one own height below to its place over 200 ms.
                    mClExportSelect.setVisibility(View.VISIBLE);
                    TranslateAnimation enterAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
                    enterAnim.setDuration(200);
                    mClExportSelect.startAnimation(enterAnim);
                }
            };
            leaveAnim.setAnimationListener(leaveListener);
            mClExport.startAnimation(leaveAnim);
        } else {
            mAdapter.edit(isEdit);
            // Leaving edit mode slides the selection bar down by exactly its own height over 200
            // ms.
            TranslateAnimation leaveAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 1);
            leaveAnim.setDuration(200);
            MyAnimationListener leaveListener = new MyAnimationListener(mClExportSelect) {
                @Override
                public void onAnimationEnd(Animation animation) {
                    super.onAnimationEnd(animation);
                    mClExport.setVisibility(View.VISIBLE);
                    // The export bar starts one parent height below, measured with
                    // RELATIVE_TO_PARENT, and rises to its resting place over 300 ms.
                    TranslateAnimation enterAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_PARENT, 1, Animation.RELATIVE_TO_SELF, 0);
                    enterAnim.setDuration(300);
                    mClExport.startAnimation(enterAnim);
                }
            };
            leaveAnim.setAnimationListener(leaveListener);
            mClExportSelect.startAnimation(leaveAnim);
        }
    }

    /**
     * 查询出第一层的显示
     */
    private void queryAllLeads() {
        // The loading state stays up until quickSearch switches to the empty or content state
        // after the data arrives.
        pageLoading();
        /**
         * 查询本地的数据
         * 
         */
        Observable.create((ObservableOnSubscribe<List<Leads>>) e -> {
            // This block runs on an io thread and only queries and sorts a local copy; the lists
            // that the adapter and quickSearch read are updated on the main thread after onNext.
            List<Leads> synLGToApps = new ArrayList<>(dao.querry(LeadsActivity.this, EVENTEDITIONID, COMPANYPROFILEID));

            Collections.sort(synLGToApps, new DateCompartor());//按时间倒序排序
            e.onNext(synLGToApps);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<Leads>>() {
                    @Override
                    public void accept(List<Leads> synLGToApps) throws Exception {
                        // Both lists receive the same Leads objects, so a field changed through
                        // one list is visible through the other.
                        SynLGToAppSave.clear();
                        SynLGToAppSave.addAll(synLGToApps);
                        SynLGToApps.clear();
                        SynLGToApps.addAll(synLGToApps);
                        /**
                         * 先展示本地的数据
                         *  获取扫描的USERID信息,判断数据库中，有多少数据需要补全
                         *
                         */
                        getUserDataFromNet();
                        // The name lookup only sends its request here; its results arrive later
                        // through the request callback and trigger their own refresh.
                        mAdapter.notifyDataSetChanged();
                        // Reapplies any search text or type chosen while loading, replacing the
                        // unfiltered copy just placed in SynLGToApps.
                        quickSearch();
                    }
                });

    }

    //查询
    private void quickSearch() {
        // Text matching is case-insensitive on the localized name or company; an empty key matches
        // every lead, so with only a type chosen the type alone decides.
        String key = mEtSeartch.getText().toString();
        String type = null;
        // Spinner values 1, 2 and 3 map to scan types "0", "1" and "2"; value 0 leaves type null,
        // meaning no type filter.
        if (selectedPosition != 0) {
            switch (selectedPosition) {
                case 1:
                    type = "0";
                    break;
                case 2:
                    type = "1";
                    break;
                case 3:
                    type = "2";
                    break;
            }
        }
        List<Leads> synLGToAppTemps = new ArrayList<>();
        // With no text and no type, the whole saved list is shown unfiltered.
        if (key.length() == 0 && type == null) {
            if (SynLGToAppSave.size() > 0) {
                synLGToAppTemps.addAll(SynLGToAppSave);
            }
        } else {
            for (Leads synLGToApp : SynLGToAppSave) {
                String NAME = LanguageHelper.showLanguageText(this, synLGToApp.getNAME());
                String COMPANY = LanguageHelper.showLanguageText(this, synLGToApp.getCOMPANY());
                String SCANTYPE = synLGToApp.getSCANTYPE();
                boolean containsName = NAME.toUpperCase().contains(key.toUpperCase());
                boolean containsJobtitle = COMPANY.toUpperCase().contains(key.toUpperCase());
                boolean isTypeLegal = true;
                if (type != null) {
                    if (SCANTYPE.equals(type)) {
                        isTypeLegal = true;
                    } else {
                        isTypeLegal = false;
                    }
                }
                // For example, key "ab" with spinner value 2 keeps a lead named "Abby" whose
                // SCANTYPE is "1", but drops the same lead if its SCANTYPE is "0".
                if ((containsName || containsJobtitle) && isTypeLegal) {
                    synLGToAppTemps.add(synLGToApp);
                }
            }
        }
        SynLGToApps.clear();
        SynLGToApps.addAll(synLGToAppTemps);
        mAdapter.notifyDataSetChanged();
        // The page state follows the filtered result, so a search with no hits shows the empty
        // page even when saved leads exist.
        if (SynLGToApps.size() == 0) {
            pageEmpty();
        } else {
            pageHide();
        }
    }


    /**
     * 获得有缺失的数据
     */
    private void getUserDataFromNet() {
        // Runs only while IsUSERIDS is true, so the lookup stops once a response has arrived.
        if (IsUSERIDS) {
            StringBuffer sb = new StringBuffer();
            for (Leads SynLGToApp : SynLGToAppSave) {
                // Selects leads that have a non-empty USERID but a null or empty NAME, that is,
                // scans whose person details are not yet filled in.
                if (SynLGToApp.getUSERID() != null && !SynLGToApp.getUSERID().equals("") && (SynLGToApp.getNAME() == null || SynLGToApp.getNAME().equals(""))) {
                    sb.append(SynLGToApp.getUSERID());
                    sb.append(",");
                }
            }
            if (sb.length() > 0) {
                // The substring drops the trailing comma, so "u1,u2," becomes "u1,u2"; with no
                // candidates no request is sent at all.
                requestgetUserData(sb.toString().substring(0, sb.length() - 1));
                FLog.w("待确定数量大于0");
            } else {
                FLog.w("LeadActivity", "待确定数量<=0");
            }
        }
    }


    //获取带有姓名的数据
    public void requestgetUserData(final String USERIDS) {

        // Sends the comma-separated USERIDS together with the event edition id to
        // lead/getUserDataV3.do; an error only shows a toast with the exception message.
        Map<String, String> params = new HashMap<>();
        params.put("USERIDS", USERIDS);
        params.put("EVENTEDITIONID", EVENTEDITIONID);
        HttpAPI2.post(HttpAPI.HOST_URL, "lead/getUserDataV3.do").params(params).builder().asyn(new InvalidUserCallBack<SynLGToAppResp>() {
            @Override
            public void onError(Call call, Exception e) {
                showShortToast(e.getMessage());
            }

            @Override
            public void onResponse(SynLGToAppResp response) {
                // The flag is cleared before the success check, so a response that is not a
                // success also stops further lookups.
                IsUSERIDS = false;//收到响应后不再重复请求

                if (HttpAPI2.isSuccess(response)) {
                    FLog.w("LeadActivity", "请求展商名接口");
                    if (response.getRESULTLIST() != null && response.getRESULTLIST().size() > 0) {
                        FLog.w("LeadActivity", "请求展商名接口--需要更新");
                        //更新到本地数据库，同时展示数据
                        FLog.w("LeadActivity", "请求展商名接口---进入更新");
                        for (Leads semplay : response.getRESULTLIST()) {
                            List<Leads> synLGToApps = dao.querryUseridSyn(LeadsActivity.this, EVENTEDITIONID, COMPANYPROFILEID, semplay.getUSERID());//判断是否已经同步过了
                            if (synLGToApps.size() > 0) {
                                // Only records whose first matching row has ISSYN other than 0 are
                                // updated; a row with ISSYN 0, or no matching row, leaves that
                                // record untouched.
                                if (synLGToApps.get(0).getISSYN() != 0) {
                                    //更新到本地数据库中，方便下次打开展示
                                    List<Leads> updateSynLGToApps = new ArrayList<>();

                                    // A fresh Leads carrying only the six returned fields is
                                    // handed to the DAO as the source of the update.
                                    Leads updateSynLGToApp = new Leads();
                                    updateSynLGToApp.setUSERID(semplay.getUSERID());
                                    updateSynLGToApp.setMOBILEPHONE(semplay.getMOBILEPHONE());//手机号码
                                    updateSynLGToApp.setEMAIL(semplay.getEMAIL());//邮箱
                                    updateSynLGToApp.setCOMPANY(semplay.getCOMPANY());//公司
                                    updateSynLGToApp.setNAME(semplay.getNAME());//姓名
                                    updateSynLGToApp.setJOBTITLE(semplay.getJOBTITLE());//职务
                                    updateSynLGToApps.add(updateSynLGToApp);

                                    //更新显示中的列表
                                    for (Leads synLGToApp : SynLGToApps) {
                                        // Only leads in the display list are patched in memory,
                                        // matched case-insensitively by USERID; because the
                                        // objects are shared with SynLGToAppSave, the saved list
                                        // sees the change too.
                                        if (synLGToApp.getUSERID() != null && synLGToApp.getUSERID().equalsIgnoreCase(semplay.getUSERID())) {
                                            synLGToApp.setUSERID(semplay.getUSERID());
                                            synLGToApp.setMOBILEPHONE(semplay.getMOBILEPHONE());
                                            synLGToApp.setEMAIL(semplay.getEMAIL());
                                            synLGToApp.setCOMPANY(semplay.getCOMPANY());
                                            synLGToApp.setNAME(semplay.getNAME());
                                            synLGToApp.setJOBTITLE(semplay.getJOBTITLE());
                                        }
                                    }

                                    //更新本地的数据库DB，只更新符合条件的数据
                                    dao.updateSynLGToApp2(LeadsActivity.this, updateSynLGToApps, EVENTEDITIONID, COMPANYPROFILEID, semplay.getUSERID());
                                }
                            }
                        }

                        //更新后，实时更新
                        mAdapter.notifyDataSetChanged();
                    }

                }


            }
        });


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // In edit mode, Back only closes the selection bar and keeps the screen open; returning
        // true consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK && mAdapter.isEdit()) {
            toEditState(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 同步到通讯录
     */
    public void synContacts() {
        // Asks for both contact permissions through Acp; a denial does nothing and leaves edit
        // mode open.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS).build(), new AcpListener() {
            @Override
            public void onGranted() {
                // The selection is read again at grant time rather than captured when the export
                // was clicked.
                List<Leads> selectedList = mAdapter.getSelectedList();
                saveToLocal(selectedList);
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }


    /**
     * Writes the selected leads into the device contacts on an io thread, then on the main thread
     * closes the dialog, leaves edit mode and shows a success toast.
     */
    private void saveToLocal(final List<Leads> selectedList) {
        showLoadingDialog("");
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                for (Leads leads : selectedList) {
                    String name = LanguageHelper.showLanguageText(LeadsActivity.this, leads.getNAME());
                    String phone = leads.getMOBILEPHONE();
                    // Leads without a localized name or a phone number are skipped without notice,
                    // and the success toast still appears.
                    if (name != null && name.length() > 0 && phone != null && phone.length() > 0) {
                        addContact(name, phone);
                    }
                }
                // A single value signals that the loop finished; the number itself carries no
                // meaning.
                emitter.onNext(1);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                dismissLoadingDialog();
                toEditState(false);
                showLongToast(getResources().getString(R.string.add_information_successfully));
            }
        });
    }

    /**
     * Creates one raw contact and attaches a given name, one mobile number row for each line of
     * phone, and a work email row.
     */
    public void addContact(String name, String phone) {
        // insert an empty contact
        ContentValues values = new ContentValues();
        // An empty ContentValues still creates the raw contact; the id parsed from the returned
        // URI links every data row below to it.
        Uri rawContactUri = getContentResolver().insert(
                ContactsContract.RawContacts.CONTENT_URI, values);
        long rawContactId = ContentUris.parseId(rawContactUri);
        // values is cleared between rows so the fields of one data kind never carry into the next.
        values.clear();

        // add the person's name
        values.put(
                ContactsContract.Data.RAW_CONTACT_ID,
                rawContactId);
        values.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
        values.put(
                ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME,
                name);
        getContentResolver().insert(
                ContactsContract.Data.CONTENT_URI, values);
        values.clear();

        values.put(
                ContactsContract.Data.RAW_CONTACT_ID,
                rawContactId);
        values.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
        String[] phoneNum = phone.split("\n");
        for (int i = 0; i < phoneNum.length; i++) {
            //Insert Phone
            values.put(
                    ContactsContract.Data.RAW_CONTACT_ID,
                    rawContactId);
            values.put(
                    ContactsContract.CommonDataKinds.Phone.NUMBER,
                    phoneNum[i]);
            values.put(
                    ContactsContract.CommonDataKinds.Phone.TYPE,
                    ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
            getContentResolver().insert(
                    ContactsContract.Data.CONTENT_URI, values);
        }

        //Insert Email
        values.clear();
        values.put(
                ContactsContract.Data.RAW_CONTACT_ID,
                rawContactId);
        values.put(
                ContactsContract.Data.MIMETYPE,
                ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
        // The email row is written with an empty address.
        values.put(
                ContactsContract.CommonDataKinds.Email.DATA,
                "");

        values.put(
                ContactsContract.CommonDataKinds.Email.TYPE,
                ContactsContract.CommonDataKinds.Email.TYPE_WORK);

        getContentResolver().insert(ContactsContract.Data.CONTENT_URI,
                values);
        values.clear();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the detail screen reports LEAD_REFRESH, the same code is passed to this screen's
        // caller and this screen closes instead of reloading.
        if (requestCode == RequestCode.LEAD_REFRESH && resultCode == ResultCode.LEAD_REFRESH) {
            setResult(resultCode);
            finish();
        }
    }

    /**
     * Sorts leads by SCANTIME in descending order by comparing rhs against lhs, so the latest scan
     * comes first.
     */
    public class DateCompartor implements Comparator<Leads> {

        @Override
        public int compare(Leads lhs, Leads rhs) {
            return rhs.getSCANTIME().compareTo(lhs.getSCANTIME());
        }
    }
}
