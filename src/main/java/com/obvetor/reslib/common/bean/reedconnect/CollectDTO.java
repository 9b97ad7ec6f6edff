/*
 * Request body for one collect call: objId and type pick the target, userId names the user, and
 * isCollected is the flag sent with it.
 */
package com.obvetor.reslib.common.bean.reedconnect;

/**
 * Body of api/v6/live/account/collectTargetId.
 */
public class CollectDTO {
    /**
     * isCollected and type are ints with no range check, so any value set here is sent as is.
     */
    private int isCollected;
    private String objId;
    private int type;
    private String userId;

    public int getIsCollected() {
        return isCollected;
    }

    public void setIsCollected(int isCollected) {
        this.isCollected = isCollected;
    }

    public String getObjId() {
        return objId;
    }

    public void setObjId(String objId) {
        this.objId = objId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
