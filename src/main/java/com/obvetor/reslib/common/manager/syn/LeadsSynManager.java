/*
 * Queues one lead-sync task per company profile of the current user, then starts them from a
 * bounded running set of at most three. syn() and download() both post their work to a one-thread
 * executor. Reading the profile list, the duplicate check, and moving tasks from waitTask into
 * runningTask therefore happen one after another on that thread. Each started task runs on a
 * three-thread pool. Whichever callback the task fires removes it from runningTask and posts
 * another download(), and that is how the next waiting task gets started.
 */
package com.obvetor.reslib.common.manager.syn;

import android.content.Context;

import com.obvetor.base.utils.log.FLog;
import com.obvetor.reslib.common.bean.UserBean;
import com.obvetor.reslib.framework.base.BaseMyApplication;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

public class LeadsSynManager {

    private Context context;
    private static LeadsSynManager instance;

    /**
     * Single thread that runs syn() and every download() step in sequence.
     */
    private ExecutorService fixedThreadPool;
    private ExecutorService taskThreadPool;
    /**
     * Bound on runningTask, used both for the queue's capacity and for the free-slot check in
     * download().
     */
    private int capacity;

    /**
     * Tasks not yet started, in profile-list order; unbounded, so put does not wait for space.
     */
    LinkedBlockingQueue<LeadsTask> waitTask;
    /**
     * Tasks handed to taskThreadPool that have not yet reported back through their callback.
     */
    LinkedBlockingQueue<LeadsTask> runningTask;

    private LeadsSynManager(Context context) {
        this.context = context;
        fixedThreadPool = Executors.newFixedThreadPool(1);
        taskThreadPool = Executors.newFixedThreadPool(3);
        capacity = 3;
        waitTask = new LinkedBlockingQueue<>();
        runningTask = new LinkedBlockingQueue<>(capacity);
    }

    /**
     * Only the context passed on the first call is stored; later callers get the same instance
     * whatever context they pass.
     */
    public static LeadsSynManager getInstance(Context context) {
        if (null == instance) {
            synchronized (LeadsSynManager.class) {
                if (null == instance) {
                    instance = new LeadsSynManager(context);
                }
            }
        }
        return instance;
    }

    public void syn() {
        fixedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                UserBean userInfoBean = BaseMyApplication.getUserInfoBean(context);
                if (null == userInfoBean) {
                    return;
                }
                List<UserBean.CompanyproFile> companyprofileList = userInfoBean.getCompanyprofileList();
                // A missing or empty list ends the run without calling download().
                if (null == companyprofileList || companyprofileList.size() == 0) {
                    return;
                }
                for (int i = 0; i < companyprofileList.size(); i++) {
                    UserBean.CompanyproFile companyproFile = companyprofileList.get(i);
                    String eventEditionId = companyproFile.getEventEditionId();
                    String companyProfileId = companyproFile.getCompanyProfileId();
                    // The task carries only the two ids here; its callback is attached when
                    // download() starts it.
                    LeadsTask leadsTask = new LeadsTask();
                    leadsTask.setEVENTEDITIONID(eventEditionId);
                    leadsTask.setCOMPANYPROFILEID(companyProfileId);
                    try {
                        addTask(leadsTask);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Each download() starts at most one task, so the rest start one by one as earlier
                // tasks report back.
                download();
            }
        });

    }

    private void uploadLeads() {
    }

    private void addTask(LeadsTask leadsTask) throws InterruptedException {
        // Duplicates are judged by COMPANYPROFILEID alone, across both queues; a profile already
        // waiting or running is logged and skipped even if its event edition id differs.
        if (!isExist(leadsTask)) {
            FLog.w("添加任务：" + "COMPANYPROFILEID：" + leadsTask.getCOMPANYPROFILEID());
            waitTask.put(leadsTask);
        }else{
            FLog.w("正在下载队列中..."+ leadsTask.getCOMPANYPROFILEID());
        }
    }

    /**
     * Scans both queues linearly while pool threads may be removing from runningTask;
     * LinkedBlockingQueue iterators are weakly consistent, so the scan does not fail on concurrent
     * removal.
     */
    private boolean isExist(LeadsTask leadsTask) {

        for (LeadsTask task : waitTask) {
            if (task.getCOMPANYPROFILEID().equals(leadsTask.getCOMPANYPROFILEID()))
                return true;
        }

        for (LeadsTask task : runningTask) {
            if (task.getCOMPANYPROFILEID().equals(leadsTask.getCOMPANYPROFILEID()))
                return true;
        }
        return false;
    }

    private void download() {
        fixedThreadPool.submit(new Runnable() {
            @Override
            public void run() {
                // Does nothing when all slots are taken or nothing waits; a later callback's
                // download() tries again.
                if (runningTask.size() < capacity) {
                    if (waitTask.size() != 0) {
                        // This thread is the only one that removes from waitTask, so the poll
                        // after the size check returns a task.
                        LeadsTask task = waitTask.poll();
                        // All four methods free the slot and post another step, so success and
                        // failure alike move the queue forward.
                        task.setCallback(new TaskCallback() {
                            @Override
                            public void onUpdateSuccess(LeadsTask task) {
                                runningTask.remove(task);
                                download();
                            }

                            @Override
                            public void onUploadSuccess(LeadsTask task) {
                                runningTask.remove(task);
                                download();

                            }

                            @Override
                            public void onUpdateFail(LeadsTask task) {
                                runningTask.remove(task);
                                download();
                            }

                            @Override
                            public void onUploadFail(LeadsTask task) {
                                runningTask.remove(task);
                                download();
                            }

                        });
                        try {
                            // Only this thread adds, and the size check left room, so put does not
                            // wait; adding before submit lets a fast callback find the task to
                            // remove.
                            runningTask.put(task);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        taskThreadPool.submit(task);
                    }
                }

            }
        });
    }


    /**
     * Work submitted to these from outside shares the single sync thread or the three task
     * threads.
     */
    public ExecutorService getFixedThreadPool() {
        return fixedThreadPool;
    }

    public ExecutorService getTaskThreadPool() {
        return taskThreadPool;
    }
}
