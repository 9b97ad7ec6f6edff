/*
 * Downloads a list of uris one after another, starting each sub-task only after the previous one
 * reports completion. Finished file paths are collected in order and handed, with extra, to every
 * registered listener once the queue is drained. An error from any sub-task is broadcast and ends
 * the chain. Listeners should be added before start, since an empty uri list notifies
 * synchronously.
 */
package com.pellator.uplib.bean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * @ClassName DownloadTask
 * @Description 下载任务，按顺序逐个下载子任务
 */
public class DownloadTask<T> {
    public T extra;
    public String taskId;
    public String taskName;
    public float progress;
    public List<String> uris;

    /**
     * Pending sub-tasks; download takes the head each time, so uris run in list order.
     */
    private BlockingQueue<DownloadSubTask> subTasks = new LinkedBlockingQueue<>();
    /**
     * Absolute paths of completed downloads in completion order, which equals uri order because
     * only one runs at a time.
     */
    private List<String> finish = new ArrayList<>();
    private List<OnDownloadListener> onDownloadListeners = new ArrayList<>();


    public T getExtra() {
        return extra;
    }

    public void setExtra(T extra) {
        this.extra = extra;
    }

    public String getTaskId() {
        return taskId;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    public String getTaskName() {
        return taskName;
    }

    public void setTaskName(String taskName) {
        this.taskName = taskName;
    }

    public float getProgress() {
        return progress;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public List<String> getUris() {
        return uris;
    }

    public void setUris(List<String> uris) {
        this.uris = uris;
    }

    public void start() {
        List<String> uris = getUris();
        // Null or empty uris finish immediately with the empty path list.
        if (uris == null || uris.size() == 0) {
            notifyFinish(finish);
            return;
        }
        for (String uri : uris) {
            DownloadSubTask subTask = new DownloadSubTask();
            subTask.setUri(uri);
            subTasks.offer(subTask);
        }
        download();
    }

    /**
     * Assumes the queue is non-empty; start and onFinish only call it when at least one sub-task
     * remains.
     */
    private void download() {
        DownloadSubTask downloadSubTask = subTasks.poll();
        downloadSubTask.setOnDownloadListener(new DownloadSubTask.OnDownloadListener() {
            @Override
            public void onFinish(String filePath) {
                finish.add(filePath);
                // For uris [a, b], finishing a leaves size 1 so b starts, and finishing b leaves
                // size 0 so listeners get both paths.
                if (subTasks.size() == 0) {
                    notifyFinish(finish);
                } else {
                    download();
                }
            }

            @Override
            public void onError(Exception exception) {
                // No further download is started, so the remaining sub-tasks stay queued and
                // onFinish is never sent.
                notifyError(exception);
            }

            @Override
            public void onProgress(float progress, long total) {

            }
        });
        downloadSubTask.start();
    }

    /**
     * Every listener receives the task's extra as the first argument, alongside the same shared
     * path list.
     */
    public void notifyFinish(List<String> filePaths) {
        for (OnDownloadListener downloadListener :
                onDownloadListeners) {
            downloadListener.onFinish(extra, filePaths);
        }
    }

    private void notifyError(Exception e) {
        for (OnDownloadListener downloadListener :
                onDownloadListeners) {
            downloadListener.onError(e);
        }
    }

    public void addOnDownloadListener(DownloadTask.OnDownloadListener onDownloadListener) {
        this.onDownloadListeners.add(onDownloadListener);
    }

    public interface OnDownloadListener<T> {

        void onFinish(T t, List<String> filePaths);

        void onError(Exception exception);
    }
}
