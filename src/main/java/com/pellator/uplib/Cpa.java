/*
 * Static entry point that prepares PackageManager in the main process and triggers an update
 * check. It also tracks open web page instances so cache info is refreshed only while no H5 page
 * is loading. The static context is stored only by init in the main process, and later refreshes
 * in onWebDetroy depend on it being set.
 */
package com.pellator.uplib;

import android.content.Context;
import android.util.Log;

import com.pellator.loglib.FLog;
import com.pellator.uplib.interfaces.callback.OnCheckUpdateCallback;
import com.pellator.uplib.manager.PackageManager;
import com.pellator.uplib.utils.ProcessUtils;

import java.util.ArrayList;
import java.util.List;

public class Cpa {

    /**
     * Web page instances reported open through onWebCreate; when this list becomes empty the H5
     * loading flag is cleared.
     */
    private static List<Object> actStact = new ArrayList<>();
    private static Context context;

    public static void init(Context context){
        FLog.setLogLevel(Log.ERROR);
        // In any other process the context is never stored, so onWebDetroy will never run setup
        // there.
        if(isMainProcess(context)){
            Cpa.context = context;
            PackageManager.getInstance().setup(context);
            PackageManager.getInstance().checkUpdate(new OnCheckUpdateCallback() {
                @Override
                public void onNewVersion(String name, String desc, String version, String code) {

                }

                @Override
                public void onNotUpdate(String msg, String code) {

                }

                @Override
                public void onUpdateSuccess() {
                    FLog.i(">>>>>>>>>>>>>>>>>>>>>>>>>>判断是否自动更新缓存信息>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                    // Refresh now only if no H5 page is loading; otherwise the refresh is left to
                    // onWebDetroy once the last page closes.
                    if(!PackageManager.getInstance().isLoadH5()&&PackageManager.getInstance().isNeedUpdateCacheInfo()){
                        FLog.i(">>>>>>>>>>>>>>>>>>>>>>>>>>自动更新缓存信息>>>>>>>>>>>>>>>>>>>>>>>>>>>>");
                        PackageManager.getInstance().setup(context);
                    }
                }

                @Override
                public void onError(Exception e, String msg) {

                }

                @Override
                public void onFail(int code, String message) {

                }
            });
        }
    }

    /**
     * The loading flag stays true until onWebDetroy empties the instance list, so calling this
     * with no page registered blocks auto refresh until some register/destroy pair runs.
     */
    public static String getPackPath(String url){
        //标记H5加载中，期间不自动更新缓存信息
        PackageManager.getInstance().setLoadH5(true);
        return PackageManager.getInstance().getPackPath(url);
    }

    public static void onWebCreate(Object actInstance){
        actStact.add(actInstance);
    }

    /**
     * remove drops one equal occurrence, so an instance registered twice must be destroyed twice
     * before the list empties.
     */
    public static void onWebDetroy(Object actInstance){
        actStact.remove(actInstance);
        if(actStact.size()==0){
            //页面全部关闭，加载标志恢复默认值
            PackageManager.getInstance().setLoadH5(false);
            if(PackageManager.getInstance().isNeedUpdateCacheInfo()&&context!=null){
                PackageManager.getInstance().setup(context);
            }
        }
    }

    public static void setDebug(boolean isDebug){
        FLog.setDebug(isDebug);
        // Turning debug off leaves the current log level unchanged.
        if(isDebug){
            FLog.setLogLevel(Log.ERROR);
        }
    }

    public static void setUId(String uid){
        PackageManager.getInstance().setUid(uid);
    }

    public static boolean isMainProcess(Context context) {
        return ProcessUtils.isMainProcess(context);
    }
}
