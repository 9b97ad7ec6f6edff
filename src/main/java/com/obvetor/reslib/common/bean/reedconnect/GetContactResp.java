/*
 * Carries a contact listing: BaseResp3's result fields plus one ResultListBean. That bean splits
 * the user's relations into a ChatGroup list and four Contacts lists, with a page count alongside.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import com.obvetor.reslib.common.bean.db.ChatGroup;
import com.obvetor.reslib.common.bean.db.Contacts;
import java.util.List;

/**
 * Response of api/getImRelationList.do.
 */
public class GetContactResp extends BaseResp3 {
    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    /**
     * The four Contacts lists share one element type, so an entry's group is known only from which
     * list holds it; any of the five lists may be null or empty on its own.
     */
    public static class ResultListBean {
        private List<ChatGroup> chatGroup;
        private List<Contacts> customerService;
        private List<Contacts> potentialCustomer;
        private List<Contacts> myFollow;
        private List<Contacts> myFans;
        /**
         * pageCount is an int that defaults to 0 when never set, and nothing here compares it with
         * the list sizes.
         */
        private int pageCount;

        public List<ChatGroup> getChatGroup() {
            return chatGroup;
        }

        public void setChatGroup(List<ChatGroup> chatGroup) {
            this.chatGroup = chatGroup;
        }

        public List<Contacts> getCustomerService() {
            return customerService;
        }

        public void setCustomerService(List<Contacts> customerService) {
            this.customerService = customerService;
        }

        public List<Contacts> getPotentialCustomer() {
            return potentialCustomer;
        }

        public void setPotentialCustomer(List<Contacts> potentialCustomer) {
            this.potentialCustomer = potentialCustomer;
        }

        public List<Contacts> getMyFollow() {
            return myFollow;
        }

        public void setMyFollow(List<Contacts> myFollow) {
            this.myFollow = myFollow;
        }

        public List<Contacts> getMyFans() {
            return myFans;
        }

        public void setMyFans(List<Contacts> myFans) {
            this.myFans = myFans;
        }

        public int getPageCount() {
            return pageCount;
        }

        public void setPageCount(int pageCount) {
            this.pageCount = pageCount;
        }
    }
}
