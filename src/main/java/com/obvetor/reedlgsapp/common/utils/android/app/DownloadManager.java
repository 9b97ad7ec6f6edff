/*
 * Keeps one shared record of which ids are downloading (a list) and their last reported progress
 * (a map). getProgressById reads both: an id outside the list counts as finished.
 */
package com.obvetor.reedlgsapp.common.utils.android.app;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadManager {
    private  List<String> downloadIds;
    private Map<String,Integer> progressMap;//String->id int->进度
    private static DownloadManager instance;
    private DownloadManager(){
        this.downloadIds=new ArrayList<>();
        this.progressMap=new HashMap<>();
    }
    public static DownloadManager getInstance(){
        if(instance==null){
            instance = new DownloadManager();
        }
        return instance;
    }

    public List<String> getDownloadIds() {
        return downloadIds;
    }

    public void setDownloadIds(List<String> downloadIds) {
        this.downloadIds = downloadIds;
    }
    /**
     * The contains check keeps each id once when added here, though setDownloadIds can replace the
     * list wholesale.
     */
    public void add(String id){
        if(!downloadIds.contains(id)){
            downloadIds.add(id);
        }
    }
    /**
     * Leaves any progress entry for the id in place; removeProgress clears that separately.
     */
    public void remove(String id){
        downloadIds.remove(id);
    }
    public boolean isDownload(String id){
        return downloadIds.contains(id);
    }

    public void removeProgress(String id){
        progressMap.remove(id);
    }
    public void addProgress(String id,int progress){
        progressMap.put(id,progress);
    }
    /**
     * For example, a listed id with no entry yet gives 0, and an id never added gives 100.
     */
    public int getProgressById(String id){
        if(isDownload(id)){
            if(progressMap.containsKey(id)){
                return progressMap.get(id);
            }
            else{
                return 0;
            }
        }else{
            return 100;
        }
    }

}
