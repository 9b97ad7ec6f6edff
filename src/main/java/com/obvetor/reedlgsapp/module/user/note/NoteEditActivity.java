/*
 * Edits one note passed in the intent, showing its title, content and a picture grid. The grid is
 * backed by pictureList, which is filled from the note's comma-separated pics. A new picture comes
 * from the camera or the gallery. Its file extension is sent to a token endpoint, then the file is
 * handed to QiNiuUpLoadHelper with this activity as the MyObserver, and update() appends the
 * uploaded URL to pictureList. Saving first writes the note locally with isUpdate 0 and posts a
 * NOTE_CHANGE event, then sends it to the server. On success it saves again with isUpdate 1 and
 * returns the note to NoteShowActivity through setResult.
 */
package com.obvetor.reedlgsapp.module.user.note;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mylhyl.acp.Acp;
import com.mylhyl.acp.AcpListener;
import com.mylhyl.acp.AcpOptions;
import com.obvetor.base.utils.DeviceUtil;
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

import org.simple.eventbus.EventBus;

public class NoteEditActivity extends BaseTitleActivity implements MyObserver {
    /**
     * The note being edited, read from the intent in initData, changed in place by save and then
     * returned to the caller.
     */
    private NoteBean noteBean;
    private TextView mTvCompany;
    private EditText mEditContent;
    private MyGridView mGvContent;
    private AddPictureAdapter pictureAdapter;
    /**
     * The one list the adapter also holds, so every add or remove here must be followed by
     * notifyDataSetChanged for the grid to match.
     */
    private List<String> pictureList = new ArrayList<>();
    private UserBean loginBean;
    private NoteDao noteDao;

    /**
     * Path of the camera output file. It is kept in the saved state so onActivityResult can still
     * find the photo if the activity was recreated while the camera app was in front.
     */
    private String imageFileName;
    /**
     * Request code for the gallery picker, matched again in onActivityResult to tell a gallery
     * result from a camera result.
     */
    private static int RESULT_RECOG_IMAGE = 2;
    /**
     * Restored from the saved state under "photo_error"; while true, a gallery result is not read
     * and the user is asked to choose again.
     */
    private boolean error_flag;
    private QiniuTokenResp baseResponseBean;

    @Override
    protected void beforeOnCreate(Bundle savedInstanceState) {
        super.beforeOnCreate(savedInstanceState);
        // On a first launch there is no saved state, so both fields keep their defaults.
        if (savedInstanceState != null) {
            error_flag = savedInstanceState.getBoolean("photo_error");
            imageFileName = savedInstanceState.getString("image_file_name");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("image_file_name", imageFileName);
    }

    @Override
    protected int setBodyViewId() {
        return R.layout.activity_note_edit;
    }

    @Override
    protected void initBodyUI() {
        setTitleText(getResources().getString(R.string.modify_note));
        setRightText(getResources().getString(R.string.save), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mTvCompany = (TextView) findViewById(R.id.acty_noteedit_tv_company);
        mEditContent = (EditText) findViewById(R.id.acty_noteedit_edit_content);
        mGvContent = (MyGridView) findViewById(R.id.acty_noteedit_gv_content);
        pictureAdapter = new AddPictureAdapter(pictureList, this);
        pictureAdapter.setAddPictureListener(new AddPictureAdapter.AddPictureListener() {
            @Override
            public void addPicture() {
                upload();
            }
        });
        pictureAdapter.setDeletePictureListener(new AddPictureAdapter.DeletePictureListener() {
            @Override
            public void delete(int position) {
                // The adapter's position is used directly as the index into pictureList, which
                // only holds because the adapter displays this same list.
                pictureList.remove(position);
                pictureAdapter.notifyDataSetChanged();
            }
        });
        mGvContent.setAdapter(pictureAdapter);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        // The caller must pass the note under "KEY_NOTEBEAN", as NoteShowActivity does, because
        // the lines below read from it without a check.
        noteBean = (NoteBean) intent.getSerializableExtra("KEY_NOTEBEAN");
        String NoteTitle=noteBean.getTitle();
        mTvCompany.setText(LanguageHelper.showLanguageText(this,NoteTitle));
        mEditContent.setText(noteBean.getContent());
        // For pics "a.jpg,b.jpg" this gives two entries; for null or "" it gives null and the grid
        // stays empty.
        List<String> list = string2List(noteBean.getPics());
        if (list != null) {
            pictureList.clear();
            pictureList.addAll(list);
            pictureAdapter.notifyDataSetChanged();
        }
        // Supplies the userId and sessionId that requestSaveNote sends.
        loginBean = ReedlgsApplication.getUserInfoBean(this);
        noteDao = new NoteDao();
    }

    /**
     * Returns null rather than an empty list for null or empty input. The result of Arrays.asList
     * cannot grow, which is why initData copies it into pictureList.
     */
    private List<String> string2List(String images) {
        if (images != null && !"".equalsIgnoreCase(images)) {
            List<String> listData = Arrays.asList(images.split(","));
            return listData;
        }
        return null;
    }

    /**
     * Joins with commas and no trailing comma, so [a, b, c] becomes "a,b,c" and an empty list
     * becomes "".
     */
    private String list2String(List<String> list) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i));
            if (i != list.size() - 1) {
                sb.append(",");
            }
        }
        return sb.toString();
    }

    /**
     * 保存笔记
     */
    private void save() {
        String content = mEditContent.getText().toString();
        // Only an exactly empty string is rejected; content made only of spaces is saved.
        if (content == null || "".equals(content)) {
            showShortToast("笔记内容不能为空！");
            return;
        }
        // Marks the local copy as not yet synced; it changes to 1 only after the server confirms,
        // so the database row shows whether the edit reached the server.
        noteBean.setIsUpdate(0);//未更新
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        noteBean.setTime(sdf.format(new Date(System.currentTimeMillis())));
        noteBean.setContent(content);
        noteBean.setPics(list2String(pictureList));

        //保存到本地数据库
        saveToDB();

        //在线编辑笔记
        requestSaveNote();
    }

    /**
     * Wraps the note in a one-element list for Initupsert, logs the returned value, and posts the
     * note on EventBus with the tag "NOTE_CHANGE". A successful save calls it twice, once with
     * isUpdate 0 and once with 1.
     */
    private void saveToDB() {
        List list = new ArrayList();
        list.add(noteBean);
        long l = noteDao.Initupsert(this, list);
        LogHelper.logE("ATU", "编辑笔记到数据库的返回值：" + l);
        EventBus.getDefault().post(noteBean, "NOTE_CHANGE");
    }

    private void requestSaveNote() {
        // The dialog is dismissed in both onResponse and onError.
        showLoadingDialog("");
        Map<String, String> parmars=new HashMap<>();
        parmars.put("userId",loginBean.getUserId());
        parmars.put("sessionId",loginBean.getSessionId());
        parmars.put("showNoteId",noteBean.getId());
        parmars.put("objId",noteBean.getObjId());
        parmars.put("content",noteBean.getContent());
        // The integer type is sent as a string by concatenating it with "".
        parmars.put("type",noteBean.getType()+"");
        parmars.put("pics",noteBean.getPics());
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/saveOrUpdateShowNote.do")
                .params(parmars)
                .builder().asyn(new InvalidUserCallBack<AddUpdateNoteResp>() {
            @Override
            public void onResponse(AddUpdateNoteResp response) {
                dismissLoadingDialog();
                if (HttpAPI2.isSuccess(response)) {
                    LogHelper.logE("ATU", response.getResultDesc());
                    showShortToast("修改笔记成功!");
                    // Set before the second saveToDB so the stored row records the sync. On
                    // failure the row keeps 0 and the activity stays open.
                    noteBean.setIsUpdate(1);

                    //保存到本地数据库
                    saveToDB();

                    //跳转到笔记显示页面
                    Intent intent = new Intent();
                    intent.putExtra(NoteShowActivity.KEY_NOTEBEAN, noteBean);
                    // NoteShowActivity accepts only this result code and reads the note back from
                    // KEY_NOTEBEAN to redraw.
                    setResult(NoteShowActivity.RESULT_CODE, intent);
                    finish();
                } else {
                    showShortToast("修改笔记失败!");
                    LogHelper.logE("ATU", response.getResultDesc());
                }

            }

            @Override
            public void onError(Call request, Exception error) {
                dismissLoadingDialog();
                showShortToast(error.getMessage());
            }
        });
    }

    /**
     * 上传图片
     */
    private void upload() {
        //选择图片方式
        showPublishDialog();
    }

    /**
     * The camera choice asks for storage and camera permissions through Acp before launching. The
     * gallery choice uses ACTION_PICK on external images. Both results return through
     * onActivityResult.
     */
    private void showPublishDialog() {
        PictrueSelectDialog dialog = new PictrueSelectDialog(this);
        dialog.setOnPictrueSelectedListener(new PictrueSelectDialog.OnPictrueSelectedListener() {
            @Override
            public void onCamera(Dialog dialog) {
                //相机拍照
                Acp.getInstance(NoteEditActivity.this).request(new AcpOptions.Builder()
                        .setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                        .build(), new AcpListener() {
                    @Override
                    public void onGranted() {
                        // systemCamera is given the request code and returns the output file path,
                        // which the camera branch of onActivityResult reads.
                        imageFileName = DeviceUtil.systemCamera(NoteEditActivity.this, RequestCode.OPEN_CAMERA);
                    }

                    @Override
                    public void onDenied(List<String> permissions) {

                    }
                });
                // The dialog closes at once, without waiting for the permission answer.
                dialog.dismiss();
            }

            @Override
            public void onPhotoAlbum(Dialog dialog) {
                //相册选取
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RESULT_RECOG_IMAGE);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_RECOG_IMAGE && resultCode == Activity.RESULT_OK) {
            //判断是否是选取相册时异常，再次请求文件存储权限
            if (error_flag) {
                showShortToast(getResources().getString(R.string.reagain_choose_photo));
            } else {
                Uri uri = data.getData();
                String[] column = {MediaStore.Images.Media.DATA};
                // Asks the media store for the DATA column to turn the content URI into a file
                // path for upload.
                Cursor cursor = getContentResolver().query(uri, column, null, null, null);
                if (cursor == null) { //当选择的图片不在媒体库时，cursor为null
                    RequestToken(uri.getPath());
                    return;
                }
                // Only the first row is read.
                cursor.moveToFirst();
                int columnIndex = cursor.getColumnIndex(column[0]);
                String path = cursor.getString(columnIndex);
                cursor.close();
                RequestToken(path);
            }
        } else if (requestCode == RequestCode.OPEN_CAMERA && resultCode == Activity.RESULT_OK) {
            //相机拍照
            File background = new File(imageFileName);
            try {
                // Copies the photo into the media store so it appears in the gallery, then uploads
                // from the original file path. If either caught error occurs, nothing is uploaded
                // and no message is shown.
                MediaStore.Images.Media.insertImage(getContentResolver(), background.getAbsolutePath(), null, null);
                RequestToken(background.getAbsolutePath());
            } catch (OutOfMemoryError e) {
            } catch (FileNotFoundException e) {
            }
        }
    }

    /**
     * pic_Suffix is the full file path. Only the text after the last dot is sent:
     * "/sdcard/DCIM/a.jpg" gives "jpg", and a path with no dot is sent whole. The token response
     * supplies the upload token and picture URL for uploadSingleImage.
     */
    private void RequestToken(final String pic_Suffix) {
        final String pic_Name = pic_Suffix.substring(pic_Suffix.lastIndexOf(".") + 1);//取出图片后缀
        Map<String, String> params = new HashMap<>();
        params.put("pic_Suffix", pic_Name);
        // The loading dialog stays open through the upload. It is closed in update() on
        // completion, or here when the token request fails.
        showLoadingDialog("");
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/getQiniuToken.do")
                .params(params)
                .builder().asyn(new InvalidUserCallBack<QiniuTokenResp>() {
            @Override
            public void onResponse(QiniuTokenResp response) {
                if (HttpAPI2.isSuccess(response)) {
                    baseResponseBean = response;
                    QiNiuUpLoadHelper.getInstance().uploadSingleImage(NoteEditActivity.this, response.getResultList().getUpToken(), pic_Suffix, response.getResultList().getPictureUrl());
                } else {
                    dismissLoadingDialog();
                    Toast.makeText(NoteEditActivity.this, response.getResultDesc(), Toast.LENGTH_LONG).show();
                }

            }

            @Override
            public void onError(Call request, Exception error) {
                dismissLoadingDialog();
                showShortToast(error.getMessage());
            }
        });
    }

    /**
     * Observer callback after an upload. It closes the dialog opened by RequestToken and appends
     * keyValue to pictureList, prefixed by the "reedlgs.host" system property or its default, so
     * keyValue "x.jpg" becomes that prefix followed by "x.jpg".
     */
    @Override
    public void update(String keyName, String keyValue) {
        dismissLoadingDialog();
        pictureList.add(System.getProperty("reedlgs.host", "http://static.cdn.example/") + keyValue);
        pictureAdapter.notifyDataSetChanged();
    }
}
