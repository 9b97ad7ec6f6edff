/*
 * Shows the business cards the logged-in user holds for one company profile, whose id arrives as
 * the "COMPANYPROFILEID" intent extra. On start it posts to the card-list endpoint. On success the
 * cards are stamped with user and company ids and upserted locally on an io thread, then reloaded
 * from the local store on the main thread; on failure it reads the local store directly. The
 * export bar switches the adapter into edit mode, where selected cards can be exported to a file
 * and shared, written to the system contacts, or deleted locally and then on the server. Tapping a
 * card opens the detail screen for a result, and the returned fields are copied back onto the
 * tapped card.
 */
package com.obvetor.reedlgs.module.cardholder;

import android.Manifest;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.ContactsContract;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.widget.GridSpacingItemDecoration;
import com.obvetor.reed.R;
import com.obvetor.reedlgs.common.bean.resp.BatchDeleteBusinessCardResp;
import com.obvetor.reedlgs.module.ShareDialog;
import com.obvetor.reslib.common.BaseSelectedAdapter;
import com.obvetor.reslib.common.bean.LeadModel;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.BusinessCard;
import com.obvetor.reslib.common.bean.reedconnect.BusinessCardResp;
import com.obvetor.reslib.common.db.dao.BusinessCardDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.XlxsUtil;
import com.obvetor.reslib.common.widget.recycler.wrapper.ClickAdapter;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.framework.base.BaseMyApplication;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

import okhttp3.Call;

/**
 * 名片夹
 */
public class BusinessCardListActivity extends BaseTitleActivity implements View.OnClickListener, ClickAdapter.OnItemClickListener {


    private ConstraintLayout mClBody;
    private RecyclerView mRlList;
    private BusinessCardListAdapter mAdapter;
    /**
     * This is the same list instance handed to the adapter in initBodyUI and is never reassigned,
     * only cleared, filled or trimmed, so the adapter sees each change once notifyDataSetChanged
     * is called.
     */
    private List<BusinessCard> mBusinessCardList = new ArrayList<>();
    /**
     * When this is null, getBusinessCardList does nothing and no cards are loaded.
     */
    private UserBean loginBean;
    /**
     * Set in initData from the intent; it is sent with every request and written onto each card
     * saved locally.
     */
    private String COMPANYPROFILEID; //接收公司ID
    /**
     * The field has the same name as its type, and in expressions such as
     * BusinessCardDao.upsert(...) Java resolves the name to this field, so those calls go through
     * the instance made in initData.
     */
    private BusinessCardDao BusinessCardDao;

    private ConstraintLayout mClExport;
    private ImageView mIvExport;
    private TextView mTvExport;
    private ImageView mIvCheckall;
    private TextView mTvCheckall;
    private LinearLayout mLlExportXlsx;
    private LinearLayout mLlExportContacts;
    private LinearLayout mLlDel;
    private ImageView mIvCloseExport;
    private View mLineBottom;
    /**
     * This is the edit-mode action bar; isEdit shows it and hides mClExport, or the reverse, so
     * only one of the two is visible.
     */
    private ConstraintLayout mClExportSelect;

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_cardcase;
    }


    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.namecard_holder));

        mClBody = findViewById(R.id.cl_body);
        mRlList = findViewById(R.id.rl_list);
        mIvExport = findViewById(R.id.iv_export);
        mTvExport = findViewById(R.id.tv_export);
        mClExport = findViewById(R.id.cl_export);
        mClExport.setOnClickListener(this);
        mIvCheckall = findViewById(R.id.iv_checkall);
        mIvCheckall.setOnClickListener(this);
        mTvCheckall = findViewById(R.id.tv_checkall);
        mTvCheckall.setOnClickListener(this);
        mLlExportXlsx = findViewById(R.id.ll_export_xlsx);
        mLlExportXlsx.setOnClickListener(this);
        mLlExportContacts = findViewById(R.id.ll_export_contacts);
        mLlExportContacts.setOnClickListener(this);
        mLlDel = findViewById(R.id.ll_del);
        mLlDel.setOnClickListener(this);
        mIvCloseExport = findViewById(R.id.iv_close_export);
        mIvCloseExport.setOnClickListener(this);
        mLineBottom = findViewById(R.id.line_bottom);
        mClExportSelect = findViewById(R.id.cl_export_select);

        mRlList.setLayoutManager(new LinearLayoutManager(this));
        // Single column with 10dp spacing converted to pixels for this device.
        mRlList.addItemDecoration(new GridSpacingItemDecoration(1, DeviceUtil.dp2px(BusinessCardListActivity.this, 10), false));
        mAdapter = new BusinessCardListAdapter(this, mBusinessCardList);
        // The adapter reports whether every item is selected, and the check-all icon mirrors that
        // through its selected state.
        mAdapter.setOnDAOListener(new BaseSelectedAdapter.OnDAOListener() {
            @Override
            public void isCheckAll(boolean b) {
                mIvCheckall.setSelected(b);
            }
        });
        mAdapter.setOnItemClickListener(this);
        mRlList.setAdapter(mAdapter);

        setPageLayoutContentView(mClBody, null);
    }


    @Override
    protected void initData() {
        COMPANYPROFILEID = getIntent().getStringExtra("COMPANYPROFILEID");
        loginBean = BaseMyApplication.getUserInfoBean(this);
        BusinessCardDao = new BusinessCardDao();
        getBusinessCardList();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the detail screen started in onItemClicked with REQUEST_OK are
        // handled.
        if (requestCode == RequestCode.REQUEST_OK && resultCode == RESULT_OK) {
            BusinessCard businessCard = (BusinessCard) data.getSerializableExtra("BusinessCard");
            // The fields are copied onto the existing object instead of swapping it, because
            // mCurrentBusinessCard is the very element held in mBusinessCardList, so the row shows
            // the new values after notify.
            if(mCurrentBusinessCard!=null) {
                mCurrentBusinessCard.setEmail(businessCard.getEmail());
                mCurrentBusinessCard.setPostalCode(businessCard.getPostalCode());
                mCurrentBusinessCard.setWebsite(businessCard.getWebsite());
                mCurrentBusinessCard.setFax(businessCard.getFax());
                mCurrentBusinessCard.setTelephone(businessCard.getTelephone());
                mCurrentBusinessCard.setCompanyName(businessCard.getCompanyName());
                mCurrentBusinessCard.setPhone(businessCard.getPhone());
                mCurrentBusinessCard.setName(businessCard.getName());
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取名片夹
     */
    private void getBusinessCardList() {
        // With no logged-in user, no loading dialog is shown and the list stays empty.
        if (loginBean != null) {
            showLoadingDialog("");
            Map<String, String> params = new HashMap<>();
            params.put("companyProfileId", COMPANYPROFILEID);
            params.put("userId", loginBean.getUserId());
            params.put("sessionId", loginBean.getSessionId());
            HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/user/getBusinessCardList").params(params).builder()
                    .asyn(new InvalidUserCallBack<BusinessCardResp>() {
                        @Override
                        public void onResponse(BusinessCardResp response) {
                            // Both branches end in queryBusinessCardFromLocal, either directly or
                            // after saving, so what is shown always comes from the local store,
                            // not straight from the response.
                            if (HttpAPI2.isSuccess(response)) {
                                List<BusinessCard> businessCardList = response.getResultList().getBusinessCardList();
                                saveBusinessCardToLocal(businessCardList);
                            } else {
                                queryBusinessCardFromLocal();
                            }
                            dismissLoadingDialog();
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // A network error shows the exception message and then falls back to
                            // whatever is already stored locally.
                            dismissLoadingDialog();
                            showShortToast(e.getMessage());
                            queryBusinessCardFromLocal();
                        }
                    });
        }
    }


    /**
     * Stamps each server card with the owner ids, upserts the batch on an io thread, then reloads
     * the list on the main thread.
     */
    public void saveBusinessCardToLocal(final List<BusinessCard> businesss) {
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> e) throws Exception {
                if (businesss != null) {
                    for (BusinessCard businessCard : businesss
                            ) {
                        // Builds the composite value by plain concatenation, e.g. userId "7",
                        // company "C1", name "Ann" gives "7C1Ann"; two cards with the same name
                        // under the same user and company get the same value.
                        businessCard.setUserIdcompanyProfileIdname(loginBean.getUserId()+COMPANYPROFILEID+businessCard.getName());
                        businessCard.setUserId(loginBean.getUserId());
                        businessCard.setCompanyProfileId(COMPANYPROFILEID);
                    }
                    BusinessCardDao.upsert(BusinessCardListActivity.this, businesss);
                }
                // A value is emitted even when the list is null, so the local reload below still
                // runs.
                e.onNext(1);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                queryBusinessCardFromLocal();
            }
        });
    }

    /**
     * Shows this user's cards held for COMPANYPROFILEID.
     */
    public void queryBusinessCardFromLocal() {
        // Reads on an io thread, then on the main thread replaces the whole displayed list with
        // the result and updates the empty-page state.
        Observable.create(new ObservableOnSubscribe<List<BusinessCard>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BusinessCard>> e) throws Exception {
                List<BusinessCard> list = BusinessCardDao.queryByUserIdAndCompanyProfileId(BusinessCardListActivity.this, loginBean.getUserId(), COMPANYPROFILEID);
                e.onNext(list);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BusinessCard>>() {
            @Override
            public void accept(List<BusinessCard> businessCards) throws Exception {
                if (businessCards != null) {
                    mBusinessCardList.clear();
                    mBusinessCardList.addAll(businessCards);
                    mAdapter.notifyDataSetChanged();
                    // Runs after the data change because refreshUI decides from the adapter's item
                    // count.
                    refreshUI();
                }
            }
        });
    }


    /**
     * Set in onItemClicked and read back in onActivityResult to apply the detail screen's edits.
     */
    private BusinessCard mCurrentBusinessCard;

    /**
     * 删除选中名片
     */
    public void deleteBusinessCardInLocalBySelectedCard() {
        // Local rows are removed first on an io thread, keyed by user id and card name; the server
        // request and list update then follow on the main thread.
        Observable.create(new ObservableOnSubscribe<List<BusinessCard>>() {
            @Override
            public void subscribe(ObservableEmitter<List<BusinessCard>> emitter) throws Exception {
                List<BusinessCard> selectedCardList = mAdapter.getSelectedList();
                for (BusinessCard businessCard : selectedCardList
                ) {
                    BusinessCardDao.deleteCard(BusinessCardListActivity.this, loginBean.getUserId(), businessCard.getName());
                }
                emitter.onNext(selectedCardList);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<List<BusinessCard>>() {
            @Override
            public void accept(List<BusinessCard> selectedCardList) throws Exception {
                // Joins the selected card ids with commas, e.g. "a" and "b" give "a,b,", and the
                // substring below drops the trailing comma to send "a,b".
                StringBuffer ids = new StringBuffer();
                for (BusinessCard businessCard : selectedCardList
                ) {
                    ids.append(businessCard.getBusinessCardId() + ",");
                }
                // With nothing selected no request is sent, and removeAll below changes nothing.
                if (ids.length() > 0)
                    batchDeleteBusinessCard(ids.toString().substring(0, ids.length() - 1), selectedCardList);

                // The cards leave the visible list at once, before the server replies.
                mBusinessCardList.removeAll(selectedCardList);
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends the comma-joined ids to the batch-delete endpoint and, on success, deletes locally
     * each id the server reports as deleted.
     */
    private void batchDeleteBusinessCard(String ids, final List<BusinessCard> selectedCardList) {
        showLoadingDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("companyProfileId", COMPANYPROFILEID);
        params.put("userId", loginBean.getUserId());
        params.put("sessionId", loginBean.getSessionId());
        params.put("businessCardIds", ids);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/user/batchDeleteBusinessCard").params(params).builder()
                .asyn(new InvalidUserCallBack<BatchDeleteBusinessCardResp>() {
                    @Override
                    public void onResponse(BatchDeleteBusinessCardResp response) {
                        dismissLoadingDialog();
                        if (HttpAPI2.isSuccess(response)) {
                            ArrayList<String> delSuccessCardIdList = response.getResultList().getDelSuccessCardIdList();
                            // A null or empty list of deleted ids skips the local deletes, but the
                            // list is still trimmed and refreshed.
                            if (delSuccessCardIdList != null && delSuccessCardIdList.size() > 0) {
                                for (String businessCardId : delSuccessCardIdList
                                ) {
                                    BusinessCardDao.deleteCard(BusinessCardListActivity.this, loginBean.getUserId(), businessCardId);
                                }
                            }
                            mBusinessCardList.removeAll(selectedCardList);
                            mAdapter.notifyDataSetChanged();
                            // In the delete flow this is the only refreshUI call, so the empty
                            // page appears only after a successful server reply.
                            refreshUI();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // On error only the dialog closes; the local deletes and list removal
                        // already done stay in place.
                        dismissLoadingDialog();
                    }
                });
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.cl_export) {
            isEdit(true);

        } else if (i == R.id.iv_checkall || i == R.id.tv_checkall) {
            mAdapter.checkAllOrNull();
        } else if (i == R.id.ll_export_xlsx) {
            // Writes the current selection to a file through XlxsUtil and offers the returned path
            // through the share dialog.
            String xlsPath = XlxsUtil.exportXlxs2(this, mAdapter.getSelectedList());
            File file = new File(xlsPath);
            new ShareDialog.Builder(this).create(file).show();
        } else if (i == R.id.ll_export_contacts) {
            ArrayList<BusinessCard> arrayList = new ArrayList<>();
            List<BusinessCard> selectedList = mAdapter.getSelectedList();
            for (BusinessCard business : selectedList) {
                arrayList.add(business);
            }

            // Each card triggers its own addContact call, and so its own permission request.
            if (arrayList.size() > 0) {
                for (BusinessCard businessCard : arrayList) {
                    addContact(businessCard.getName(), businessCard.getPhone());
                }
                Toast.makeText(this , getResources().getString(R.string.data_exported_successfully), Toast.LENGTH_LONG).show();
            }


            // These two lines swap the bars back; the adapter's edit flag is not changed here.
            mClExportSelect.setVisibility(View.GONE);
            mClExport.setVisibility(View.VISIBLE);

        } else if (i == R.id.ll_del) {
            deleteBusinessCardInLocalBySelectedCard();
        } else if (i == R.id.iv_close_export) {
            isEdit(false);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back leaves edit mode first and finishes only when not editing; it is consumed either
        // way, and every other key returns false without calling the base handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mAdapter.isEdit()) {
                isEdit(false);
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    /**
     * Updates the adapter's flag, which redraws every row, and swaps the action bar for the export
     * button or back.
     */
    private void isEdit(boolean b) {

        mAdapter.isEdit(b);

        if (b) {
            mClExportSelect.setVisibility(View.VISIBLE);
            mClExport.setVisibility(View.GONE);
        } else {
            mClExportSelect.setVisibility(View.GONE);
            mClExport.setVisibility(View.VISIBLE);
        }

    }


    /**
     * Shows the empty page when the adapter has no items and hides the page overlay otherwise.
     */
    public void refreshUI() {
        if (mAdapter.getItemCount() <= 0) {
            pageEmpty();
        } else {
            pageHide();
        }
    }


    /**
     * 添加联系人
     *
     * @param name 姓名
     * @param tel  电话
     */
    public void addContact(final String name, final String tel) {

        // Both contact permissions are requested each time; the rows are written only in
        // onGranted.
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS).build(), new AcpListener() {
            @Override
            public void onGranted() {
                ContentValues values = new ContentValues();
                //首先向RawContacts.CONTENT_URI执行一个空值插入，目的是获取系统返回的rawContactId
                Uri rawContactUri = getContentResolver().insert(ContactsContract.RawContacts.CONTENT_URI, values);
                // The id parsed from the returned uri links the name, phone and email rows below
                // to the new raw contact.
                long rawContactId = ContentUris.parseId(rawContactUri);
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                //设置内容类型
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE);
                //设置联系人名字
                values.put(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, name);
                //向联系人URI添加联系人名字
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                //设置内容类型
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);
                //设置联系人的电话号码
                values.put(ContactsContract.CommonDataKinds.Phone.NUMBER, tel);
                //设置电话类型
                values.put(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
                //向联系人电话号码URI添加电话号码
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
                values.clear();
                values.put(ContactsContract.Data.RAW_CONTACT_ID, rawContactId);
                // A third data row of work email type is added for the same raw contact.
                values.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE);
                // 设置Email信息
                values.put(ContactsContract.CommonDataKinds.Email.DATA, "");
                values.put(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
                getContentResolver().insert(ContactsContract.Data.CONTENT_URI, values);
            }

            // When permission is denied nothing is written and the user gets no message here.
            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }


    /**
     * Writes leads to a one-sheet workbook at path + ".xls", with a header row 0 and lead i in row
     * i + 1, so two leads fill rows 0 to 2. It reads no activity state.
     */
    public static void exportXLS(ArrayList<LeadModel> leadModels, String path) {
        WritableWorkbook wwb = null;
        try {
            wwb = Workbook.createWorkbook(new File(path + ".xls"));
        } catch (IOException e) {
            e.printStackTrace();
        }

        // If the workbook cannot be created, the error is printed and nothing is written.
        if (wwb != null) {
            //创建sheet1
            WritableSheet sheet = wwb.createSheet("销售线索", 0);
            // The column order here must match the order in which items are added per lead below:
            // company, address, name, phone, position, email, fax.
            String[] baseTitle = {"公司", "地址", "姓名", "电话", "职位", "邮箱", "传真"};
            for (int i = 0; i < baseTitle.length; i++) {
                Label labelTitle = new Label(i, 0, baseTitle[i]);
                // A cell that fails to add is printed and skipped, and the remaining cells are
                // still written.
                try {
                    sheet.addCell(labelTitle);
                } catch (RowsExceededException e) {
                    e.printStackTrace();
                } catch (WriteException e) {
                    e.printStackTrace();
                }
            }
            for (int i = 0; i < leadModels.size(); i++) {
                LeadModel leadModel = leadModels.get(i);
                ArrayList<String> items = new ArrayList<>();
                items.add(leadModel.getCompany());
                items.add(leadModel.getAddress());
                items.add(leadModel.getName());
                items.add(leadModel.getPhone());
                items.add(leadModel.getPosition());
                items.add(leadModel.getEmail());
                items.add(leadModel.getFax());
                int index = 0;
                for (String item : items) {
                    Label label = new Label(index++, i + 1, item);
                    try {
                        sheet.addCell(label);
                    } catch (RowsExceededException e) {
                        e.printStackTrace();
                    } catch (WriteException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        if (wwb == null) {
            return;
        }
        // The write must come before close for the cells to reach the file; errors are printed,
        // not rethrown.
        try {
            wwb.write();
            wwb.close();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (WriteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClicked(View view, int position) {
        // Keeps the tapped card so onActivityResult can update it in place, and stamps the company
        // id before sending it as a Serializable extra.
        BusinessCard businessCard = mBusinessCardList.get(position);
        mCurrentBusinessCard = businessCard;
        mCurrentBusinessCard.setCompanyProfileId(COMPANYPROFILEID);
        Intent intent = new Intent(BusinessCardListActivity.this, BusinessCardDetailActivity.class);
        intent.putExtra("BusinessCard",mCurrentBusinessCard);
        startActivityForResult(intent, RequestCode.REQUEST_OK);
    }
}
