/*
 * Routes WebView file-input requests to system pickers and hands the chosen URI back to the page.
 * The openFileChooser overloads store a single-URI callback and start a GET_CONTENT chooser under
 * REQUEST_FILE. onShowFileChooser stores a multi-URI callback and starts an image chooser under
 * REQUEST_FILE_5, with a camera entry when one can be offered. The host activity must forward its
 * onActivityResult here; the request code decides which stored callback is answered, and that
 * callback is then cleared.
 */
package com.obvetor.bridge.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DWebChromeClient extends WebChromeClient {
    /**
     * Set by the openFileChooser overloads and answered, then cleared, on a REQUEST_FILE result.
     */
    private ValueCallback<Uri> mUploadMessage;
    /**
     * The "file:" URI string of the most recent temp photo file, returned to the page when the
     * camera result carries no intent.
     */
    private String mCameraPhotoPath;
    private Activity activity;
    /**
     * onActivityResult switches on these codes alone, so the host activity must not reuse them for
     * its own requests.
     */
    private static final int REQUEST_FILE = 104;
    private static final int REQUEST_FILE_5 = 105;
    private ValueCallback<Uri[]> mFilePathCallback;

    public DWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    // file upload callback

    /**
     * 旧版WebView的文件选择
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsgs) {
        mUploadMessage = uploadMsgs;
        openFileChooser("image/*");
    }

    /**
     * 旧版WebView的文件选择
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType) {
        mUploadMessage = uploadMsgs;
        // Opens the picker for any type; acceptType is not consulted.
        openFileChooser("*/*");
    }

    /**
     * 旧版WebView的文件选择
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsgs, String acceptType, String capture) {
        mUploadMessage = uploadMsgs;
        openFileChooser("image/*");
    }

    /**
     * 文件选择，同时提供拍照选项
     */
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
        // An earlier request still pending is cancelled with null, so only one multi-URI callback
        // is held at a time.
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(null);
        }
        mFilePathCallback = filePathCallback;

        Intent intentCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera choice is offered only if some activity handles image capture; if the temp
        // file cannot be created, the capture intent is dropped and only the gallery pick remains.
        if (intentCapture.resolveActivity(activity.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
                intentCapture.putExtra("PhotoPath", mCameraPhotoPath);
            } catch (IOException ex) {
                // Error occurred while creating the File
                ex.printStackTrace();
            }

            // Continue only if the File was successfully created
            if (photoFile != null) {
                // Stored as a "file:" URI string so onActivityResult can parse it directly;
                // EXTRA_OUTPUT makes the camera write the photo to that file.
                mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
                intentCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                        Uri.fromFile(photoFile));
            } else {
                intentCapture = null;
            }
        }

        onShowFileChooser(intentCapture);
        // Returning true tells WebView the request is handled, so filePathCallback must later
        // receive a value.
        return true;
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        // The public Pictures directory on external storage; createTempFile throws IOException if
        // the file cannot be created there.
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        return imageFile;
    }

    /**
     * 打开系统文件选择
     */
    private void openFileChooser(String acceptType) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType(acceptType);
        activity.startActivityForResult(
                Intent.createChooser(i, "选择"),
                REQUEST_FILE);
    }

    /**
     * 打开图片选择，附带拍照选项
     */
    private void onShowFileChooser(Intent intentCapture) {
        Intent intentPick = new Intent(Intent.ACTION_PICK, null);
        intentPick.setType("image/*");

        // EXTRA_INITIAL_INTENTS adds choices shown beside the pick handlers; the array is empty
        // when there is no camera entry.
        Intent[] intentArray = intentCapture != null ? new Intent[]{intentCapture} : new Intent[0];
        Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
        chooserIntent.putExtra(Intent.EXTRA_TITLE, "文件选择");
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intentPick);
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

        activity.startActivityForResult(chooserIntent, REQUEST_FILE_5);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        switch (requestCode) {
            case REQUEST_FILE: {
                // A cancelled pick, or one with no data, gives null, which still answers the
                // callback; mUploadMessage must have been set by an openFileChooser call.
                Uri result = intent == null ? null : intent.getData();
                mUploadMessage.onReceiveValue(result);
                mUploadMessage = null;

                break;
            }
            case REQUEST_FILE_5: {
                Uri[] results = null;
                if (resultCode == Activity.RESULT_OK) {
                    // A successful result with a null intent is taken as a camera result, since
                    // the camera wrote to EXTRA_OUTPUT; the saved photo path is returned instead.
                    if (intent == null) {
                        //Camera
                        if (mCameraPhotoPath != null) {
                            Log.d("AppChooserFragment", mCameraPhotoPath);
                            results = new Uri[]{Uri.parse(mCameraPhotoPath)};
                        }
                    } else {
                        String dataString = intent.getDataString();
                        if (dataString != null) {
                            results = new Uri[]{Uri.parse(dataString)};
                        }
                    }
                }

                // results stays null on cancel or when nothing came back, which tells WebView that
                // no file was chosen.
                mFilePathCallback.onReceiveValue(results);
                mFilePathCallback = null;
                break;
            }
        }
    }

}
