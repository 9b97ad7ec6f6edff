/*
 * Runs event-edition data updates one at a time from a static queue. Callers use startService.
 * onStartCommand appends an EventEdtionTask and starts the head thread when none is running. Each
 * thread requests the event's basic data and its map and exhibition files. The basic-data path
 * always ends in downloadFinish, which clears download progress, posts "LOAD" (and "LOAD_SUCCESS"
 * on success), then calls stopThread to drop the head and start the next task. The queue and the
 * isSpeech flag are read and changed only inside synchronized(tasks).
 */
package com.obvetor.reedlgsapp.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.widget.Toast;

import com.obvetor.base.sp.Sp;
import com.obvetor.base.utils.StringUtil;
import com.obvetor.base.utils.log.FLog;
import com.obvetor.base.utils.toast.ToastUtils;
import com.obvetor.reedlgsapp.R;
import com.obvetor.reedlgsapp.application.ReedlgsApplication;
import com.obvetor.reedlgsapp.common.bean.response.DataPackUpdateResp;
import com.obvetor.reedlgsapp.common.bean.response.FileUpdateResp;
import com.obvetor.reedlgsapp.common.utils.android.app.DownloadManager;
import com.obvetor.reedlgsapp.common.utils.android.util.DownloadUpdataService;
import com.obvetor.reslib.common.bean.db.EventEdition;
import com.obvetor.reslib.common.db.dao.EventEditionCardDao;
import com.obvetor.reslib.common.http.HttpAPI;
import com.obvetor.reslib.common.http.HttpAPI2;
import com.obvetor.reslib.common.http.InvalidUserCallBack;
import com.obvetor.reslib.common.utils.LanguageHelper;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

import okhttp3.Call;

import org.simple.eventbus.EventBus;

public class ShowInitService extends Service {
    /**
     * Static and guarded by its own lock: it is touched from the main thread in onStartCommand and
     * from HTTP callbacks in stopThread and downloadFinish.
     */
    private static final LinkedList<EventEdtionTask> tasks = new LinkedList<>();

    /**
     * True from when onStartCommand starts a head task until stopThread finds the queue empty;
     * while true, new tasks only wait in the queue.
     */
    private static boolean isSpeech = false;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * @param context services启动的上下文
     * @param taskInfo 业务数据
     */

    public static void startService(Context context, TaskInfo taskInfo) {
        Intent intent = new Intent(context, ShowInitService.class);
        intent.putExtra("TaskInfo", taskInfo);
        context.startService(intent);
    }

    /**
     * 通过活动id 查问任务中是否存在
     */
    public static boolean isDownloading(String eventEdtionId) {
        synchronized (tasks) {
            if (tasks.size() != 0) {
                for (EventEdtionTask task : tasks) {
                    if (task.getEventEdtionId().equals(eventEdtionId)) {
                        Toast.makeText(ReedlgsApplication.getContext(),
                                ReedlgsApplication.getContext().getResources().getString(R.string.downloading_data),
                                Toast.LENGTH_SHORT).show();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, as passed when the system restarts the service, queues nothing.
        if (intent == null) return super.onStartCommand(intent, flags, startId);
        TaskInfo taskInfo = (TaskInfo) intent.getSerializableExtra("TaskInfo");
        if (taskInfo != null) {
            // A TaskInfo with an empty id is dropped without being queued.
            if (StringUtil.isEmpty(taskInfo.getId()))
                return super.onStartCommand(intent, flags, startId);
            EventEdtionTask eventEdtionTask = new EventEdtionTask(getApplicationContext(), taskInfo.getId(), taskInfo.getName());
            synchronized (tasks) {
                tasks.add(eventEdtionTask);
                // Listed as downloading (progress in the explore list) until downloadFinish.
                DownloadManager.getInstance().add(taskInfo.getId());
                // Only a task added while idle is started here. With A running, adding B gives [A,
                // B], and B stays unstarted until A's downloadFinish calls stopThread.
                if (!isSpeech) {
                    isSpeech = true;
                    tasks.getFirst().start();
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * One thread per queued event edition, started by onStartCommand or stopThread once it reaches
     * the head of the queue.
     */
    public class EventEdtionTask extends Thread {
        Context context;
        String eventEdtionId;
        String eventEdtionName;

        public EventEdtionTask(Context context, String eventEdtionId, String eventEdtionName) {
            this.context = context;
            this.eventEdtionId = eventEdtionId;
            this.eventEdtionName = eventEdtionName;
        }

        @Override
        public void run() {
            // Fills a missing name from the local event-edition table so the completion toast can
            // name the event; the name stays empty if no row is found.
            checkNULL();
            // downloadFinish, at the end of the data packet, advances the queue.
            updateDataPacket(eventEdtionId, Sp.getString(context, "RequestTime" + eventEdtionId, "1970-01-01 08:00:00"));
            // The map and exhibition timestamps default to "0" when nothing is stored under these
            // keys; nothing in this service writes them.
            String timemap = Sp.getString(context, "RequestMapTime" + eventEdtionId, "0");
            String timeexhibition = Sp.getString(context, "RequestExhibitionTime" + eventEdtionId, "0");
            // This request runs alongside the data request and never touches the queue, so its
            // result can arrive before or after the task finishes.
            updatePagePacket(timemap, eventEdtionId, timeexhibition);

        }

        private void checkNULL() {
            if (StringUtil.isEmpty(eventEdtionName)) {
                EventEditionCardDao eventEditionCardDao = new EventEditionCardDao();
                EventEdition edition = eventEditionCardDao.queryEventEdtionById(context, eventEdtionId);
                if (edition != null) {
                    eventEdtionName = edition.getName();
                }
            }
        }

        public String getEventEdtionId() {
            return eventEdtionId;
        }

        public String getEventEdtionName() {
            return eventEdtionName;
        }
    }

    /**
     * Sends the stored last update time, and the response says whether anything changed. Every
     * branch ends in downloadFinish, either directly or through updateData's listener, and that is
     * what keeps the queue moving.
     */
    public void updateDataPacket(final String EVENTEDITIONID, final String LASTUPDATETIME) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("EVENTEDITIONID", EVENTEDITIONID);
        params.put("LASTUPDATETIME", LASTUPDATETIME);
        HttpAPI2.post(HttpAPI.HOST_URL_APP, "api/updateEventBasicData.do")
                .params(params).builder().asyn(new InvalidUserCallBack<DataPackUpdateResp>() {
            @Override
            public void onError(Call call, Exception e) {
                ToastUtils.showShortMsg(ShowInitService.this, e.getMessage());
                downloadFinish(EVENTEDITIONID, false);
            }

            @Override
            public void onResponse(DataPackUpdateResp response) {

                String RESULT = response.getRESULT();
                // Progress reaches 20 as soon as the server replies, before any data is fetched;
                // the "LOAD" event lets listeners refresh.
                DownloadManager.getInstance().addProgress(EVENTEDITIONID, 20);
                EventBus.getDefault().post(EVENTEDITIONID, "LOAD");
                if (RESULT.equalsIgnoreCase("OK")) {
                    if (response.getRESULTDATA().getISDATAUPDATED().equalsIgnoreCase("YES")) {
                        String lastUpdateTime = response.getRESULTDATA().getLASTUPDATETIME();
                        // RELEASEDATA is a comma-separated list; "a,b,c" becomes three tags handed
                        // to EventeditionDownloader.
                        String[] tagsId = response.getRESULTDATA().getRELEASEDATA().split(",");
                        updateData(tagsId, EVENTEDITIONID, lastUpdateTime);
                    } else {
                        // A "NO" update flag and a non-OK result both count as an unsuccessful
                        // finish: no success toast and no LOAD_SUCCESS event.
                        downloadFinish(EVENTEDITIONID, false);
                    }
                } else {
                    downloadFinish(EVENTEDITIONID, false);
                }
            }
        });
    }

    /**
     * The server returns flags for the floor plan and the exhibition file. Each flagged file id is
     * handed to DownloadUpdataService as its "Url" extra, but only when external storage is
     * mounted; errors are ignored.
     */
    private void updatePagePacket(String timemap, final String EVENTEDITIONID, String timeexhibition) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("MAPDATE", timemap);
        params.put("EVENTEDITIONID", EVENTEDITIONID);
        params.put("EXHIBITIONDATE", timeexhibition);
        HttpAPI2.post(HttpAPI.NOVA_HOST_URL_APP, "updateFile_1")
                .params(params).builder().asyn(new InvalidUserCallBack<FileUpdateResp>() {
            @Override
            public void onError(Call call, Exception e) {
            }

            @Override
            public void onResponse(FileUpdateResp response) {
                String result = response.getRESULT();

                // A null flag skips that download; the comparisons ignore case.
                if (result.equalsIgnoreCase("SUCCESS")) {
                    FileUpdateResp.FileBean fileBean = response.getDATA();
                    String ISFOOLPLANUPDED = fileBean.getISFOOLPLANUPDED();
                    String isexhibitionUpded = fileBean.getISEXHIBITIONUPDED();
                    if (ISFOOLPLANUPDED != null && ISFOOLPLANUPDED.equalsIgnoreCase("YES")) {
                        String fileid = fileBean.getFLOORPLANFILEID();
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            Intent intent = new Intent(ShowInitService.this, DownloadUpdataService.class);
                            intent.putExtra("Url", fileid);
                            startService(intent);
                        }
                    }
                    if (isexhibitionUpded != null && isexhibitionUpded.equalsIgnoreCase("YES")) {
                        String fileid = fileBean.getEXHIBITIONFILEID();
                        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                            Intent intent = new Intent(ShowInitService.this, DownloadUpdataService.class);
                            intent.putExtra("Url", fileid);
                            startService(intent);
                        }
                    }
                }
            }
        });
    }


    /**
     * Runs the tag downloader and ties its outcome to the queue. Only onFinish saves the new time,
     * so after a failure the next run sends the old stored time again.
     */
    private void updateData(String[] tags, final String EVENTEDITIONID, final String LASTUPDATETIME) {
        EventeditionDownloader eventeditionDownloader = new EventeditionDownloader(this, tags, EVENTEDITIONID, LASTUPDATETIME);
        eventeditionDownloader.setOnTagsListener(new EventeditionDownloader.OnTaskListener() {
            @Override
            public void onFinish() {
                FLog.e("EVENTEDITIONID:" + EVENTEDITIONID + " 更新成功");
                // Saved before downloadFinish, so the stored time advances only after the
                // downloader reports completion.
                Sp.putString(getApplicationContext(), "RequestTime" + EVENTEDITIONID, "" + LASTUPDATETIME);
                downloadFinish(EVENTEDITIONID, true);
            }

            @Override
            public void onErr(Exception e) {
                FLog.e("EVENTEDITIONID:" + EVENTEDITIONID + " 更新失败" + ":" + e.getMessage());
                downloadFinish(EVENTEDITIONID, false);
            }

            @Override
            public void onLoading(int size, int position) {
                FLog.e("EVENTEDITIONID:" + EVENTEDITIONID + " size:" + size + "  position:" + position);
            }
        });
        eventeditionDownloader.start();
    }


    /**
     * Removes the finished head and starts the next queued thread; when the queue is now empty it
     * clears isSpeech, so the next onStartCommand starts its task at once.
     */
    public void stopThread() {
        synchronized (tasks) {
            if (tasks.size() > 0)
                tasks.removeFirst();
            if (tasks.size() > 0) {
                tasks.getFirst().start();
            } else {
                isSpeech = false;
            }
        }
    }

    /**
     * Progress is forced to 100 and then removed, and "LOAD" is posted so listeners see the
     * edition leave the downloading state. Callers are HTTP callbacks and the downloader listener,
     * so the toast is posted to the main looper.
     */
    public void downloadFinish(String eventEdtionId, boolean success) {
        DownloadManager.getInstance().remove(eventEdtionId);
        DownloadManager.getInstance().addProgress(eventEdtionId, 100);
        DownloadManager.getInstance().removeProgress(eventEdtionId);
        EventBus.getDefault().post(eventEdtionId, "LOAD");
        if (success) {
            // Subscribers store the value as the home page's selection (HOME_SELECTED_EVENTEDITIONID), a SelectedEventEdition JSON.
            EventEdition edition = new EventEditionCardDao().queryEventEdtionById(this, eventEdtionId);
            if (edition != null) {
                EventBus.getDefault().post(com.alibaba.fastjson.JSON.toJSONString(new com.obvetor.reslib.common.bean.SelectedEventEdition(
                        edition.getEventCode(), eventEdtionId, edition.getName())), "LOAD_SUCCESS");
            }
            EventEdtionTask eventEdtionTask;
            synchronized (tasks) {
                // Takes the queue head as the finished task because only the head runs; its name
                // feeds the completion toast.
                eventEdtionTask = tasks.getFirst();
            }
            if (eventEdtionTask != null) {
                final String name = eventEdtionTask.getEventEdtionName();
                new Handler(getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showShortMsg(getApplicationContext(), LanguageHelper.showLanguageText(getApplicationContext(), name) + getApplicationContext().getString(R.string.download_complete));
                    }
                });
            }
        }
        // Runs on success and on failure alike, so one failed edition does not stall the tasks
        // behind it.
        stopThread();
    }
}
