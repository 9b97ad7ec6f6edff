/*
 * Acts as the single process-wide entry point that links remote update checks to local package
 * storage. A lazily created singleton owns one ApiManager and one LocalManager. setup passes the
 * context to the local manager. checkUpdate then asks the API, once per loaded config, whether a
 * newer package exists, downloads any new version through DownloadManager and hands the file to
 * LocalManager.installPackage. Every stage reports to one OnCheckUpdateCallback, so a single
 * checkUpdate call can produce one outcome per config entry. A successful install also sets
 * isNeedUpdateCacheInfo and reports the old and new package IDs, together with uid, through
 * pullLog.
 */
package com.pellator.uplib.manager;

import android.content.Context;

import com.pellator.loglib.FLog;
import com.pellator.uplib.bean.DownloadTask;
import com.pellator.uplib.bean.PackageConfig;
import com.pellator.uplib.bean.PackageConfigs;
import com.pellator.uplib.bean.PackageInfo;
import com.pellator.uplib.interfaces.ApiManagerInterface;
import com.pellator.uplib.interfaces.LocalManagerInterface;
import com.pellator.uplib.interfaces.PackageManagerInterface;
import com.pellator.uplib.interfaces.callback.OnCheckUpdateCallback;
import com.pellator.uplib.interfaces.callback.OnPackageInstallCallback;
import com.pellator.uplib.interfaces.callback.OnUpdateRequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面包管理类，对外统一接口管理
 */

public class PackageManager implements PackageManagerInterface {

    /**
     * Set true by any successful install and reset to false only by setup.
     */
    private boolean isNeedUpdateCacheInfo = false;
    /**
     * Only stored and returned here; nothing in this class reads it.
     */
    private boolean isLoadH5=false;
    /**
     * Sent with pullLog after each successful install; it stays "" unless setUid is called first.
     */
    private String uid="";

    /**
     * Set by setup; checkUpdate reads it without a null check, so setup must come first.
     */
    private Context context;
    private ApiManagerInterface apiManager;
    private LocalManagerInterface localManager;

    private static PackageManager instance;

    private PackageManager() {
        apiManager=new ApiManager();
        localManager=new LocalManager();
    }

    /**
     * Creates the instance on the first call, checking again inside the class lock before
     * constructing it.
     */
    public static PackageManager getInstance() {
        if (instance == null) {
            synchronized (PackageManager.class) {
                if (instance == null) {
                    instance = new PackageManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void setup(Context context) {
        // The context is stored before localManager.setup, which creates the directories and loads
        // the configs that checkUpdate reads.
        this.context=context;
        localManager.setup(context);
        isNeedUpdateCacheInfo = false;
    }

    @Override
    public void checkUpdate(final OnCheckUpdateCallback onCheckUpdateCallback) {
        PackageConfigs packageConfigs = localManager.getPackageConfigs();
        // With no loaded configs this only logs; the callback is never invoked.
        if (packageConfigs != null && packageConfigs.getConfigs().size() > 0) {
            FLog.i("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>开始检测更新,数量:"+packageConfigs.getConfigs().size() + ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
            for (final PackageConfig item : packageConfigs.getConfigs()) {
                String version;
                // The app's own versionName is looked up once per entry and is the same every
                // time; "" is used if the package is not found.
                android.content.pm.PackageManager packageManager = context.getPackageManager();
                try {
                    android.content.pm.PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
                    version = packageInfo.versionName;
                } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    version = "";
                }
                // Each entry sends its own appId, secret and current packageId, so responses
                // arrive independently and may come in any order.
                apiManager.updatePackage(item.getAppId(),
                        item.getSecret(),
                        item.getPackageId(),
                        version, new OnUpdateRequestCallback() {
                            @Override
                            public void onNewVersion(PackageInfo packageInfo) {
                                FLog.e("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>发现新版本>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                                if (onCheckUpdateCallback != null) {
                                    // onNewVersion is reported before the download starts; the
                                    // install result arrives later as onUpdateSuccess or onError.
                                    onCheckUpdateCallback.onNewVersion(item.getIdentifier(), packageInfo.getPackageName(), packageInfo.getPackageId(), packageInfo.getVersion());
                                }
                                // The entry's config is passed along so installPackage can find
                                // the matching identifier to update.
                                downloadPackage(packageInfo, item, onCheckUpdateCallback);
                            }

                            @Override
                            public void onNotUpdate() {
                                FLog.e("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>当前版本已是最新>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                                if (onCheckUpdateCallback != null) {
                                    onCheckUpdateCallback.onNotUpdate(item.getIdentifier(), item.getPackageId());
                                }
                            }

                            @Override
                            public void onFail(int errCode, String errMsg) {
                                FLog.e("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>服务端返回异常;errCode:"+errCode+",errMsg:"+errMsg+ ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                                if (onCheckUpdateCallback != null) {
                                    onCheckUpdateCallback.onFail(errCode, errMsg);
                                }
                            }

                            @Override
                            public void onError(Exception e, String msg) {
                                FLog.e("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>请求异常:"+e.getMessage()+">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                                if (onCheckUpdateCallback != null) {
                                    onCheckUpdateCallback.onError(e, msg);
                                }
                            }
                        });
            }
        }else{
            FLog.e("异常：1、未初始化\t2、不存在初始化配置文件");
        }
    }

    @Override
    public String getPackPath(String navIdentifier) {
        return localManager.getPackPath(navIdentifier);
    }

    /**
     * Wraps a single URI in a download task whose ID is the new package ID and whose extra carries
     * the PackageInfo back to onFinish.
     */
    private void downloadPackage(PackageInfo packageInfo, final PackageConfig config, final OnCheckUpdateCallback onCheckUpdateCallback) {
        List<String> downloadList = new ArrayList<>();
        downloadList.add(packageInfo.getUri());
        DownloadTask<PackageInfo> downloadTask = new DownloadTask<PackageInfo>();
        downloadTask.setExtra(packageInfo);
        downloadTask.setTaskId(packageInfo.getPackageId());
        downloadTask.setTaskName(packageInfo.getPackageName());
        downloadTask.setUris(downloadList);
        downloadTask.addOnDownloadListener(new DownloadTask.OnDownloadListener<PackageInfo>() {
            @Override
            public void onFinish(PackageInfo packageInfo, List<String> list) {
                // Only the first downloaded path is installed; an empty or null list ends the flow
                // silently.
                if (list != null && list.size() > 0) {
                    localManager.installPackage(packageInfo, config, list.get(0), new OnPackageInstallCallback() {
                        @Override
                        public void onInstallSuccess(final String appId, final String appSecret, final String oldPackageId, final String newPackageId) {
                            // The flag stays set for the rest of the process, or until setup is
                            // called again.
                            isNeedUpdateCacheInfo=true;
                            apiManager.pullLog(appId,appSecret,oldPackageId,newPackageId,uid);
                            if (onCheckUpdateCallback != null) {
                                onCheckUpdateCallback.onUpdateSuccess();
                            }
                        }

                        @Override
                        public void onInstallFail(Exception e) {
                            // Install failures, including an MD5 mismatch, reach the caller as
                            // onError, not onFail.
                            FLog.e("->>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>下载返回异常;errCode:"+e.getMessage()+ ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                            if (onCheckUpdateCallback != null) {
                                onCheckUpdateCallback.onError(e, e.getMessage());
                            }
                        }
                    });
                }
            }

            @Override
            public void onError(Exception e) {
                // Download errors are forwarded to onError in the same way as install failures.
                if (onCheckUpdateCallback != null) {
                    onCheckUpdateCallback.onError(e, e.getMessage());
                }
            }
        });
        // The task only runs once DownloadManager processes its queue, so this method returns
        // before any download or install happens.
        DownloadManager.getInstance().addTask(downloadTask);
    }

    /**
     * Returns the temp download path that LocalManager set up; it is null before setup.
     */
    public String getCPA_TMP_PATH(){return localManager.getTmpPackagePath();}

    public boolean isNeedUpdateCacheInfo() {
        return isNeedUpdateCacheInfo;
    }

    public boolean isLoadH5() {
        return isLoadH5;
    }

    public void setLoadH5(boolean loadH5) {
        this.isLoadH5 = loadH5;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
