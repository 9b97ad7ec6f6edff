/*
 * Sync response bean adding to BaseResp an int count and a colon-separated string of synced ids.
 */
package com.obvetor.reedlgs.common.bean.resp;

import com.obvetor.reslib.common.bean.reed.BaseResp;

/**
 * 云数据同步响应内容
 */
public class SynDataResp extends BaseResp {
    /**
     * An int, so it reads 0 when the response never sets it.
     */
    private int LENGTH;//返回同步的数据长度
    private String IDS;//返回已同步的id,以:号分开；如 id1:id2:id3....

    public int getLENGTH() {
        return LENGTH;
    }

    public void setLENGTH(int LENGTH) {
        this.LENGTH = LENGTH;
    }

    public String getIDS() {
        return IDS;
    }

    public void setIDS(String IDS) {
        this.IDS = IDS;
    }
}
