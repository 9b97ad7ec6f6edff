/*
 * Shows the result of one scan for an exhibitor company, lets the user grade the lead and add a
 * remark, and stores it as a Leads record. beforeInitUI reads the company, scan time and raw
 * result from the launching intent. initBodyUI binds the views and preselects the cold grade.
 * initData fills in name, job, company, phones and emails when the result splits into seven
 * '|'-separated parts. onClick handles everything else: the grade buttons set SCANTYPE, and the
 * save button builds and upserts the record, then opens a confirmation dialog whose button closes
 * the screen.
 */
package com.obvetor.reedlgs.module;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.RegexUtil;
import com.obvetor.base.utils.subutils.encrypt.md5.Md5Utils;
import com.obvetor.reed.R;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.Leads;
import com.obvetor.reslib.common.db.dao.LeadsDao;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.common.widget.noscroll.NoScrollListView;
import com.obvetor.reslib.constant.ResultCode;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ScanSaveActivity extends BaseTitleActivity implements View.OnClickListener {

    private Button saveButton;
    /**
     * Confirmation dialog built by ShowLeadSave; it is kept in a field so the dialog button's
     * click, which arrives in onClick, can dismiss it before the activity finishes.
     */
    private Dialog Dialog;
    /**
     * Raw scanned text from the "Result" extra: parsed into contact fields when it has the
     * seven-part shape, otherwise stored unchanged as the lead's user id.
     */
    private String Result;

    /**
     * Lead grade: "0" is hot, "1" is warm, anything else is cold; it starts empty, and save is
     * ignored while it is empty.
     */
    private String SCANTYPE ="";
    private String COMPANYPROFILEID;
    private UserBean.CompanyproFile Company;
    private String SCANTIME;

    private UserBean userInfoBean;
    private EditText saveEdit;
    private Button g2eAsiaButton;

    private ConstraintLayout mClInfo;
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

    private LeadsDao dao = new LeadsDao();
    private TextView hotButton;
    private TextView warmButton;
    private TextView coldButton;

    @Override
    protected void beforeInitUI(Bundle savedInstanceState) {
        super.beforeInitUI(savedInstanceState);
        // The COMPANY extra must be present, because its profile id is read right away and its
        // event edition id and name are used later.
        Company = (UserBean.CompanyproFile) getIntent().getSerializableExtra("COMPANY");
        COMPANYPROFILEID = Company.getCompanyProfileId();
        SCANTIME = getIntent().getStringExtra("SCANTIME");
        Result = getIntent().getStringExtra("Result");
        // This may be null; the save path checks it before reading the operator's phone number.
        userInfoBean=BaseMyApplication.getUserInfoBean(getApplicationContext());
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_scan_save;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.result));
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

        mClInfo = (ConstraintLayout) findViewById(R.id.cl_info);

        hotButton = (TextView) findViewById(R.id.tv_height);
        warmButton = (TextView) findViewById(R.id.tv_medium);
        coldButton = (TextView) findViewById(R.id.tv_low);

        saveButton = (Button) findViewById(R.id.scan_save_button);
        saveEdit = (EditText) findViewById(R.id.save_edit);
        g2eAsiaButton = (Button) findViewById(R.id.g2e_asia_button);

        Button scanButton = (Button)findViewById(R.id.scan_button);
        scanButton.setOnClickListener(this);
        hotButton.setOnClickListener(this);
        warmButton.setOnClickListener(this);
        coldButton.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        g2eAsiaButton.setOnClickListener(this);
        // Enter in the remark box hides the soft keyboard instead of being handled by the field;
        // see EditOnKeyListener.
        saveEdit.setOnKeyListener(new EditOnKeyListener());
        // Preselects the cold grade, so a save without any grade tap records "2".
        leadsTypeUI("2");
    }
    @Override
    protected void initData() {

        g2eAsiaButton.setText(LanguageHelper.showLanguageText(this, Company.getCompanyName()));

        // Each repetition of the group contains one literal '|', so a matching result has at least
        // six separators and split returns at least seven parts, which makes indexes 0 to 6 valid.
        // For example, "N|O|C|J|E|P|" gives seven parts with the -1 limit; without the limit the
        // trailing empty part is dropped, the length is 6, and split[6] would throw.
        if (RegexUtil.matchs("([\\S\\s]*\\|[\\S\\s]*){6}", Result)) {

            // When the result does not match, mClInfo and layout_qr keep the visibility set in the
            // layout.
            mClInfo.setVisibility(View.VISIBLE);
            findView(R.id.layout_qr).setVisibility(View.GONE);
            // keep trailing empty fields so all seven parts are present
            String[] split = Result.split("\\|", -1);
            String name = split[0];
            String offcialName = split[1];
            String company = split[2];
            String jobtitle = split[3];
            String email = split[4];
            String phone = split[5];
            String website = split[6];


            // Each field follows the same rule: a null or empty value hides both its icon and its
            // text, so an icon never appears without a value.
            if (isEmpty(name)) {
                mTvName.setVisibility(View.GONE);
                mIvName.setVisibility(View.GONE);
            } else {
                mIvName.setVisibility(View.VISIBLE);
                mTvName.setVisibility(View.VISIBLE);
                mTvName.setText(name);
            }

            if (isEmpty(jobtitle)) {
                mTvJob.setVisibility(View.GONE);
                mIvJob.setVisibility(View.GONE);
            } else {
                mTvJob.setVisibility(View.VISIBLE);
                mIvJob.setVisibility(View.VISIBLE);
                mTvJob.setText(jobtitle);
            }

            if (isEmpty(company)) {
                mTvCompany.setVisibility(View.GONE);
                mIvCompany.setVisibility(View.GONE);
            } else {
                mTvCompany.setVisibility(View.VISIBLE);
                mIvCompany.setVisibility(View.VISIBLE);
                mTvCompany.setText(company);
            }

            if (isEmpty(phone)) {
                mLvPhones.setVisibility(View.GONE);
                mIvPhones.setVisibility(View.GONE);
            } else {
                mLvPhones.setVisibility(View.VISIBLE);
                mIvPhones.setVisibility(View.VISIBLE);

                // One part can hold several entries separated by newlines, and each becomes its
                // own row; for example, "123\n456" gives two phone rows.
                List<String> asList = Arrays.asList(phone.split("\n"));
                MyListAdapter adapter = new MyListAdapter(asList);
                mLvPhones.setAdapter(adapter);
            }

            if (isEmpty(email)) {
                mLvEmail.setVisibility(View.GONE);
                mIvEmail.setVisibility(View.GONE);
            } else {
                mLvEmail.setVisibility(View.VISIBLE);
                mIvEmail.setVisibility(View.VISIBLE);

                List<String> asList = Arrays.asList(email.split("\n"));
                MyListAdapter adapter = new MyListAdapter(asList);
                mLvEmail.setAdapter(adapter);
            }
        }
    }

    /**
     * Returns true for null or "" only; whitespace-only text counts as non-empty. "".equals(null)
     * is false, so testing the literal first cannot throw on null.
     */
    private boolean isEmpty(String string){
        if ("".equals(string) || string == null) {
            return true;
        }
        return false;
    }

    /**
     * Stores the grade in SCANTYPE and marks exactly one of the three buttons selected; any value
     * other than "0" or "1" selects cold.
     */
    private void leadsTypeUI(String type) {
        SCANTYPE = type;
        if("0".equalsIgnoreCase(type)){
            hotButton.setSelected(true);
            warmButton.setSelected(false);
            coldButton.setSelected(false);
        }else if("1".equalsIgnoreCase(type)){
            hotButton.setSelected(false);
            warmButton.setSelected(true);
            coldButton.setSelected(false);
        }else{
            hotButton.setSelected(false);
            warmButton.setSelected(false);
            coldButton.setSelected(true);
        }

    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.scan_button) {
            // Storage and camera permissions are requested together, and the scanner is opened
            // only from the granted callback.
            Acp.getInstance(this).request(new AcpOptions.Builder()
                            .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                            .build()
                    , new AcpListener() {
                        @Override
                        public void onGranted() {
                            try {
                                // The scanner activity is looked up by class name at run time; if
                                // that class cannot be loaded, the exception is printed and
                                // nothing opens.
                                Intent intent = new Intent(ScanSaveActivity.this,Class.forName("com.obvetor.reedlgsapp.module.scan.QrcodeScanActivity"));
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onDenied(List<String> permissions) {
                        }
                    });
        } else if (id == R.id.g2e_asia_button) {
            // Returns ResultCode.SCAN to the calling screen and closes without saving anything.
            setResult(ResultCode.SCAN);
            finish();
        } else if (id == R.id.tv_height) {
            leadsTypeUI("0");
        } else if (id == R.id.tv_medium) {
            leadsTypeUI("1");
        } else if (id == R.id.tv_low) {
            leadsTypeUI("2");
        } else if (id == R.id.scan_save_button) {
            if (SCANTYPE.equals("")) {
                return;
            }

            String remark = saveEdit.getText().toString().trim();
            ArrayList<Leads> leadsList = new ArrayList<>();
            Leads leads = new Leads();
            // Uses the same seven-part test as initData, so the saved record matches what the
            // screen showed.
            if (RegexUtil.matchs("([\\S\\s]*\\|[\\S\\s]*){6}", Result)) {
                // keep trailing empty fields so all seven parts are present
                String[] split = Result.split("\\|", -1);
                String name = split[0];
                String offcialName = split[1];
                String company = split[2];
                String jobtitle = split[3];
                String email = split[4];
                String phone = split[5];
                String website = split[6];

                // Structured result: ISSYN is 1 and the contact fields come from the parts.
                leads.setEVENTEDITIONID(Company.getEventEditionId());
                leads.setISSYN(1);
                leads.setREMARK(remark);
                leads.setSCANTYPE(SCANTYPE);
                leads.setCOMPANY(company);
                leads.setCOMPANYPROFILEID(COMPANYPROFILEID);
                leads.setEMAIL(email);
                leads.setJOBTITLE(jobtitle);
                leads.setMOBILEPHONE(phone);
                leads.setNAME(name);
                leads.setSCANTIME(SCANTIME);
                if(userInfoBean!=null){
                    leads.setOPERATORID(userInfoBean.getPhoneNumber());
                }
                leads.setSYNTIME("");
                // USERID is the MD5 hash of the whole raw text, so the same scanned text always
                // produces the same id.
                leads.setUSERID(Md5Utils.md5(Result));

            } else {

                // Unstructured result: ISSYN is 0, the contact fields are blank, and USERID holds
                // the raw text itself.
                leads.setEVENTEDITIONID(Company.getEventEditionId());
                leads.setISSYN(0);
                leads.setREMARK(remark);
                leads.setSCANTYPE(SCANTYPE);
                leads.setCOMPANY("");
                leads.setCOMPANYPROFILEID(COMPANYPROFILEID);
                leads.setEMAIL("");
                leads.setJOBTITLE("");
                leads.setMOBILEPHONE("");
                leads.setNAME("");
                leads.setSCANTIME(SCANTIME);
                if(userInfoBean!=null){
                    leads.setOPERATORID(userInfoBean.getPhoneNumber());
                }
                leads.setSYNTIME("");
                leads.setUSERID(Result);

            }

            leadsList.add(leads);
            // The record goes in as a one-element list. A negative return is treated as failure: a
            // toast is shown and the screen stays open. Any other value opens the confirmation
            // dialog.
            long upsertResult = dao.upsertSynLGToApp(this, leadsList);
            if (upsertResult < 0) {
                showShortToast(getResources().getString(R.string.failure));
            } else {
                ShowLeadSave();
            }
        } else if (id == R.id.lead_save_dialog_button) {
            if (Dialog != null) {
                Dialog.dismiss();
            }
            finish();
        }
    }

    private void ShowLeadSave() {
        // The dialog cannot be closed by touching outside it or by pressing back (see the key
        // listener below), so its button is the only way to leave, and leaving also finishes the
        // activity.
        Dialog = new Dialog(this, R.style.LeadDialog);
        Dialog.setContentView(R.layout.dialog_lead_edit);
        Dialog.setCanceledOnTouchOutside(false);

        Window window = Dialog.getWindow();
        int screenWidth = DeviceUtil.getScreenWidth(this);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog width is 80% of the screen width; for example, a 1080 px screen gives 864 px.
        lp.width = (int) (screenWidth * 0.8);
        window.setAttributes(lp);

        Button leadButton = (Button) Dialog.findViewById(R.id.lead_save_dialog_button);
        leadButton.setOnClickListener(this);

        Dialog.show();

        // Consuming KEYCODE_BACK keeps the dialog open when back is pressed; every other key is
        // passed on.
        Dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    return true;
                } else {
                    return false;
                }
            }

        });
    }

    /**
     * Turns a list of strings into one plain text row each; the phone and email lists use it
     * through the List constructor.
     */
    private class MyListAdapter extends BaseAdapter {
        private List<String> strList;

        public MyListAdapter(String str){
            List<String> strList = new ArrayList<String>();

            if (str != null) {
                strList.add(str);
            }
        }

        public MyListAdapter(List<String> strList){
            this.strList = strList;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            String text = strList.get(position);

            // convertView is ignored, so each call creates a new row view.
            TextView textView = new TextView(getApplicationContext());

            // getDimension returns pixels, so setting the unit to PX keeps the size defined in the
            // dimen resource.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.sp_13));
            textView.setTextColor(getResources().getColor(R.color.app_text_333333));

            textView.setText(text);

            return textView;
        }
    }

    private class EditOnKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View view, int i, KeyEvent keyEvent) {
            // Only the ACTION_DOWN of Enter hides the keyboard and is consumed; the matching
            // ACTION_UP and all other keys return false for normal handling.
            if (i == KeyEvent.KEYCODE_ENTER) {
                if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ScanSaveActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
            }
            return false;
        }
    }



}
