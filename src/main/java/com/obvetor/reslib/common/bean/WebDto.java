/*
 * A serializable record with a url, company name, stand, companyRef, phone, userCompanyRef and two
 * int flags. It extends ScanRecordDto, so it also carries a scanRecordId. RequestJson.CollectJson
 * reads it for its web entries, sending companyRef as objId and isCollect as isCollected, with
 * type 4.
 */
package com.obvetor.reslib.common.bean;

import java.io.Serializable;

public class WebDto  extends ScanRecordDto implements Serializable {

  private String url;
  private String companyName;
  private String stand;
  private String companyRef;
  /**
   * An int, not a boolean, so it reads 0 until set; CollectJson sends it as it is.
   */
  private int isCollect;
  private int isUpdata;
  private String phone;
  private String userCompanyRef;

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

  public String getPhone() {
    return phone;
  }

  public void setPhone(String phone) {
    this.phone = phone;
  }

  public String getUrl() {
    return url;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public String getCompanyRef() {
    return companyRef;
  }

  public void setCompanyRef(String companyRef) {
    this.companyRef = companyRef;
  }

  public int getIsCollect() {
    return isCollect;
  }

  public void setIsCollect(int isCollect) {
    this.isCollect = isCollect;
  }

  public String getUserCompanyRef() {
    return userCompanyRef;
  }

  public void setUserCompanyRef(String userCompanyRef) {
    this.userCompanyRef = userCompanyRef;
  }

  /**
   * The parameter is named isnew, but it is stored in isUpdata, which getIsUpdata returns.
   */
  public void setIsUpdata(int isnew) {
    this.isUpdata = isnew;
  }

  public int getIsUpdata() {
    return isUpdata;
  }
}
