/*
 * Contract for a download queue keyed by task id, with listeners told as tasks complete.
 */
package com.pellator.uplib.interfaces;

import com.pellator.uplib.bean.DownloadTask;
import com.pellator.uplib.interfaces.callback.OnDownloadManagerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public interface DownloadManagerInterface {

    /**
     * Interface fields are implicitly public static final, so these two queues and the listener
     * list are one shared set for every implementation.
     */
    BlockingQueue<DownloadTask> runningQueue =new LinkedBlockingQueue<>();
    BlockingQueue<DownloadTask> waitingQueue =new LinkedBlockingQueue<>();
    List<OnDownloadManagerListener> listeners = new ArrayList<>();

    boolean isDownloading(String taskId);
    int getTaskStatus(String taskId);
    void addTask(DownloadTask task);
    void addListener(OnDownloadManagerListener listener);
}
