/*
 * Links a product, a company profile, an event edition and an event code with an edition name and
 * a url, all as strings. The fields are capitalised while accessors use camel-case names such as
 * getProductId, and each getter or setter reads or writes its matching field with no checks.
 */
package com.obvetor.reslib.common.bean;

public class EventInfo {

    private String ProductId;
    private String CompanyProfileId;
    private String EventEditionId;
    private String EventEditionName;
    private String EventCode;
    /**
     * Stored as given; nothing checks the url's form.
     */
    private String Url;

    public String getEventEditionName() {
        return EventEditionName;
    }

    public void setEventEditionName(String eventEditionName) {
        EventEditionName = eventEditionName;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String eventEditionId) {
        EventEditionId = eventEditionId;
    }

    public String getUrl() {
        return Url;
    }

    public void setUrl(String url) {
        Url = url;
    }

    public String getEventCode() {
        return EventCode;
    }

    public void setEventCode(String eventCode) {
        EventCode = eventCode;
    }

    public String getCompanyProfileId() {
        return CompanyProfileId;
    }

    public void setCompanyProfileId(String companyProfileId) {
        CompanyProfileId = companyProfileId;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }
}
