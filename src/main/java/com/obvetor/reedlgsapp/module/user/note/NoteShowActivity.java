/*
 * Shows a stored note, with its title, content and a picture grid built from comma-separated pics.
 * The edit button opens NoteEditActivity for a result, and a returned RESULT_CODE replaces the
 * note and redraws the screen through refreshUI. Tapping the title view runs detection, which
 * first needs the note's event edition in the local database. It then checks a shared-preference
 * request record for that edition. With a record, it starts ShowInitService and, for type 0 or 1,
 * opens the company or product page through ARouterJump when a matching local row exists; without
 * one, it offers a download dialog.
 */
package com.obvetor.reedlgsapp.module.user.note;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obvetor.base.sp.Sp;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.common.widget.dialog.EventEditionDownloadHintDialog;
import com.obvetor.reedlgsapp.common.widget.mflistview.MyGridView;
import com.obvetor.reedlgsapp.service.ShowInitService;
import com.obvetor.reedlgsapp.service.TaskInfo;
import com.obvetor.reslib.common.bean.db.CompanyProfile;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.bean.db.Product;
import com.obvetor.reslib.common.db.dao.CompanyProfileDao;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.db.dao.ProductDao;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.framework.base.BaseTitleActivity;
import com.obvetor.reslib.other.ARouterJump;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 笔记显示界面
 */

public class NoteShowActivity extends BaseTitleActivity implements View.OnClickListener {

    /**
     * The same key string NoteEditActivity reads and writes, so both screens pass the note under
     * one name.
     */
    public static final String KEY_NOTEBEAN = "KEY_NOTEBEAN";

    /**
     * Request code for opening NoteEditActivity; RESULT_CODE is what that activity sets on a
     * successful save, and onActivityResult requires both.
     */
    public static final int REQUEST_CODE = 0;
    public static final int RESULT_CODE = 1;
    private NoteBean noteBean;
    private TextView mTvCompany;
    private TextView mTvContent;
    private MyGridView mGvContent;

    private PictureAdapter pictureAdapter;
    private List<String> pictureList = new ArrayList<>();

    private CompanyProfileDao companyProfileDao = new CompanyProfileDao();

    private ProductDao productDao = new ProductDao();

    public EventEditionCardDao mEventEditionCardDao = new EventEditionCardDao();

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        Intent intent = getIntent();
        // Read here so the note is set before initData calls refreshUI.
        noteBean = (NoteBean) intent.getSerializableExtra(KEY_NOTEBEAN);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_note_show;
    }

    @Override
    protected void initBodyUI() {
        setRightText(getResources().getString(R.string.edit), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(NoteShowActivity.this, NoteEditActivity.class);
                intent.putExtra(KEY_NOTEBEAN, noteBean);
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        mTvCompany = (TextView) findViewById(R.id.acty_noteshow_tv_company);
        mTvContent = (TextView) findViewById(R.id.acty_noteshow_tv_content);
        mGvContent = (MyGridView) findViewById(R.id.acty_noteshow_gv_content);

        pictureAdapter = new PictureAdapter(this, pictureList);
        mGvContent.setAdapter(pictureAdapter);

        mTvCompany.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        refreshUI();
    }

    /**
     * 刷新UI
     */
    private void refreshUI() {
        String NoteTitle=noteBean.getTitle();
        // The localized title is used for both the screen title and the title view.
        String showLanguageText=LanguageHelper.showLanguageText(this,NoteTitle);
        setTitleText(showLanguageText);
        mTvCompany.setText(showLanguageText);
        mTvContent.setText(noteBean.getContent());
        List<String> list = stringToList(noteBean.getPics());
        // Cleared even when the new list is null, so a note whose pictures were all removed shows
        // an empty grid after editing.
        pictureList.clear();
        if (list != null) {
            pictureList.addAll(list);
        }
        pictureAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acty_noteshow_tv_company:
                detection(this,noteBean);
                break;
        }
    }

    private List<String> stringToList(String images) {
        if (images != null && !"".equalsIgnoreCase(images)) {
            List<String> listData = Arrays.asList(images.split(","));
            return listData;
        }
        return null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as backing out of the editor, leaves the shown note unchanged.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_CODE) {
            noteBean = (NoteBean) data.getSerializableExtra(KEY_NOTEBEAN);
            refreshUI();
        }
    }

    /**
     * Starts this screen with the given note under KEY_NOTEBEAN.
     */
    public static void actionStart(Context context, NoteBean bean) {
        Intent intent = new Intent(context, NoteShowActivity.class);
        intent.putExtra(KEY_NOTEBEAN, bean);
        context.startActivity(intent);
    }

    public void detection(final Context context, NoteBean note) {
        // With no locally stored edition for the note, nothing else is tried.
        List<EventEdition> eventEditionCompany = mEventEditionCardDao.querryEvenID(context, note.getEventEditionId());//根据id从数据库查询Card
        if (eventEditionCompany == null || eventEditionCompany.size() <= 0) {
            showShortToast(getResources().getString(R.string.no_data));
            return;
        }
        //读取该展会的请求记录，"0"表示没有请求记录
        boolean isNeedUpdate = "0".equals(Sp.getString(getApplicationContext(), "RequestTime" + note.getEventEditionId(), "0"));
        if (!isNeedUpdate) {
            EventEdition value = new EventEdition();
            value.setId(note.getEventEditionId());
            value.setEventCode(note.getEventCode());
            //先唤起更新数据
            ShowInitService.startService(this, new TaskInfo(note.getEventEditionId(), null));
            // Type 0 opens a company and type 1 a product. Any other type does nothing after the
            // service has started.
            switch (note.getType()) {
                case 0:
                    if (note.getObjId() == null || note.getEventEditionId() == null) {
                        showShortToast(getResources().getString(R.string.no_data));
                        return;
                    }
                    // A company page opens only if a local company row matches both the object id
                    // and the edition id.
                    List<CompanyProfile> companyProfile = companyProfileDao.queryCompanyListByCompanyProfileIdAndEventEditioinId(context, note.getObjId(), note.getEventEditionId());
                    if (companyProfile != null && companyProfile.size() > 0) {
                        toCompanyDetailsActivity();
                    } else {
                        showShortToast(getResources().getString(R.string.no_data));
                    }
                    break;
                case 1:
                    if (note.getObjId() == null || note.getEventEditionId() == null) {
                        showShortToast(getResources().getString(R.string.no_data));
                        return;
                    }
                    // Same check for products, through a fresh ProductDao rather than the field.
                    List<Product> pro = new ProductDao().ProductByfindCompany(context, note.getObjId(), note.getEventEditionId());
                    if (pro != null && pro.size() > 0) {
                        toProductDetailsActivity();
                    } else {
                        showShortToast(getResources().getString(R.string.no_data));
                    }
                    break;
            }
        } else
        //没有请求记录则弹框提示下载
        {
            EventEdition eventEdition = null;
            if (note != null) {
                // Only a valid edition gets the download dialog, which is given its id and name.
                eventEdition = mEventEditionCardDao.queryValidEventEditionById(this, note.getEventEditionId());
            }
            if (eventEdition != null) {
                new EventEditionDownloadHintDialog(context, eventEdition.getId(), eventEdition.getName()).show();
            } else {
                showShortToast(getResources().getString(R.string.no_data));
            }
        }
    }
    /**
     * Uses the noteBean field, which is the note detection was called with from onClick.
     */
    private void toCompanyDetailsActivity() {
        ARouterJump.jumpCompany(noteBean.getObjId(),noteBean.getEventCode());
    }

    private void toProductDetailsActivity() {
        ARouterJump.jumpProduct(noteBean.getObjId(),noteBean.getEventCode());
    }
}
