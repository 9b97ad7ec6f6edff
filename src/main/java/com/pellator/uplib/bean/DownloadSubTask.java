/*
 * Downloads one uri asynchronously through FHttp into PackageManager's temporary path, naming the
 * file from the uri. Error, completion and progress events are passed to the listener, which is
 * read at callback time. If no listener is set when an event fires, that event is dropped.
 */
package com.pellator.uplib.bean;

import com.pellator.loglib.FLog;
import com.pellator.netlib.FHttp;
import com.pellator.netlib.callback.FileCallBack;
import com.pellator.uplib.manager.PackageManager;
import com.pellator.uplib.utils.FileUtil;

import java.io.File;

import okhttp3.Call;

/**
 * @ClassName DownloadSubTask
 * @Description 下载子任务
 */
public class DownloadSubTask<T> {
    public T extra;
    public String subTaskId;
    public String subTaskName;
    /**
     * Not written by start; progress only reaches the listener through onProgress.
     */
    public float subProgress;
    public String uri;

    private OnDownloadListener onDownloadListener;

    public T getExtra() {
        return extra;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }

    public String getSubTaskId() {
        return subTaskId;
    }

    public void setSubTaskId(String subTaskId) {
        this.subTaskId = subTaskId;
    }

    public String getSubTaskName() {
        return subTaskName;
    }

    public void setSubTaskName(String subTaskName) {
        this.subTaskName = subTaskName;
    }

    public float getSubProgress() {
        return subProgress;
    }

    public void setSubProgress(float subProgress) {
        this.subProgress = subProgress;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /**
     * Returns at once; the file is saved as the temp path plus the name FileUtil derives from uri,
     * and the outcome arrives through the callbacks below.
     */
    public void start() {
        String filePath = PackageManager.getInstance().getCPA_TMP_PATH();
        String fileName = FileUtil.getFileName(uri);
        FHttp.get().url(uri)
                .builder()
                .asyn(new FileCallBack(filePath, fileName) {
                    @Override
                    public void onError(Call call, Exception exception) {
                        if (onDownloadListener != null) {
                            onDownloadListener.onError(exception);
                        }
                    }

                    @Override
                    public void onResponse(File response) {
                        FLog.d("下载完成：" + response.getAbsolutePath());
                        if (onDownloadListener != null) {
                            // Passes the absolute path of the saved file, which DownloadTask
                            // collects in order.
                            onDownloadListener.onFinish(response.getAbsolutePath());
                        }
                    }

                    @Override
                    public void inProgress(float progress, long total) {
                        if (onDownloadListener != null) {
                            onDownloadListener.onProgress(progress, total);
                        }
                    }
                });
    }

    public void setOnDownloadListener(OnDownloadListener onDownloadListener) {
        this.onDownloadListener = onDownloadListener;
    }

    public interface OnDownloadListener {

        void onFinish(String filePath);

        void onError(Exception exception);

        void onProgress(float progress, long total);
    }

}
