/*
 * Lets a logged-in user write or edit a note tied to one object id, attach pictures, and save the
 * note both to a local database and to the server. The object id, type and title come from the
 * routed JSON extra, or from a serialized NoteBean, which overrides them. initData looks up the
 * local note for that object and user; if one exists it fills the form and becomes the note to
 * save, and a non-empty server id switches the request to edit mode. Each picked or captured image
 * gets an upload token and is uploaded, and update appends the resulting URL to the picture list
 * that the grid adapter shows. Saving writes the note locally with isUpdate 0 and posts it; on
 * success it stores the note again with isUpdate 1 and the server id.
 */
package com.obvetor.reedlgsapp.module.user.note;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.utils.DeviceUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.AddUpdateNoteResp;
import com.obvetor.reedlgsapp.common.bean.response.QiniuTokenResp;
import com.obvetor.reedlgsapp.common.utils.android.LogHelper;
import com.obvetor.reedlgsapp.common.utils.android.util.QiNiuUpLoadHelper;
import com.obvetor.reedlgsapp.common.widget.dialog.PictrueSelectDialog;
import com.obvetor.reedlgsapp.common.widget.mflistview.MyGridView;
import com.obvetor.reedlgsapp.framework.MyObserver;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.common.bean.db.NoteBean;
import com.obvetor.reslib.common.db.dao.NoteDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;
import com.obvetor.reslib.constant.RequestCode;
import com.obvetor.reslib.framework.base.BaseTitleActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 添加/编辑展会笔记 activity
 *
 */

public class AddNoteActivity extends BaseTitleActivity implements MyObserver {
    /**
     * 获取相册的code
     */
    private static int RESULT_RECOG_IMAGE = 2;
    /**
     * Path of the camera output file returned by DeviceUtil.systemCamera. It is saved in
     * onSaveInstanceState and restored in beforeOnCreate, so the camera result can still find the
     * file if the activity is recreated while the camera is open.
     */
    private String imageFileName;
    /**
     * 是否选择图片完整性的标识
     */
    private boolean error_flag;

    /**
     * Intent extra key under which actionStart puts the serialized NoteBean that beforeOnCreate
     * reads back.
     */
    public static final String KEY_NOTEBEAN = "KEY_NOTEBEAN";
    /**
     * 路由传入的参数（json）
     */
    @Autowired
    protected String extra;
    // ---------- View ----------
    private TextView mTvCompany;
    private EditText mEditContent;
    private MyGridView mGvContent;
    /**
     * Uploaded picture URLs. The adapter holds this same list object, so each change here must be
     * followed by notifyDataSetChanged. On save the list is joined with commas into the note's
     * pics field.
     */
    private List<String> pictureList = new ArrayList<>();
    private AddPictureAdapter pictureAdapter;
    /**
     * 展会id
     */
    private String mObjectId;
    /**
     * 展会名称
     */
    private String mTitle;
    /**
     * 笔记类型
     */
    private Integer mIsProduct;
    private UserBean loginBean;
    private NoteDao noteDao = new NoteDao();
    /**
     * The note that saveNote fills and writes. checkLocalAndFill sets it to the local note found
     * for this object or to a new NoteBean, so saving relies on initData having run.
     */
    private NoteBean saveNote;
    /**
     * True only when the local note already has a server id. In that case the request sends
     * showNoteId, and the id from the response is not copied back.
     */
    private boolean isEdit = false;
    @Override
    protected int setBodyViewId() {
        return R.layout.activity_note_add;
    }

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // Injection must happen before the parsing below, because it is what fills extra from the
        // route.
        ARouter.getInstance().inject(this);
        //解析传过来的参数，获取展会的id
        if (extra != null) {
            // Reads objId, isProduct and title from the routed JSON; any key that is absent leaves
            // its field null.
            JSONObject jsonObject = JSON.parseObject(extra);
            mObjectId = jsonObject.getString("objId");
            mIsProduct = jsonObject.getInteger("isProduct");
            mTitle = jsonObject.getString("title");
        }
        // actionStart passes the note to edit instead of "extra".
        NoteBean noteBean = (NoteBean) getIntent().getSerializableExtra(KEY_NOTEBEAN);
        // The note's values are assigned after the routed ones, so an edited note wins whenever
        // both are present.
        if (noteBean != null) {
            mObjectId = noteBean.getObjId();
            mIsProduct = noteBean.getType();
            mTitle = noteBean.getTitle();
        }
        // Restores the camera file path after recreation, so a camera result that arrives on a
        // fresh instance can still be handled.
        if (savedInstanceState != null) {
            this.error_flag = savedInstanceState.getBoolean("photo_error");
            this.imageFileName = savedInstanceState.getString("imageFileName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("imageFileName", imageFileName);
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.add_exhibition_note));
        setRightText(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveNote();
            }
        });
        mTvCompany = (TextView) findViewById(R.id.acty_noteadd_tv_company);
        mEditContent = (EditText) findViewById(R.id.acty_noteadd_edit_content);
        mGvContent = (MyGridView) findViewById(R.id.acty_noteadd_gv_content);
        // The adapter gets the same list instance, so later additions and removals in this
        // activity show up after notifyDataSetChanged.
        pictureAdapter = new AddPictureAdapter(pictureList, this);
        mGvContent.setAdapter(pictureAdapter);
        pictureAdapter.setAddPictureListener(new AddPictureAdapter.AddPictureListener() {
            @Override
            public void addPicture() {
                upload();
            }
        });
        pictureAdapter.setDeletePictureListener(new AddPictureAdapter.DeletePictureListener() {
            @Override
            public void delete(int position) {
                // Grid positions below the list size map directly to list indexes, because the add
                // cell always comes after the last picture.
                pictureList.remove(position);
                pictureAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initData() {
        loginBean = ReedlgsApplication.getUserInfoBean(this);
        // Without a user the screen finishes before checkLocalAndFill, which needs the user id to
        // query the local notes.
        if (loginBean == null) {
            showShortToast(getString(R.string.needs_login));
            finish();
            return;
        }
        //展会名称 题目
        mTvCompany.setText(LanguageHelper.showLanguageText(this, mTitle));
        //编辑笔记的时候需要填充数据
        checkLocalAndFill();
    }

    /**
     * 保存数据
     */
    private void saveNote() {
        String contentString = mEditContent.getText().toString();
        // Only a completely empty text is rejected; text made only of spaces is still saved.
        if (contentString == null || "".equals(contentString)) {
            showShortToast("笔记内容不能为空！");
            return;
        }
        saveNote.setTitle(mTitle);
        saveNote.setUserId(loginBean.getUserId());
        // The key joins the user id and the object id with no separator. For example, user "u1"
        // and object "42" give "u142".
        saveNote.setUserObjId(loginBean.getUserId() + mObjectId);
        // isUpdate 0 is the value stored before the server answers. The success callback writes
        // the same note again with 1.
        saveNote.setIsUpdate(0);
        saveNote.setIsDelete(0);
        saveNote.setContent(contentString);
        saveNote.setObjId(mObjectId);
        saveNote.setType(mIsProduct);
        //把pictureList转为String
        String pics = list2String(pictureList);
        saveNote.setPics(pics);
        // Local time to the second, in the pattern year-month-day hour:minute:second.
        String timeString = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis()));
        saveNote.setTime(timeString);
        //保存到本地
        saveNoteToDB(saveNote);
        //网络请求添加笔记
        requestAddNote(saveNote);
    }

    private void saveNoteToDB(NoteBean noteBean) {
        List<NoteBean> noteList = new ArrayList<>();
        noteList.add(noteBean);
        int index1 = (int) noteDao.Initupsert(AddNoteActivity.this, noteList);
        LogHelper.logE("ATU", "添加笔记到数据库的返回值：" + index1);
    }

    /**
     * 网络请求添加笔记
     */
    private void requestAddNote(NoteBean noteBean) {
        if (loginBean == null) {
            return;
        }
        showLoadingDialog("");
        Map<String, String> params = new HashMap<>();
        params.put("userId", loginBean.getUserId());
        params.put("sessionId", loginBean.getSessionId());
        if (isEdit) {
            // showNoteId is sent only when editing, which is how the same endpoint tells an update
            // apart from a new note.
            params.put("showNoteId", noteBean.getId());
        }
        params.put("objId", noteBean.getObjId());
        params.put("content", noteBean.getContent());
        params.put("type", noteBean.getType() + "");
        params.put("pics", noteBean.getPics());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/saveOrUpdateShowNote.do").params(params).builder()
                .asyn(new InvalidUserCallBack<AddUpdateNoteResp>() {
                    @Override
                    public void onError(Call call, Exception e) {
                        dismissLoadingDialog();
                        showShortToast(e.getMessage());
                    }

                    @Override
                    public void onResponse(AddUpdateNoteResp resp) {
                        dismissLoadingDialog();
                        if (HttpAPI2.isSuccess(resp)) {
                            showShortToast("添加笔记成功!");
                            if (!isEdit) {
                                AddUpdateNoteResp.ResultListBean resultList = resp.getResultList();
                                // A new note takes its server id from the response, so when it is
                                // opened again checkLocalAndFill sets isEdit.
                                noteBean.setId(resultList.getId());
                            }
                            noteBean.setIsUpdate(1);
                            noteBean.setIsDelete(0);
                            // The note is stored again with the server id and isUpdate 1. The
                            // screen closes only on success; after a failure the note stays saved
                            // locally with isUpdate 0.
                            saveNoteToDB(noteBean);
                            finish();
                        } else {
                            showShortToast("添加笔记失败!");
                        }
                    }
                });
    }

    /**
     * 把list转成string，用逗号分开
     */
    private String list2String(List<String> pictureList) {
        // Commas go between items only. For example, ["a","b"] gives "a,b", and an empty list
        // gives "".
        StringBuffer sb = new StringBuffer();
        int size = pictureList.size();
        for (int i = 0; i < size; i++) {
            String s = pictureList.get(i);
            sb.append(s);
            if (i != size - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }


    /**
     * 图片添加跳转
     */
    private void upload() {
        showPublishDialog();
    }


    /**
     * 底部选项弹框显示
     */
    private void showPublishDialog() {
        PictrueSelectDialog dialog = new PictrueSelectDialog(AddNoteActivity.this);
        dialog.setOnPictrueSelectedListener(new PictrueSelectDialog.OnPictrueSelectedListener() {
            @Override
            public void onCamera(Dialog dialog) {
                // The camera opens only after both storage and camera permissions are granted; a
                // denial does nothing. The dialog is dismissed straight away, without waiting for
                // the permission answer.
                Acp.getInstance(AddNoteActivity.this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // Keeps the output path so that onActivityResult can find the photo under
                        // RequestCode.OPEN_CAMERA.
                        imageFileName = DeviceUtil.systemCamera(AddNoteActivity.this, RequestCode.OPEN_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {
                    }
                });
                dialog.dismiss();
            }

            @Override
            public void onPhotoAlbum(Dialog dialog) {
                // Opens the gallery picker. Its result comes back under RESULT_RECOG_IMAGE, which
                // is 2.
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_RECOG_IMAGE);
                dialog.dismiss();

            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled, so a cancelled pick or capture does nothing.
        if (requestCode == RESULT_RECOG_IMAGE && resultCode == RESULT_OK) {
            // error_flag is only ever read back from saved state. When it is set, the pick is
            // ignored and the user is asked to choose again.
            if (error_flag) {
                //异常时提醒重新选择照片
                showShortToast(getResources().getString(R.string.reagain_choose_photo));
            } else {
                Uri localUri = data.getData();
                String[] arrayOfString = new String[1];
                // Asks the media provider for the file path column of the picked image.
                arrayOfString[0] = "_data";//返回图片的绝对路径
                Cursor localCursor = getContentResolver().query(localUri,
                        arrayOfString, null, null, null);
                //当Cursor不为空的情况下进行解析
                if (localCursor == null) {
                    // When the provider returns no cursor, the URI's own path is uploaded instead.
                    RequestToken(localUri.getPath());
                    return;
                }
                int columnIndex = localCursor.getColumnIndex(arrayOfString[0]);
                // The column value is used only when the cursor has a row and the column exists;
                // otherwise the URI path is used.
                String str2 = localCursor.moveToFirst() && columnIndex >= 0
                        ? localCursor.getString(columnIndex) : localUri.getPath();
                localCursor.close();
                //调用单张上传功能
                RequestToken(str2);
            }
        } else if (requestCode == RequestCode.OPEN_CAMERA && resultCode == RESULT_OK) {
            // The camera branch relies on imageFileName, which was set when the camera started or
            // restored after recreation.
            File file = new File(imageFileName);
            try {
                // Also adds the photo to the system gallery before uploading it. If the file is
                // missing or memory runs out, the exception is printed and nothing is uploaded.
                MediaStore.Images.Media.insertImage(
                        getContentResolver(),
                        file.getAbsolutePath(), null, null);
                RequestToken(file.getAbsolutePath());
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取到七牛云的token
     */
    private void RequestToken(final String pic_Suffix) {
        // Takes the text after the last dot as the file extension. For example, "/sd/photo.jpg"
        // gives "jpg"; a path with no dot gives the whole string, because -1 + 1 is 0.
        String Pic_Suffix = pic_Suffix.substring(pic_Suffix.lastIndexOf(".") + 1);
        Map<String, String> params = new HashMap<String, String>();
        params.put("pic_Suffix", Pic_Suffix);
        // The loading dialog stays open through the upload; error paths here close it, and update
        // closes it when a result arrives.
        showLoadingDialog("");
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getQiniuToken.do").params(params).builder().asyn(new InvalidUserCallBack<QiniuTokenResp>() {
            @Override
            public void onResponse(QiniuTokenResp resp) {
                if (HttpAPI2.isSuccess(resp)) {
                    // On success the upload goes to QiNiuUpLoadHelper with the token, the full
                    // local path and the picture URL from the server, and the dialog is left open.
                    QiNiuUpLoadHelper.getInstance().uploadSingleImage(AddNoteActivity.this, resp.getResultList().getUpToken(), pic_Suffix,
                            resp.getResultList().getPictureUrl());
                } else {
                    dismissLoadingDialog();
                    Toast.makeText(AddNoteActivity.this, resp.getResultDesc(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onError(Call call, Exception e) {
                dismissLoadingDialog();
                showShortToast(e.getMessage());
            }
        });
    }

    @Override
    public void update(String messageName, String message) {
        dismissLoadingDialog();
        // Builds the displayed URL by putting the base from the "reedlgs.host" system property in
        // front of the message; the default is used when the property is unset.
        String picPath = System.getProperty("reedlgs.host", "http://static.example/") + message;
        pictureList.add(picPath);
        pictureAdapter.notifyDataSetChanged();
        FLog.v("ATU", "上传图片成功：" + picPath);
    }

    /**
     * Opens the screen for an existing note. beforeOnCreate reads it back, and its object id, type
     * and title replace any routed values.
     */
    public static void actionStart(Context context, NoteBean noteBean) {
        //通过intent传递对象，对象需要实现序列化
        Intent intent = new Intent(context, AddNoteActivity.class);
        intent.putExtra(KEY_NOTEBEAN, noteBean);
        context.startActivity(intent);
    }

    /**
     * 查询本地数据库，并且填充数据
     */
    private void checkLocalAndFill() {
        // Only the first matching note is used, even when the query returns several.
        List<NoteBean> noteBeans = noteDao.queryNoteByObjId(this, mObjectId, loginBean.getUserId());
        if (noteBeans.size() > 0) {
            NoteBean localNote = noteBeans.get(0);
            // Edit mode needs a server id that is both non-null and non-empty; a note saved only
            // locally stays in add mode.
            if (localNote.getId() != null && !"".equals(localNote.getId())) {
                isEdit = true;
            }
            mEditContent.setText(localNote.getContent());
            List<String> pictrueList = stringToList(localNote.getPics());
            // The list is cleared and refilled in place, rather than replaced, so the adapter
            // keeps seeing the same list object.
            pictureList.clear();
            if (pictrueList != null) {
                pictureList.addAll(pictrueList);
            }
            pictureAdapter.notifyDataSetChanged();
            //保存的时候才把他添加到本地数据库
            saveNote = localNote;
        } else {
            saveNote = new NoteBean();
        }
    }

    private List<String> stringToList(String pics) {
        // Returns null for null or empty input, which the caller checks for. Otherwise it splits
        // on commas, so "a,b" gives ["a","b"].
        if (pics != null && !"".equalsIgnoreCase(pics)) {
            String[] split = pics.split(",");
            return Arrays.asList(split);
        } else {
            return null;
        }
    }
}
