/*
 * Runs download tasks one at a time from the interface's shared queues. addTask puts a task on the
 * waiting queue unless its id is already queued or running, then starts work if nothing is
 * running. start moves one task into the running queue and hooks its completion, which removes it
 * and calls start again, so tasks chain until the waiting queue is empty and onFinish is sent. For
 * tasks A then B: A runs, B waits, A's finish sends onSingleFinish(A) and starts B, and B's finish
 * sends onSingleFinish(B) then onFinish.
 */
package com.pellator.uplib.manager;

import com.pellator.loglib.FLog;
import com.pellator.uplib.bean.DownloadTask;
import com.pellator.uplib.constants.TaskStatus;
import com.pellator.uplib.interfaces.DownloadManagerInterface;
import com.pellator.uplib.interfaces.callback.OnDownloadManagerListener;

import java.util.List;

public class DownloadManager implements DownloadManagerInterface{
    private static DownloadManager instance;
    private DownloadManager(){}
    /**
     * Lazily creates the single instance, rechecking under the class lock so two callers racing
     * past the first check still get one object.
     */
    public static DownloadManager getInstance(){
        if(instance==null){
            synchronized (DownloadManager.class){
                if(instance==null){
                    instance =new DownloadManager();
                }
            }
        }
        return instance;
    }


    @Override
    public boolean isDownloading(String taskId) {
        // A task id found in either queue counts as downloading; ids are compared with equals, so
        // each task must have a non-null id.
        for (DownloadTask task:runningQueue){
            if(task.getTaskId().equals(taskId)){
                return true;
            }
        }
        for (DownloadTask task:waitingQueue){
            if(task.getTaskId().equals(taskId)){
                return true;
            }
        }
        return false;
    }


    @Override
    public int getTaskStatus(String taskId) {
        for (DownloadTask task:runningQueue){
            if(task.getTaskId().equals(taskId)){
                return TaskStatus.RUNNING;
            }
        }
        for (DownloadTask task:waitingQueue){
            if(task.getTaskId().equals(taskId)){
                return TaskStatus.WAITING;
            }
        }
        return TaskStatus.NO_EXEITS;
    }

    @Override
    public void addTask(DownloadTask task) {
        // A duplicate id is only logged, not queued, yet checkAndStart still runs.
        if(!isDownloading(task.getTaskId())){
            try {
                // The queue is unbounded, so put does not wait for space.
                waitingQueue.put(task);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }else{
            FLog.i(task.getTaskId()+"：任务正在进行中....");
        }
        checkAndStart();
    }

    private void notifySingleFinish(String taskId){
        for (OnDownloadManagerListener listener:listeners){
            listener.onSingleFinish(taskId);
        }
    }

    private void notifyFinish(){
        for (OnDownloadManagerListener listener:listeners){
            listener.onFinish();
        }
    }


    @Override
    public void addListener(OnDownloadManagerListener listener) {
        listeners.add(listener);
    }

    /**
     * The running-queue check keeps at most one task running; later tasks wait for the current
     * one's completion to call start.
     */
    private void checkAndStart() {
        if(runningQueue.size()==0){
            start();
        }
    }
    private void start(){
        // With an empty waiting queue no task is started and onFinish is fired.
        if(waitingQueue.size()>0) {
            // Taking the head keeps tasks in the order they were added.
            final DownloadTask poll = waitingQueue.poll();
            if (poll != null) {
                runningQueue.offer(poll);
                // The listener is attached before the task starts, so its completion is always
                // caught and the chain continues.
                poll.addOnDownloadListener(new DownloadTask.OnDownloadListener() {
                    @Override
                    public void onFinish(Object result, List results) {
                        //1.运行队列移除完成的任务，2.继续开启新的下载任务
                        runningQueue.remove(poll);
                        // Only successful tasks send onSingleFinish; the error path below removes
                        // the task and moves on without notifying.
                        DownloadManager.this.notifySingleFinish(poll.getTaskId());
                        // Calling start again pulls the next waiting task; once none remain, start
                        // sends onFinish.
                        DownloadManager.this.start();
                    }

                    @Override
                    public void onError(Exception e) {
                        // A failed task is dropped, not retried, and the queue moves to the next
                        // task.
                        runningQueue.remove(poll);
                        DownloadManager.this.start();
                    }
                });
                poll.start();
            }else{
                // Reached only if another thread emptied the queue between the size check and
                // poll.
                FLog.dJson("下载器已无任务");
                notifyFinish();
            }
        }else{
            FLog.dJson("下载器已无任务");
            notifyFinish();
        }
    }


}
