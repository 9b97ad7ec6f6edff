/*
 * Bundles the user's VIP summary (head image, nickname, VIP name and total integral) with a list
 * of TaskInfo rows. TaskInfo is nested directly in the response rather than inside ResultList, so
 * it is referenced as GetVipTaskInfoResp.TaskInfo. Each row gives a type code, a finished count, a
 * total and an integral value, all plain ints.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * The VIP head (as in GetVipInfoResp) plus the task list of the task centre.
 */
public class GetVipTaskInfoResp extends BaseResp3 {

    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    public static class ResultList {

        private String headImgUrl;
        private String nickName;
        private String axonVisitorVipName;
        /**
         * An int, so it defaults to 0 when absent and cannot hold a fractional amount.
         */
        private int totalIntegral;
        private List<TaskInfo> taskInfoList;

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getAxonVisitorVipName() {
            return axonVisitorVipName;
        }

        public void setAxonVisitorVipName(String axonVisitorVipName) {
            this.axonVisitorVipName = axonVisitorVipName;
        }

        public int getTotalIntegral() {
            return totalIntegral;
        }

        public void setTotalIntegral(int totalIntegral) {
            this.totalIntegral = totalIntegral;
        }

        public List<TaskInfo> getTaskInfoList() {
            return taskInfoList;
        }

        public void setTaskInfoList(List<TaskInfo> taskInfoList) {
            this.taskInfoList = taskInfoList;
        }
    }

    public static class TaskInfo {

        /**
         * 1 check-in, 2 view exhibitors, 3 collect exhibitors, 4 scan, 5 share.
         */
        private int type;
        /**
         * finished and total are stored separately, and nothing checks that finished stays within
         * 0..total. Progress such as 2 of 5 is worked out by the caller, which must handle a total
         * of 0 before dividing.
         */
        private int finished;
        private int total;
        /**
         * Kept separate from totalIntegral; nothing here adds task values into that total.
         */
        private int integral;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getFinished() {
            return finished;
        }

        public void setFinished(int finished) {
            this.finished = finished;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getIntegral() {
            return integral;
        }

        public void setIntegral(int integral) {
            this.integral = integral;
        }
    }
}
