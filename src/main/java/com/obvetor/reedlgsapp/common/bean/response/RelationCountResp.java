/*
 * Returns three relation counts inside a nested ResultList record, on top of the fields inherited
 * from BaseResp3. Both classes are Serializable with their own fixed serialVersionUID, and the
 * record is null until setResultList is called.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.io.Serializable;

public class RelationCountResp extends BaseResp3 implements Serializable{

    private static final long serialVersionUID = -191565417042282830L;
    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    public static class ResultList implements Serializable{

        private static final long serialVersionUID = -191565417014181860L;
        /**
         * Counts are ints and read as 0 when never set, so a missing value cannot be told apart
         * from a real zero; no check stops negative values.
         */
        private int myFansCount;
        private int myFollowCount;
        private int myChatGroupCount;

        public int getMyFansCount() {
            return myFansCount;
        }

        public void setMyFansCount(int myFansCount) {
            this.myFansCount = myFansCount;
        }

        public int getMyFollowCount() {
            return myFollowCount;
        }

        public void setMyFollowCount(int myFollowCount) {
            this.myFollowCount = myFollowCount;
        }

        public int getMyChatGroupCount() {
            return myChatGroupCount;
        }

        public void setMyChatGroupCount(int myChatGroupCount) {
            this.myChatGroupCount = myChatGroupCount;
        }
    }
}
