/*
 * Download queue events: one per successfully finished task, then one when the queue runs dry.
 */
package com.pellator.uplib.interfaces.callback;

public interface OnDownloadManagerListener {
    /**
     * 单个任务完成
     * @param taskId
     */
    void onSingleFinish(String taskId);
    void onFinish();
}
