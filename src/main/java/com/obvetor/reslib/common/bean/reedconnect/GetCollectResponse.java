/*
 * Models a favourites reply as BaseResp3's result fields plus one ResultList, which groups six
 * independent lists, one per kind of saved item. The item classes are plain holders declared
 * inside ResultList, and Product nests a smaller Company of its own. No method here links items
 * across lists or checks a field. eventCode and eventEditionId are only strings copied in, so
 * matching a product or session to its event is left to the caller.
 */
package com.obvetor.reslib.common.bean.reedconnect;

import java.util.List;

/**
 * Response of api/getMyCollects.do: the user's favourites by kind.
 */
public class GetCollectResponse extends BaseResp3 {
    /**
     * Stays null until setResultList is called, so callers must null-check it before reading any
     * list.
     */
    private ResultList resultList;

    public ResultList getResultList() {
        return resultList;
    }

    public void setResultList(ResultList resultList) {
        this.resultList = resultList;
    }

    /**
     * Each list is independent and may be null or empty on its own. The item classes below are
     * declared inside this class, so outside code names them
     * GetCollectResponse.ResultList.CompanyProfile, GetCollectResponse.ResultList.Product.Company,
     * and so on.
     */
    public static class ResultList {
        /**
         * List order is the order given to the setter; nothing sorts the lists or removes
         * duplicates, so the same item can appear twice if it is supplied twice.
         */
        private List<CompanyProfile> companyProfile;
        private List<Event> event;
        private List<Product> product;
        private List<Session> session;
        private List<News> news;
        private List<Web> web;

        /**
         * These getters and setters hand over the list reference itself, so adding to or removing
         * from a returned list changes what every later reader of this ResultList sees.
         */
        public List<CompanyProfile> getCompanyProfile() {
            return companyProfile;
        }

        public void setCompanyProfile(List<CompanyProfile> companyProfile) {
            this.companyProfile = companyProfile;
        }

        public List<Event> getEvent() {
            return event;
        }

        public void setEvent(List<Event> event) {
            this.event = event;
        }

        public List<Product> getProduct() {
            return product;
        }

        public void setProduct(List<Product> product) {
            this.product = product;
        }

        public List<Session> getSession() {
            return session;
        }

        public void setSession(List<Session> session) {
            this.session = session;
        }

        public List<News> getNews() {
            return news;
        }

        public void setNews(List<News> news) {
            this.news = news;
        }

        public List<Web> getWeb() {
            return web;
        }

        public void setWeb(List<Web> web) {
            this.web = web;
        }

    /**
     * Saved company profile; companyProfileId is its only identifier field, and standRef, logo and
     * siteUrl are carried as given without parsing.
     */
    public static class CompanyProfile {
        private String companyProfileId;
        private String standRef;
        private String name;
        /**
         * isNew and isVip are ints that default to 0 when never set, and nothing here limits them
         * to 0 or 1, so a test with != 0 and a test with == 1 can disagree.
         */
        private int isNew;
        private int isVip;
        private String logo;
        /**
         * eventCode and eventEditionId only tag the profile with strings; they are not references
         * to an entry in the event list.
         */
        private String eventCode;
        private String eventEditionId;
        private String siteUrl;

        public String getCompanyProfileId() {
            return companyProfileId;
        }

        public void setCompanyProfileId(String companyProfileId) {
            this.companyProfileId = companyProfileId;
        }

        public String getStandRef() {
            return standRef;
        }

        public void setStandRef(String standRef) {
            this.standRef = standRef;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getIsNew() {
            return isNew;
        }

        public void setIsNew(int isNew) {
            this.isNew = isNew;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getEventCode() {
            return eventCode;
        }

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }
    }

    /**
     * Saved event; time is a String kept alongside the numeric startTime and endTime, and none of
     * the three is derived from the others.
     */
    public static class Event {
        private String eventEditionId;
        private String eventCode;
        private String name;
        private String time;
        private String address;
        /**
         * startTime and endTime are longs that read 0 when never set, so a 0 cannot be told apart
         * from a missing value; this class does not fix their unit.
         */
        private long startTime;
        private long endTime;

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public String getEventCode() {
            return eventCode;
        }

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public long getStartTime() {
            return startTime;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }
    }

    /**
     * Saved product; besides its own ids it embeds a company summary in company, which is null
     * unless set.
     */
    public static class Product {
        private String productId;
        private String name;
        private String eventCode;
        private String eventEditionId;
        /**
         * imageUrls is a single String despite the plural name, so any splitting into separate
         * addresses is up to the code that reads it.
         */
        private String imageUrls;
        private String siteUrl;
        private Company company;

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

        public String getEventCode() {
            return eventCode;
        }

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public String getImageUrls() {
            return imageUrls;
        }

        public void setImageUrls(String imageUrls) {
            this.imageUrls = imageUrls;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public Company getCompany() {
            return company;
        }

        public void setCompany(Company company) {
            this.company = company;
        }

        /**
         * Company summary nested in Product. It shares name, isNew, isVip and standRef with
         * CompanyProfile but has no companyProfileId, so it cannot locate the matching
         * CompanyProfile entry by itself.
         */
        public static class Company {
            private String name;
            private int isNew;
            private int isVip;
            private String standRef;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getIsNew() {
                return isNew;
            }

            public void setIsNew(int isNew) {
                this.isNew = isNew;
            }

            public int getIsVip() {
                return isVip;
            }

            public void setIsVip(int isVip) {
                this.isVip = isVip;
            }

            public String getStandRef() {
                return standRef;
            }

            public void setStandRef(String standRef) {
                this.standRef = standRef;
            }
        }
    }

    /**
     * Saved session; startDate and endDate are plain strings, so no parsing happens and nothing
     * checks that the end follows the start.
     */
    public static class Session {
        private String sessionId;
        private String eventEditionId;
        private String name;
        private String startDate;
        private String endDate;
        /**
         * imageUrl holds a single address here, unlike Product.imageUrls; location and the event
         * fields are copied as given.
         */
        private String imageUrl;
        private String location;
        private String eventCode;

        public String getSessionId() {
            return sessionId;
        }

        public void setSessionId(String sessionId) {
            this.sessionId = sessionId;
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

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
        }

        public String getEventCode() {
            return eventCode;
        }

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }
    }

    /**
     * Saved news item; id is a String, and desc and content are separate fields, neither derived
     * from the other.
     */
    public static class News {
        private String id;
        private String title;
        private String desc;
        private String content;
        private String pictureUrl;
        /**
         * createTime is a String, so sorting news by it sorts text unless the caller parses it
         * first.
         */
        private String createTime;
        /**
         * redirectDataUrl and pictureUrl are stored without validation, and opening them is left
         * to the caller.
         */
        private String redirectDataUrl;
        private String eventEditionId;
        private String eventCode;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getPictureUrl() {
            return pictureUrl;
        }

        public void setPictureUrl(String pictureUrl) {
            this.pictureUrl = pictureUrl;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getRedirectDataUrl() {
            return redirectDataUrl;
        }

        public void setRedirectDataUrl(String redirectDataUrl) {
            this.redirectDataUrl = redirectDataUrl;
        }

        public String getEventEditionId() {
            return eventEditionId;
        }

        public void setEventEditionId(String eventEditionId) {
            this.eventEditionId = eventEditionId;
        }

        public String getEventCode() {
            return eventCode;
        }

        public void setEventCode(String eventCode) {
            this.eventCode = eventCode;
        }
    }

    /**
     * Saved company web entry. It keys the company by companyRef and uses stand where
     * CompanyProfile uses companyProfileId and standRef, so any matching between the two kinds is
     * up to the caller.
     */
    public static class Web {
        private String companyRef;
        private String companyName;
        private String stand;
        private String url;
        /**
         * phone is a String, so leading zeros and a leading plus sign are kept exactly as set.
         */
        private String phone;

        public String getCompanyRef() {
            return companyRef;
        }

        public void setCompanyRef(String companyRef) {
            this.companyRef = companyRef;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getStand() {
            return stand;
        }

        public void setStand(String stand) {
            this.stand = stand;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }
    }
    }
}
