/*
 * Shows lead counts for one exhibitor at one event and keeps the local lead database in step with
 * the server in both directions. Setup reads the event and company ids. initData then requests
 * server changes since the stored update time. The result is filtered against unsynced local leads
 * and written on an io thread, and queryUIData recounts the hot, warm, cold and total leads.
 * Uploads go through uploadData, whose callbacks hand database writes to a background handler,
 * which posts label refreshes to a main-thread handler.
 */
package com.obvetor.reedlgs.module;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reed.R;
import com.obvetor.reedlgs.common.bean.RequestJson;
import com.obvetor.reedlgs.common.bean.resp.SynDataResp;
import com.obvetor.reedlgs.module.cardholder.BusinessCardListActivity;
import com.obvetor.reslib.common.bean.ItemNumBean;
import com.obvetor.reslib.common.bean.LanguageBean2;
import com.obvetor.reslib.common.bean.ParticipantTagsBean;
import com.obvetor.reslib.common.bean.TagInfo;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.ContactsTag;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.bean.reed.SynLGToAppResp;
import com.obvetor.reslib.common.db.dao.ContactsTagDao;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.TimeTransformUtil;
import com.obvetor.reslib.common.widget.dialog.HintDialog;
import com.obvetor.reslib.common.widget.rc.LeadsView;
import com.obvetor.reslib.common.widget.selected.SelectorButton;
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
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Function: 扫码界面
 */

public class ScanStatisticsactivity extends BaseTitleActivity implements View.OnClickListener, View.OnLongClickListener {

    private PopupWindow PopupWindow;
    private TextView synTextView;

    /**
     * Custom view that reads count and the three per-grade numbers through the adapter set in
     * initBodyUI; notifyChange makes it read them again.
     */
    private LeadsView leads;
    /**
     * Total leads, taken from the "All" entry that queryUIData appends; hotNum, warmNum and
     * coldNum come from the entries keyed "0", "1" and "2".
     */
    private int count;
    private int hotNum, warmNum, coldNum;

    /**
     * Local leads still flagged unsynced. Each database query on an io thread replaces it, it is
     * cleared after a successful upload is written back, and its size drives the sync label.
     */
    private List<Leads> synbeans = new ArrayList<>();
    /**
     * Leads accepted in a partial upload, held until the background handler writes them and clears
     * the list.
     */
    private List<Leads> synbeans2 = new ArrayList<>();
    private LeadsDao dao;

    /**
     * Handler bound to the thread that runs initData; it refreshes the sync label and starts
     * uploads from background results.
     */
    private UIHandler uIHandler;
    /**
     * Runs database writes and the all-leads query on the looper returned by getWorkLooper.
     */
    private BackgroundHandler mBackgroundHandler;

    private HintDialog hintDialog;
    /**
     * Per-grade counts from the last query plus an appended "All" total; null until the first
     * queryUIData finishes.
     */
    private List<ItemNumBean> ItemNums;
    private String EVENTEDITIONID;
    private String COMPANYPROFILEID;
    @Autowired
    protected String extra;
    /**
     * Server changes are requested from this time. It is stored per event and company in Sp and
     * re-read before each manual or post-upload sync.
     */
    private String UPDATETIME;
    private SelectorButton g2eAsiaButton;
    private String COMPANYPROFILENAME;
    /**
     * Rotation of the refresh icon while a sync runs; null until the first sync starts.
     */
    private ObjectAnimator synAnim;

    /**
     * Launch path that passes the company as a Serializable extra; beforeInitUI reads it when no
     * routed extra string is present.
     */
    public static void actionStart(Context context, UserBean.CompanyproFile companyProfile) {
        Intent i = new Intent(context, ScanStatisticsactivity.class);
        i.putExtra("COMPANY", companyProfile);
        context.startActivity(i);
    }

    /**
     * Buffer for the leads returned by the last sync request; each success clears and refills it,
     * and getSyn filters it in place.
     */
    private ArrayList<Leads> SynLGToApps = new ArrayList<>();

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        // Must run first so the routed extra string is set before it is checked below.
        ARouter.getInstance().inject(this);
        // A routed launch carries a JSON string with eventEditionId, companyProfileId and
        // companyName; any other launch must carry the COMPANY extra instead.
        if (extra != null) {
            JSONObject jsonObject = JSONObject.parseObject(extra);
            EVENTEDITIONID = jsonObject.getString("eventEditionId");
            COMPANYPROFILEID = jsonObject.getString("companyProfileId");
            COMPANYPROFILENAME = jsonObject.getString("companyName");
        } else {
            UserBean.CompanyproFile companyProfile = (UserBean.CompanyproFile) getIntent().getSerializableExtra("COMPANY");
            COMPANYPROFILEID = companyProfile.getCompanyProfileId();
            EVENTEDITIONID = companyProfile.getEventEditionId();
            COMPANYPROFILENAME = companyProfile.getCompanyName();
        }
        // The key joins the event id, the company id and a suffix, so each event and company pair
        // keeps its own sync time; with no stored value the given default is used.
        UPDATETIME = Sp.getString(getApplicationContext(), EVENTEDITIONID + COMPANYPROFILEID + "UPDATETIME", "2000-01-01 00:00:00");
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_scanstatistics;
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    protected void initBodyUI() {
        // Tapping the title only winds down the refresh animation; it does not cancel a running
        // sync.
        setTitleText(getResources().getString(R.string.leads), v -> {
            synAnimEnd();
        });
        setLeft(getResources().getString(R.string.show1), v -> {
            finish();
        });

        // A manual refresh re-reads the stored time, since a successful sync may have advanced it
        // after the screen opened.
        setRightIcon(R.drawable.a_icon_navbar_refresh_44px, v -> {
            UPDATETIME = Sp.getString(getApplicationContext(), EVENTEDITIONID + COMPANYPROFILEID + "UPDATETIME", "2000-01-01 00:00:00");
            requestSynLGToApp(EVENTEDITIONID, UPDATETIME, COMPANYPROFILEID);

        });
        LinearLayout ll_scan = findViewById(R.id.scan_layout);
        LinearLayout syn_layout = findViewById(R.id.syn_layout);
        leads = findViewById(R.id.leads);

        synTextView = findViewById(R.id.syn_textview);
        g2eAsiaButton = findViewById(R.id.g2e_asia_button);

        ll_scan.setOnClickListener(this);
        g2eAsiaButton.setOnClickListener(this);
        syn_layout.setOnClickListener(this);
        leads.setOnLongClickListener(this);
        leads.setOnClickListener(this);

        // The view pulls its numbers on demand, so the fields must be updated before notifyChange
        // is called.
        leads.setLeadsViewAdapter(new LeadsView.LeadsViewAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public String getDescText() {
                return getResources().getString(R.string.enter_leads);
            }

            // Position 0 is hot, 1 is warm and any other position is cold, each shown as the count
            // followed by its label.
            @Override
            public String getBatchText(int position) {
                String text = "";
                if (position == 0) {
                    text = hotNum + " " + getResources().getString(R.string.hot);
                } else if (position == 1) {
                    text = warmNum + " " + getResources().getString(R.string.warm);
                } else {
                    text = coldNum + " " + getResources().getString(R.string.cold);
                }
                return text;
            }
        });
    }

    @Override
    protected void initData() {
        dao = new LeadsDao();

        // The request is asynchronous, and its callbacks use only dao, toasts and queryUIData, so
        // it can start before the handlers below are created.
        requestSynLGToApp(EVENTEDITIONID, UPDATETIME, COMPANYPROFILEID);

        uIHandler = new UIHandler();
        mBackgroundHandler = new BackgroundHandler(getWorkLooper());

        g2eAsiaButton.setText(LanguageHelper.showLanguageText(this, COMPANYPROFILENAME));
    }


    /**
     * A long press asks for confirmation before re-uploading the stored leads; returning true
     * consumes the event so the click listener does not also fire.
     */
    @Override
    public boolean onLongClick(View v) {
        showHintDialog(getResources().getString(R.string.special_handling), getResources().getString(R.string.upload_all));
        return true;
    }

    /**
     * Expects ItemNums from queryUIData and ignores keys other than All, 0, 1 and 2. For grades
     * 0→4, 1→2 and 2→1, the appended All entry is 7, so count becomes 7.
     */
    private void updateUI() {
        for (ItemNumBean item : ItemNums) {
            String type = item.getItem();
            if (type.equals("All")) {
                count = item.getNum();
            } else if (type.equals("0")) {
                hotNum = item.getNum();
            } else if (type.equals("1")) {
                warmNum = item.getNum();
            } else if (type.equals("2")) {
                coldNum = item.getNum();
            }
        }
        leads.notifyChange();
        // Only a non-empty list changes the label here; the UI handler resets it to plain text
        // after a sync write.
        if (synbeans != null && synbeans.size() > 0) {
            synTextView.setText(getResources().getString(R.string.sync) + "(" + synbeans.size() + ")");
        }
    }

    /**
     * @param SynLGToApps 返回的数据去除已经存在的数据
     * @param synbeans    数据库里未同步的数据
     */
    private List<Leads> getSyn(List<Leads> SynLGToApps, List<Leads> synbeans) {

        Log.w("SCan", "变化前--" + SynLGToApps.size());
        // Removes in place each server lead whose USERID matches an unsynced local lead, so the
        // later upsert does not replace local changes still waiting for upload. The same list
        // object is returned.
        for (int i = 0; i < SynLGToApps.size(); i++) {
            String SynLGToApp = SynLGToApps.get(i).getUSERID();
            for (int j = 0; j < synbeans.size(); j++) {
                String string = synbeans.get(j).getUSERID();
                if (SynLGToApp.equals(string)) {
                    SynLGToApps.remove(i);
                    Log.w("SCan", "前去一个--" + i);
                    i--;
                }
            }
        }
        Log.w("SCan", "变化后--" + SynLGToApps.size());
        return SynLGToApps;
    }

    /**
     * 同步手机里使用过的数据
     */
    public void requestSynLGToApp(String EVENTEDITIONID, String UPDATETIME, String COMPANYPROFILEID) {

        // The spinner is stopped by synAnimEnd when queryUIData delivers counts, and each error,
        // failure and success path of this request reaches queryUIData.
        synAnimStart();

        // Taken before sending and stored only on success, so the next request starts from when
        // this one was sent.
        final String now = TimeTransformUtil.TimeChainDate(System.currentTimeMillis() + "");
        Map<String, String> map = new HashMap<>();
        map.put("EVENTEDITIONID", EVENTEDITIONID);
        map.put("COMPANYPROFILEID", COMPANYPROFILEID);
        map.put("UPDATETIME", UPDATETIME);

        HttpAPI2.post(HttpAPI.HOST_URL, "lead/synLGToAppV3.do")
                .params(map)
                .builder()
                .asyn(new InvalidUserCallBack<SynLGToAppResp>() {

                    @Override
                    public void onError(Call call, Exception e) {
                        showShortToast(e.getMessage());
                        queryUIData();
                    }

                    @Override
                    public void onResponse(SynLGToAppResp response) {
                        boolean isSuccess = HttpAPI2.isSuccess(response);
                        if (isSuccess) {
                            //更新同步时间
                            Sp.putString(getApplicationContext(), EVENTEDITIONID + COMPANYPROFILEID + "UPDATETIME", now);

                            // The response list is copied into the reused field before
                            // saveDataToDAO filters and stores it.
                            SynLGToApps.clear();
                            SynLGToApps.addAll(response.getRESULTLIST());
                            Log.w("同步记录", SynLGToApps.size() + "");

                            saveDataToDAO(SynLGToApps);
                        } else {
                            // A failed sync still reloads counts from the database, which also
                            // stops the spinner.
                            queryUIData();
                        }
                    }
                });

    }

    /**
     * Does nothing for a null or empty list. The argument is the list uploaded. The success
     * branch updates the field synbeans, and the partial branch updates the argument.
     */
    public void uploadData(List<Leads> synbeans) {
        if (synbeans != null && synbeans.size() != 0) {
            showLoadingDialog("");
            // The whole list goes in one JSON body; on success, the accepted ids come back as a
            // single IDS string.
            String toJsonStr = RequestJson.SynDataJson(synbeans);
            HttpAPI2.post(HttpAPI.HOST_URL, "lead/synDataV3.do")
                    .body(toJsonStr)
                    .builder()
                    .asyn(new InvalidUserCallBack<SynDataResp>() {
                        @Override
                        public void onError(Call call, Exception e) {
                            dismissLoadingDialog();
                            showShortToast(e.getMessage());
                            queryUIData();
                        }

                        @Override
                        public void onResponse(SynDataResp response) {
                            dismissLoadingDialog();
                            boolean isSuccess = HttpAPI2.isSuccess(response);
                            if (isSuccess) {
                                // Matching uses indexOf on the joined IDS string, so a USERID
                                // found anywhere inside it counts as accepted.
                                for (Leads item : ScanStatisticsactivity.this.synbeans) {
                                    String ids = response.getIDS();
                                    if (ids != null && ids.indexOf(item.getUSERID()) >= 0) {
                                        item.setISSYN(1);
                                    }
                                }
                                showShortToast(LanguageHelper.showLanguageText(ScanStatisticsactivity.this, response.getDESC()));
                                // The background handler writes the flagged synbeans to the
                                // database and then clears the list, after which the sync label is
                                // reset.
                                mBackgroundHandler.sendEmptyMessage(BackgroundHandler.SYNDATA);
                                // Re-read because the stored time may have advanced since the
                                // screen opened, so the download reflects the server after this
                                // upload.
                                UPDATETIME = Sp.getString(getApplicationContext(), EVENTEDITIONID + COMPANYPROFILEID + "UPDATETIME", "2000-01-01 00:00:00");
                                requestSynLGToApp(EVENTEDITIONID, UPDATETIME, COMPANYPROFILEID);//调用全部明细数据
                                // The success time is saved in milliseconds and read by autoSyn to
                                // space automatic uploads.
                                Sp.putString(getApplicationContext(), "SynDataTime", System.currentTimeMillis() + "");//记录同步时间
                            } else {
                                synbeans2.clear();
                                showShortToast(LanguageHelper.showLanguageText(ScanStatisticsactivity.this, response.getDESC()));
                                // On a partial failure, LENGTH counts how many leading items of
                                // the uploaded list were accepted. These are marked synced and
                                // moved into synbeans2, stopping when the list runs out.
                                int length = response.getLENGTH();
                                if (length > 0) {
                                    requestSynLGToApp(EVENTEDITIONID, UPDATETIME, COMPANYPROFILEID);//调用全部明细数据
                                    // With LENGTH 3 and five items, the first three move to
                                    // synbeans2 and two remain in the argument; a LENGTH larger
                                    // than the list stops when the list is empty.
                                    for (int i = 0; i < length && !synbeans.isEmpty(); i++) {
                                        Leads leads = synbeans.get(0);
                                        leads.setISSYN(1);
                                        synbeans2.add(leads);
                                        synbeans.remove(0);
                                    }
                                    mBackgroundHandler.sendEmptyMessage(BackgroundHandler.SYNDATA2);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onClick(View v) {
        // Scan opens the card list, and the leads view opens the detail list expecting a refresh
        // result. Sync uploads only when unsynced leads exist.
        int id = v.getId();
        if (id == R.id.scan_layout) {
            Intent intent2 = new Intent(this, BusinessCardListActivity.class);
            intent2.putExtra("COMPANYPROFILEID", COMPANYPROFILEID);
            startActivity(intent2);
        } else if (id == R.id.leads) {
            Intent intent = new Intent(this, LeadsActivity.class);
            intent.putExtra("COMPANYPROFILEID", COMPANYPROFILEID);
            intent.putExtra("EVENTEDITIONID", EVENTEDITIONID);
            intent.putExtra("COMPANYPROFILENAME", COMPANYPROFILENAME);
            startActivityForResult(intent, RequestCode.LEAD_REFRESH);
        } else if (id == R.id.syn_layout) {
            if (synbeans.size() > 0) {
                uploadData(synbeans);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On a refresh result, the counts are reloaded, the lead list is reopened, and an
        // automatic upload is tried if enough time has passed.
        if (requestCode == RequestCode.LEAD_REFRESH && resultCode == ResultCode.LEAD_REFRESH) {
            queryUIData();
            //跳转到线索详情
            Intent intent = new Intent(this, LeadsActivity.class);
            intent.putExtra("COMPANYPROFILEID", COMPANYPROFILEID);
            intent.putExtra("EVENTEDITIONID", EVENTEDITIONID);
            intent.putExtra("COMPANYPROFILENAME", COMPANYPROFILENAME);
            startActivityForResult(intent, RequestCode.LEAD_REFRESH);
            autoSyn();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 0 is the only request handled. The scan screen is loaded by class name, so if that
        // class is absent the exception is printed and nothing opens.
        switch (requestCode) {
            case 0:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    try {
                        Intent intent = new Intent(this, Class.forName("com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity"));
                        intent.putExtra("COMPANYPROFILEID", COMPANYPROFILEID);
                        intent.putExtra("EVENTEDITIONID", EVENTEDITIONID);
                        startActivityForResult(intent, RequestCode.LEAD_REFRESH);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                } else if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                    showPermissionsdialog(this, getResources().getString(R.string.apply));
                }
                break;
            default:
                break;

        }

    }

    //自动同步延迟
    private void autoSyn() {
        // The stored value comes from the upload success path in milliseconds; before any upload,
        // the default string is parsed instead.
        long time = Long.parseLong(Sp.getString(getApplicationContext(), "SynDataTime", "946656000"));
        long diff = Math.abs(System.currentTimeMillis() - time);
        // 30 × 60 × 1000 = 1,800,000 ms, so this path uploads only when at least half an hour has
        // passed since the last successful upload; the absolute value also counts a stored time
        // later than now.
        if (diff >= 30 * 60 * 1000) {
            uploadData(synbeans);
        }
    }

    /**
     * Builds tag rows for every lead from the server and, separately, the ids of every participant
     * tag entry, so the caller can delete old tags by id and then insert the fresh rows.
     */
    private TagInfo handleContacts(List<Leads> lgToAppRESULTLIST) {

        List<ContactsTag> tagList = new ArrayList<>();
        List<String> tagIdList = new ArrayList<>();

        // A null list gives an empty TagInfo rather than null.
        if (lgToAppRESULTLIST == null) return new TagInfo();

        for (Leads leads : lgToAppRESULTLIST) {


            List<ParticipantTagsBean> participantTags = leads.getPARTICIPANTTAGS();

            if (participantTags != null && participantTags.size() > 0) {
                for (ParticipantTagsBean tags_item : participantTags) {
                    String tags = tags_item.getTags();
                    String BarCode = tags_item.getBarCode();
                    String EventCode = tags_item.getEventCode();
                    String Source = tags_item.getSource();
                    String Telephone = tags_item.getTelephone();
                    boolean IsValid = tags_item.isValid();

                    // Ids are collected even when tags is null, so the caller still deletes those
                    // entries' stored tags and adds nothing back. Example: event E1, barcode B2
                    // and source S give E1B2S.
                    tagIdList.add(EventCode + BarCode + Source);


                    if (tags == null) continue;

                    try {
                        // Tags is JSON array text. Each element is read as an object, missing
                        // fields fall back to the optString and optDouble defaults, and a parse
                        // failure skips the rest of this entry.
                        JSONArray arrays = new JSONArray(tags);
                        for (int j = 0; j < arrays.length(); j++) {
                            org.json.JSONObject opt = (org.json.JSONObject) arrays.get(j);
                            String zhString = opt.optString("TagName_Cn");
                            String enString = opt.optString("TagName_En");
                            String typeString = opt.optString("TagType");
                            double opt_double = opt.optDouble("TagWeight");

                            String ValidFrom = opt.optString("ValidFrom");
                            String ValidTo = opt.optString("ValidTo");


                            ContactsTag contactsTag = new ContactsTag();

                            // TagName holds both languages serialized as one JSON object,
                            // alongside the separate Cn and En fields.
                            contactsTag.setTagName(JSON.toJSONString(new LanguageBean2(enString, zhString)));

                            contactsTag.setTagName_Cn(zhString);
                            contactsTag.setTagName_En(enString);
                            contactsTag.setTagType(typeString);
                            contactsTag.setTagWeight(opt_double);
                            contactsTag.setValidFrom(ValidFrom);
                            contactsTag.setValidTo(ValidTo);


                            contactsTag.setBarCode(BarCode);
                            contactsTag.setTelephone(Telephone);
                            contactsTag.setSource(Source);
                            contactsTag.setEventCode(EventCode);
                            contactsTag.setValid(IsValid);

                            // TagsId links the row to the deletion id built above.
                            contactsTag.setTagsId(EventCode + BarCode + Source);
                            contactsTag.setContactsId(leads.getUSERID());

                            // The row id joins USERID with both names, so the same tag name on the
                            // same lead always gives the same id.
                            contactsTag.setId(leads.getUSERID() + zhString + enString);
                            tagList.add(contactsTag);


                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }
        }
        return new TagInfo(tagList, tagIdList);
    }

    @SuppressLint("CheckResult")
    private void queryUIData() {
        // Runs the queries on an io thread and delivers the result to the main thread, where the
        // spinner stops and the labels update.
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {

            ItemNums = dao.groupSynLGToApp(this, EVENTEDITIONID, COMPANYPROFILEID);
            // Flag "0" selects unsynced leads; this replaces the shared list object rather than
            // refilling it.
            synbeans = dao.querrySyn(this, EVENTEDITIONID, COMPANYPROFILEID, "0");
            int num = 0;
            ItemNumBean itemNumBea = new ItemNumBean();

            // The All entry is the sum of the grouped counts and is appended last.
            for (ItemNumBean item : ItemNums) {
                num += item.getNum();
            }
            itemNumBea.setItem("All");
            itemNumBea.setNum(num);
            ItemNums.add(itemNumBea);

            emitter.onNext(0);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    synAnimEnd();
                    updateUI();
                });
    }

    @SuppressLint("CheckResult")
    private void saveDataToDAO(ArrayList<Leads> SynLGToApps) {
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            // Unsynced leads must be loaded before filtering, so server copies of them are not
            // written.
            synbeans = dao.querrySyn(ScanStatisticsactivity.this, EVENTEDITIONID, COMPANYPROFILEID, "0");

            int syn_s = synbeans.size();
            // getSyn filters in place, so this logging call already removes the matches, and the
            // next call works on the filtered list.
            Log.w("ScanStatist", "未同步的数量：" + syn_s + "----" + getSyn(ScanStatisticsactivity.this.SynLGToApps, synbeans).size());

            dao.upsertSynLGToApp(this, getSyn(ScanStatisticsactivity.this.SynLGToApps, synbeans));
            if (SynLGToApps != null && SynLGToApps.size() > 0) {

                ContactsTagDao contactsTagDao = new ContactsTagDao();
                TagInfo tagInfo = handleContacts(SynLGToApps);

                List<String> tagIdList = tagInfo.getTagIdList();
                List<ContactsTag> tagList = tagInfo.getTagList();

                // Old tags for the returned tag ids are deleted before the new rows are upserted,
                // so tags dropped on the server disappear locally.
                int tagD = (int) contactsTagDao.deleteTags(getApplicationContext(), tagIdList);
                int tag = (int) contactsTagDao.upsert(getApplicationContext(), tagList);

                FLog.d("删除标签：" + tagD + "\t 添加标签：" + tag);

            }
            // Counts are recomputed after the write while still inside this io task; queryUIData
            // moves its own result to the main thread.
            queryUIData();
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    public void showHintDialog(String title, String desc_text) {
        // One dialog instance is reused across long presses.
        if (hintDialog == null) {
            hintDialog = new HintDialog();
        }
        // Skipped while the activity is finishing.
        if (!isFinishing()) {
            hintDialog.show(ScanStatisticsactivity.this, title, desc_text, new HintDialog.OnBtnClickListener() {
                @Override
                public void onOkClick(View okBtn) {
                    // OK hands the lead query to the background thread; the upload itself starts
                    // back on the UI handler.
                    mBackgroundHandler.sendEmptyMessage(BackgroundHandler.SYNDATA_ALL);
                    hintDialog.dismiss();

                }

                @Override
                public void onCancelClick(View cancelBtn) {
                    hintDialog.dismiss();

                }
            });
        }
    }

    /**
     * SYNDATA and SYNDATA2 write the full and partial upload results to the database, and
     * SYNDATA_ALL loads leads for re-upload; each case ends by posting to the UI handler.
     */
    class BackgroundHandler extends Handler {

        private static final int SYNDATA = 2;
        private static final int SYNDATA2 = 3;
        private static final int SYNDATA_ALL = 4;

        public BackgroundHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SYNDATA:
                    // Writes the flagged list, then clears it so the label shows no pending count.
                    dao.upsertSynLGToApp(ScanStatisticsactivity.this, synbeans);
                    synbeans.clear();
                    uIHandler.sendEmptyMessage(UIHandler.UI_SYN_UPDATE);

                    break;
                case SYNDATA2:
                    dao.upsertSynLGToApp(ScanStatisticsactivity.this, synbeans2);
                    synbeans2.clear();
                    uIHandler.sendEmptyMessage(UIHandler.UI_SYN_UPDATE);
                    break;

                case SYNDATA_ALL:

                    // Loads leads without the unsynced flag argument used elsewhere and passes
                    // them as the message object.
                    List<Leads> querry = dao.querry(ScanStatisticsactivity.this, EVENTEDITIONID, COMPANYPROFILEID);
                    Message message = Message.obtain();
                    message.what = UIHandler.UI_UPLAOD_ALL;
                    message.obj = querry;
                    uIHandler.sendMessage(message);

                    break;


            }
        }
    }


    /**
     * Created with the default constructor, so it handles messages on the looper of the thread
     * that built it in initData.
     */
    class UIHandler extends Handler {
        private static final int UI_SYN_UPDATE = 1;
        private static final int UI_UPLAOD_ALL = 2;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UI_SYN_UPDATE:
                    // A non-empty list shows its size in parentheses; otherwise the plain sync
                    // text is shown.
                    if (synbeans != null && synbeans.size() > 0) {
                        synTextView.setText(getResources().getString(R.string.sync) + "(" + synbeans.size() + ")");
                    } else {
                        synTextView.setText(getResources().getString(R.string.sync) + "");
                    }
                    break;
                case UI_UPLAOD_ALL:

                    // The upload starts here, so its loading dialog and request are issued from
                    // this handler's thread.
                    uploadData((List<Leads>) msg.obj);
                    break;
                default:
                    break;
            }
        }
    }


    private void synAnimStart() {
        // Below API 11 no animation runs, and synAnimEnd returns early there too.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) return;
        // Ending the previous animator first keeps two animators from driving the same rotation.
        if (synAnim != null) {
            //先停掉原来
            synAnim.end();
        }
        // One counter-clockwise turn every 500 ms, linear and repeated until synAnimEnd.
        synAnim = ObjectAnimator.ofFloat(getIvRightIcon(), "rotation", new float[]{0.0F, -360f});
        synAnim.setDuration(500);
        synAnim.setInterpolator(new LinearInterpolator());
        synAnim.setRepeatMode(ObjectAnimator.RESTART);
        synAnim.setRepeatCount(ObjectAnimator.INFINITE);
        synAnim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        synAnim.start();
    }

    private void synAnimEnd() {
        if (synAnim == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            return;
        }
        // Lowers the repeat count from infinite rather than calling end or cancel, so the running
        // spin stops repeating.
        synAnim.setRepeatCount(1);
    }
}
