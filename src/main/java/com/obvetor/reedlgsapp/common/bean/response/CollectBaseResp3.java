/*
 * One page of a collected or history list: BaseResp3 plus paging counts and the page's items kept
 * as raw JSON text.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

/**
 * One page of collected or history items; results is kept as JSON text and decoded by each list's own type.
 */
public class CollectBaseResp3 extends BaseResp3 {

    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * The paging counts are primitive ints and read 0 when the reply leaves them out.
         */
        private int pageSize;
        private int total;
        private int pages;
        /**
         * Kept as text so one reply type serves every list; each caller parses it into its own
         * item type, and it is null on an empty reply.
         */
        private String results;

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public String getResults() {
            return results;
        }

        public void setResults(String results) {
            this.results = results;
        }
    }
}
