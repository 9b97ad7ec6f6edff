/*
 * Describes one shared exhibitor as a single ResultListBean. It holds the event cover and edition
 * id, the exhibitor's name, address, description, telephone, fax and booth, and a nested list of
 * products, each with a cover, an id and a name. Unlike the list-shaped responses, resultList here
 * is one object. Every accessor simply stores or returns a field, with no checking or conversion.
 */
package com.obvetor.reedlgsapp.common.bean.response;

import com.obvetor.reslib.common.bean.reedconnect.BaseResp3;

import java.util.List;

/**
 * The shared exhibitor's detail with its products.
 */
public class GetShareExhibitorDetail extends BaseResp3 {

    /**
     * A single object despite the list-style name. It is null until set, so callers must check it
     * before reading the exhibitor fields.
     */
    private ResultListBean resultList;

    public ResultListBean getResultList() {
        return resultList;
    }

    public void setResultList(ResultListBean resultList) {
        this.resultList = resultList;
    }

    public static class ResultListBean {

        /**
         * All display and contact fields are free strings with no format check. A telephone or fax
         * that was never set reads as null.
         */
        private String eventCover;
        private String eventEditionId;
        private String name;
        private String address;
        private String description;
        private String telephone;
        private String fax;
        private String booth;
        /**
         * Returned as the same list reference that was set, with no copy, so adding or removing
         * products through getProductList changes this bean. It is null when never set.
         */
        private List<ProductListBean> productList;

        public String getEventCover() {
            return eventCover;
        }

        public void setEventCover(String eventCover) {
            this.eventCover = eventCover;
        }

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getTelephone() {
            return telephone;
        }

        public void setTelephone(String telephone) {
            this.telephone = telephone;
        }

        public String getFax() {
            return fax;
        }

        public void setFax(String fax) {
            this.fax = fax;
        }

        public String getBooth() {
            return booth;
        }

        public void setBooth(String booth) {
            this.booth = booth;
        }

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * Each product keeps its own name field, separate from the exhibitor name in the enclosing
         * class; the two share only the field name.
         */
        public static class ProductListBean {

            private String cover;
            private String productId;
            private String name;

            public String getCover() {
                return cover;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public String getProductId() {
                return productId;
            }

            public void setProductId(String productId) {
                this.productId = productId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }
    }
}
