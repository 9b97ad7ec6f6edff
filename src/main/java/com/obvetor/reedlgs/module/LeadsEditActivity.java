/*
 * Edits one lead record passed in through the launching intent. It shows the record's details and
 * lets the user pick one of three levels, edit the remark, and add or long-press-delete phone
 * numbers and email addresses. Intent extras are read in beforeInitUI, views and listeners are
 * bound in initBodyUI, and initData splits the stored newline-joined phone and email strings into
 * two lists held by adapters. The add and delete dialogs change those lists in place and then call
 * updateUI to refresh the screen. save copies the level, remark, joined lists and operator into
 * the Leads, marks it unsynced, upserts it, and shows a confirmation dialog that finishes the
 * activity.
 */
package com.obvetor.reedlgs.module;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.NestedScrollView;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.RegexUtil;
import com.obvetor.reed.R;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.utils.TimeTransformUtil;
import com.obvetor.reslib.common.widget.noscroll.NoScrollListView;
import com.obvetor.reslib.common.widget.selected.SelectorButton;
import com.obvetor.reslib.common.widget.selected.SelectorConstraintLayout;
import com.obvetor.reslib.common.widget.tag.TagContainerLayout;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the click listener for the add-phone and add-email areas and the three level labels, and
 * as the long-click listener for both lists.
 */
public class LeadsEditActivity extends BaseTitleActivity implements View.OnClickListener, AdapterView.OnItemLongClickListener {
    private LeadsDao dao = new LeadsDao();
    /**
     * Company name taken from the intent extra rather than from the lead; it is only shown,
     * localized, on the title selector button.
     */
    private String COMPANYNAME;
    /**
     * Read from the "SynLGToApp" extra; initData and save dereference it without a null check, so
     * the extra must be present.
     */
    private Leads mLeads;
    /**
     * May be null; save then leaves the lead's operator unchanged.
     */
    private UserBean mUserInfoBean;
    /**
     * Current level: "0" selects high, "1" medium, and any other value, null included, selects
     * low.
     */
    private String scantype;

    private TagContainerLayout mActyUserInfoGvClass;
    private SelectorButton mSlbTitle;
    private ImageView mIvEdit;
    private TextView mTvEdit;
    private ImageView mIvChat;
    private TextView mTvChat;
    private NestedScrollView mNsv;
    /**
     * 等级高
     */
    private TextView mTvHeight;
    /**
     * 等级中
     */
    private TextView mTvMedium;
    /**
     * 等级低
     */
    private TextView mTvLow;
    private TextView mTvScanTime;
    private TextView mTvSynTime;
    private TextView mTvWhy;
    private TextView mTvName;
    private ImageView mIvJob;
    private TextView mTvJob;
    private ImageView mIvCompany;
    private TextView mTvCompany;
    /**
     * 手机号
     */
    private ImageView mIvPhones;
    private NoScrollListView mLvPhones;
    /*图标是邮箱，邮箱*/
    private ImageView mIvEmail;
    private NoScrollListView mLvEmail;
    private TextView mTvRemarkText;
    /**
     * 输入框
     */
    private EditText mTvRemark;
    private ConstraintLayout mClTags;
    /**
     * 个人标签
     */
    private TextView mTvViewerTagsText;
    private ConstraintLayout mClRemark;
    private ConstraintLayout mClInfo;
    private ConstraintLayout mClType;
    private SelectorConstraintLayout mClEdit;
    private SelectorConstraintLayout mClChat;
    private ImageView mIvName;
    /**
     * Both adapters wrap mPhoneList and mEmailList themselves, so getStrList returns these same
     * lists and updateUI's size checks see every add and delete.
     */
    private MyListAdapter mPhoneListAdapter;
    private MyListAdapter mEmailListAdapter;
    private List<String> mPhoneList;
    private List<String> mEmailList;
    /**
     * Kept as a field so the dialog's own button handler can dismiss it.
     */
    Dialog mSaveDialog;


    /**
     * The lists must exist before initData, because the adapters are built around them.
     */
    public LeadsEditActivity() {
        mPhoneList = new ArrayList<>();
        mEmailList = new ArrayList<>();
    }

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        mUserInfoBean = BaseMyApplication.getUserInfoBean(getApplicationContext());

        COMPANYNAME = getIntent().getStringExtra("COMPANYNAME");
        mLeads = (Leads) getIntent().getSerializableExtra("SynLGToApp");

    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_leads_edit;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.edit));
        // Going back through the left title item finishes without saving any edits.
        setLeft(getResources().getString(R.string.leads), v -> finish());
        setRightText(getResources().getString(R.string.save), v -> save());

        mTvScanTime = findViewById(R.id.tv_scan_time);
        mTvSynTime = findViewById(R.id.tv_syn_time);
        mTvWhy = findViewById(R.id.tv_why);

        mSlbTitle = findViewById(R.id.slb_title);
        mTvHeight = findViewById(R.id.tv_height);
        mTvMedium = findViewById(R.id.tv_medium);
        mTvLow = findViewById(R.id.tv_low);

        mClType = findViewById(R.id.cl_type);
        mTvName = findViewById(R.id.tv_name);
        mIvJob = findViewById(R.id.iv_job);
        mTvJob = findViewById(R.id.tv_job);
        mIvCompany = findViewById(R.id.iv_company);
        mTvCompany = findViewById(R.id.tv_company);
        mIvPhones = findViewById(R.id.iv_phones);
        mLvPhones = findViewById(R.id.lv_phones);
        mIvEmail = findViewById(R.id.iv_email);
        mLvEmail = findViewById(R.id.lv_email);
        mClInfo = findViewById(R.id.cl_info);
        mTvViewerTagsText = findViewById(R.id.tv_viewer_tags_text);
        mActyUserInfoGvClass = findViewById(R.id.acty_user_info_gv_class);
        mClTags = findViewById(R.id.cl_tags);
        mTvRemarkText = findViewById(R.id.tv_remark_text);
        mTvRemark = findViewById(R.id.tv_remark);
        mClRemark = findViewById(R.id.cl_remark);
        mIvEdit = findViewById(R.id.iv_edit);
        mTvEdit = findViewById(R.id.tv_edit);

        mClEdit = findViewById(R.id.cl_edit);
        mIvChat = findViewById(R.id.iv_chat);
        mTvChat = findViewById(R.id.tv_chat);
        mClChat = findViewById(R.id.cl_chat);
        mIvName = findViewById(R.id.iv_name);

        mClEdit.setOnClickListener(this);
        mClChat.setOnClickListener(this);
        mTvHeight.setOnClickListener(this);
        mTvMedium.setOnClickListener(this);
        mTvLow.setOnClickListener(this);
        mLvEmail.setOnItemLongClickListener(this);
        mLvPhones.setOnItemLongClickListener(this);
        // Each tag's text is passed through LanguageHelper before it is shown.
        mActyUserInfoGvClass.setOnTagsListener(new TagContainerLayout.OnTagsListener() {
            @Override
            public String onCustomText(String text, int position) {
                return LanguageHelper.showLanguageText(LeadsEditActivity.this.getApplicationContext(), text);
            }
        });


    }

    @Override
    protected void initData() {
        super.initData();
        mPhoneListAdapter = new MyListAdapter(mPhoneList);
        mEmailListAdapter = new MyListAdapter(mEmailList);
        mLvPhones.setAdapter(mPhoneListAdapter);
        mLvEmail.setAdapter(mEmailListAdapter);
        String mobilephone = mLeads.getMOBILEPHONE();
        if (mobilephone != null && mobilephone.length() > 0) {
            // Example: "123\n456" becomes ["123", "456"], and String.split drops trailing empty
            // strings, so "123\n" gives only ["123"]. Arrays.asList is fixed-size, but setStrList
            // copies the values into the adapter's ArrayList, so later add and remove still work.
            List<String> strings = Arrays.asList(mobilephone.split("\n"));
            mPhoneListAdapter.setStrList(strings);
        }
        String email = mLeads.getEMAIL();
        if (email != null && email.length() > 0) {
            List<String> strings = Arrays.asList(email.split("\n"));
            mEmailListAdapter.setStrList(strings);
        }
        // Runs after both lists are filled, so the phone and email rows are shown or hidden to
        // match them.
        updateUI();
        // The remark is set only here and not in updateUI, so the refreshes that follow an add or
        // delete never overwrite text the user is typing.
        mTvRemark.setText(mLeads.getREMARK());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.cl_edit) {//添加号码
            showAddDialog(0);
        } else if (id == R.id.cl_chat) {//添加邮箱
            showAddDialog(1);
        } else if (id == R.id.tv_height) {
            leadsTypeUI("0");
        } else if (id == R.id.tv_medium) {
            leadsTypeUI("1");
        } else if (id == R.id.tv_low) {
            leadsTypeUI("2");
        }

    }

    /**
     * Rebuilds the display from mLeads and the two lists, hiding each icon and text pair whose
     * value is empty. It is safe to call repeatedly after edits.
     */
    private void updateUI() {
        if (mLeads == null) return;
        mLeads.getIMACCOUNT();
        // The stored level is loaded only while no level is selected yet, and leadsTypeUI stores
        // it again in scantype for save.
        if (scantype == null) {
            scantype = mLeads.getSCANTYPE();
        }

        String companyName = COMPANYNAME;
        String name = LanguageHelper.showLanguageText(this, mLeads.getNAME());
        String jobTitle = LanguageHelper.showLanguageText(this, mLeads.getJOBTITLE());
        String company = LanguageHelper.showLanguageText(this, mLeads.getCOMPANY());
        // Example of the shown text: the localized scan label, a colon, then the scan time
        // converted by TimeTransformUtil.
        String scantime = getResources().getString(R.string.scan) + ":" + TimeTransformUtil.TimeChainDate(mLeads.getSCANTIME());
        int issyn = mLeads.getISSYN();
        List<String> tagList = mLeads.getTagList();

        mSlbTitle.setText(LanguageHelper.showLanguageText(this, companyName));
        // Reapplies the selection from scantype, which already holds the user's pick after the
        // first load, so a refresh does not revert the level.
        leadsTypeUI(scantype);
        // Only an ISSYN of 1 shows the last sync time; any other value shows the unsynchronized
        // text. The row is visible in both cases.
        if (1 == issyn) {
            mTvSynTime.setText(getResources().getString(R.string.last_sync) + ":" + TimeTransformUtil.TimeChainDate(mLeads.getSYNTIME()));
            mTvSynTime.setVisibility(View.VISIBLE);
        } else {
            mTvSynTime.setText(getResources().getString(R.string.last_sync) + ":" + getResources().getString(R.string.unsynchronized));
            mTvSynTime.setVisibility(View.VISIBLE);
        }

        mTvScanTime.setText(scantime);

        if (isEmpty(name)) {
            mTvName.setVisibility(View.GONE);
            mIvName.setVisibility(View.GONE);
        } else {
            mIvName.setVisibility(View.VISIBLE);
            mTvName.setVisibility(View.VISIBLE);
            mTvName.setText(name);
        }


        if (isEmpty(jobTitle)) {
            mIvJob.setVisibility(View.GONE);
            mTvJob.setVisibility(View.GONE);
        } else {
            mIvJob.setVisibility(View.VISIBLE);
            mTvJob.setVisibility(View.VISIBLE);
            mTvJob.setText(jobTitle);
        }

        if (isEmpty(company)) {
            mIvCompany.setVisibility(View.GONE);
            mTvCompany.setVisibility(View.GONE);
        } else {
            mIvCompany.setVisibility(View.VISIBLE);
            mTvCompany.setVisibility(View.VISIBLE);
            mTvCompany.setText(company);
        }

        // Visibility follows the live list sizes and not the lead's stored strings, so deleting
        // the last number hides the row at once.
        if (mPhoneList.size() == 0) {
            mLvPhones.setVisibility(View.GONE);
            mIvPhones.setVisibility(View.GONE);
        } else {
            mLvPhones.setVisibility(View.VISIBLE);
            mIvPhones.setVisibility(View.VISIBLE);
        }

        if (mEmailList.size() == 0) {
            mLvEmail.setVisibility(View.GONE);
            mIvEmail.setVisibility(View.GONE);
        } else {
            mLvEmail.setVisibility(View.VISIBLE);
            mIvEmail.setVisibility(View.VISIBLE);
        }


        // A null or empty tag list still resets the container to an empty list, so no stale tags
        // remain when the section is hidden.
        if (tagList == null || tagList.size() == 0) {
            mClTags.setVisibility(View.GONE);
            mActyUserInfoGvClass.setTags(new ArrayList<>());
        } else {
            mClTags.setVisibility(View.VISIBLE);
            mActyUserInfoGvClass.setTags(tagList);
        }

    }

    /**
     * True only for null or ""; a string of spaces counts as present. "".equals(null) is false, so
     * the null check comes second without harm.
     */
    private boolean isEmpty(String str) {

        if ("".equals(str) || str == null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Stores the value for save and selects exactly one label. Example: "1" selects medium only,
     * and null or "5" selects low, while scantype keeps that raw value.
     */
    private void leadsTypeUI(String scantype) {
        this.scantype = scantype;
        if ("0".equalsIgnoreCase(scantype)) {
            mTvHeight.setSelected(true);
            mTvMedium.setSelected(false);
            mTvLow.setSelected(false);
        } else if ("1".equalsIgnoreCase(scantype)) {
            mTvHeight.setSelected(false);
            mTvMedium.setSelected(true);
            mTvLow.setSelected(false);
        } else {
            mTvHeight.setSelected(false);
            mTvMedium.setSelected(false);
            mTvLow.setSelected(true);
        }
    }

    /**
     * Writes the edited fields back into mLeads and persists it through the DAO. Because ISSYN is
     * reset to 0, the record shows as unsynchronized until it is synced again.
     */
    private void save() {
        mLeads.setSCANTYPE(scantype);//类型
        mLeads.setREMARK(mTvRemark.getText().toString().trim());//备注
        mLeads.setISSYN(0);//1为已同步，此处主动编辑界面，点击保存后认为需要设置为未同步

        //号码可编辑，点击删除是删除线程本地数据，再此再保存一下操作
        StringBuffer mobilephonStrs=new StringBuffer();
        // Joins the adapter's current list, after any adds and deletes, with a newline after each
        // entry.
        for (String str:mPhoneListAdapter.getStrList()){
            mobilephonStrs.append(str+"\n");
        }
        // When every entry was deleted the buffer stays empty and MOBILEPHONE is cleared.
        if(mobilephonStrs.length()>0){
            // Removes the final newline. Example: ["123", "456"] builds "123\n456\n" and stores
            // "123\n456", the same format initData splits.
            mLeads.setMOBILEPHONE(mobilephonStrs.toString().substring(0,mobilephonStrs.length()-1));
        } else {
            mLeads.setMOBILEPHONE("");
        }
        //邮箱
        StringBuffer emailStrs=new StringBuffer();
        for (String str:mEmailListAdapter.getStrList()){
            emailStrs.append(str+"\n");
        }
        // Same as phones: an empty email list clears the stored EMAIL.
        if(emailStrs.length()>0){
            // Same trimming as for phones, so the stored EMAIL round-trips through the split in
            // initData.
            mLeads.setEMAIL(emailStrs.toString().substring(0,emailStrs.length()-1));
        } else {
            mLeads.setEMAIL("");
        }
        //操作人
        if (mUserInfoBean != null) {
            // The operator is recorded as the phone number from the user info.
            mLeads.setOPERATORID(mUserInfoBean.getPhoneNumber());
        }

        // The DAO's upsert takes a list, so the single lead is wrapped in one.
        List<Leads> leads=new ArrayList<>();
        leads.add(mLeads);
        dao.upsertSynLGToApp(this,leads);
        // The confirmation appears only after upsertSynLGToApp has returned.
        showLeadSave();
    }


    private void showLeadSave() {
        // Confirmation dialog that can be closed only through its button, which sets the result
        // and finishes the activity.
        mSaveDialog = new Dialog(this, R.style.LeadDialog);
        mSaveDialog.setContentView(R.layout.dialog_lead_edit);
        mSaveDialog.setCanceledOnTouchOutside(false);

        Window window = mSaveDialog.getWindow();
        int screenWidth = DeviceUtil.getScreenWidth(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Example: on a 1080-pixel-wide screen the dialog is 864 pixels wide.
        lp.width = (int) (screenWidth * 0.8);
        window.setAttributes(lp);
        Button lead_save_dialog_btn = mSaveDialog.findViewById(R.id.lead_save_dialog_button);
        lead_save_dialog_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(mSaveDialog!=null){
                   mSaveDialog.dismiss();
               }
               // Result code that tells the calling screen to refresh its leads.
               setResult(ResultCode.LEAD_REFRESH);
               LeadsEditActivity.this.finish();
            }
        });
        mSaveDialog.show();
        // Returning true for the back key consumes it, so back neither dismisses the dialog nor
        // leaves the screen. Other keys pass through.
        mSaveDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK;
            }
        });
    }


    /**
     * Asks for confirmation before removing one entry. type 0 reads the phone list and any other
     * value the email list, and position comes from the long-clicked row.
     */
    private void showDelDialog(final int type, final int position) {
        String str = "";
        if (type == 0) {
            str = mPhoneListAdapter.getStrList().get(position);
        } else {
            str = mEmailListAdapter.getStrList().get(position);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(LeadsEditActivity.this);
        builder.setTitle(getResources().getString(R.string.warn));
        // The message is the localized delete text followed directly by the entry's value.
        builder.setMessage(getResources().getString(R.string.delete) + str);
        builder.setPositiveButton(getResources().getString(R.string.confrim), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (type == 0) {
                    // position is an int, so List.remove(int) removes by index and not by matching
                    // value.
                    mPhoneListAdapter.getStrList().remove(position);
                    mPhoneListAdapter.notifyDataSetChanged();
                } else if (type == 1) {
                    mEmailListAdapter.getStrList().remove(position);
                    mEmailListAdapter.notifyDataSetChanged();
                }
                // Refreshes so the row hides once its last entry has been removed.
                updateUI();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.create().show();
    }

    /**
     * One layout serves both kinds of entry: type 0 adds a phone number and any other value an
     * email address, and only the hint and the validator differ.
     */
    private void showAddDialog(final int type) {
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_lead_edit_email);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = (int) (DeviceUtil.getScreenWidth(this) * 0.8);
        window.setAttributes(lp);
        Button add_btn = (Button) dialog.findViewById(R.id.add_btn);
        dialog.show();
        final EditText mEdit = (EditText) dialog.findViewById(R.id.edit);
        if (type == 0) {
            mEdit.setHint(getResources().getString(R.string.phone));
        } else {
            mEdit.setHint(getResources().getString(R.string.email));
        }
        add_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Trimmed input is checked with RegexUtil. On failure a toast is shown and the
                // dialog stays open. Duplicates pass and are added again.
                String str = mEdit.getText().toString().trim();
                if (type == 0) {
                    if (RegexUtil.checkMobile(str)) {
                        mPhoneListAdapter.getStrList().add(str);
                        mPhoneListAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(LeadsEditActivity.this, getResources().getString(R.string.phone_num_invalid), Toast.LENGTH_LONG).show();
                    }
                } else {
                    if (RegexUtil.checkEmail(str)) {
                        mEmailListAdapter.getStrList().add(str);
                        mEmailListAdapter.notifyDataSetChanged();
                        dialog.dismiss();
                    } else {
                        Toast.makeText(LeadsEditActivity.this, getResources().getString(R.string.email_invalid), Toast.LENGTH_LONG).show();
                    }
                }
                // Runs even when validation fails, which redraws the screen.
                updateUI();
            }
        });
    }

    /**
     * Returns true to consume long clicks on the two lists, and false for any other view so it is
     * not treated as handled.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        int parentId = parent.getId();
        if (parentId == R.id.lv_phones) {
            showDelDialog(0, position);
        } else if (parentId == R.id.lv_email) {
            showDelDialog(1, position);
        } else {
            return false;
        }
        return true;
    }

    /**
     * Shows a list of plain strings. It wraps the given list by reference, so changes made through
     * getStrList appear once notifyDataSetChanged is called.
     */
    private class MyListAdapter extends BaseAdapter {
        private List<String> strList;

        public MyListAdapter(List<String> strList) {
            super();
            this.strList = strList;
        }

        public List<String> getStrList() {
            return strList;
        }

        /**
         * Replaces the contents but keeps the same list object, so the activity's field and the
         * adapter stay shared. A null argument just empties it.
         */
        public void setStrList(List<String> strList) {
            this.strList.clear();
            if (strList != null) {
                this.strList.addAll(strList);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return strList.size();
        }

        @Override
        public String getItem(int position) {
            return strList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are positions, so an id changes when an earlier entry is removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            String item = strList.get(position);
            TextView textView = new TextView(getApplicationContext());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
            textView.setTextColor(getResources().getColor(R.color.app_text_333333));
            textView.setText(item);
            return textView;
        }

    }
}
