/*
 * Records one scan result. Which fields are filled depends on what was scanned: company details,
 * event edition details, a product name and image, captured web page data, or a phone number. Both
 * scanTime and historyType carry @Primarykey, so an entry is identified by time and type together,
 * and two scans of different types at the same time stay distinct. Every field carries @Column and
 * accessors copy values without checks. Two fields get explicit starting values: IsDeleted 0 and
 * IsFull 1.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

/**
 * Unlike the other classes here it does not implement Serializable, so Java object serialization
 * of a ScanHistory throws NotSerializableException.
 */
public class ScanHistory {
    /**
     * Stored as text, so this class does not check its format.
     */
    @Primarykey
    @Column
    private String scanTime;        //扫描时间
    /**
     * Free text; the note lists company, conference, discovery and web address kinds, but nothing
     * limits the value to those.
     */
    @Primarykey
    @Column
    private String historyType;   //扫描类型  企业 ，会议 ，发现 ，网址
    @Column
    private String Url;//跳转url
	@Column
    private String EventCode;//活动code(个别有)
    @Column
    private String CompanyImg;//企业展位照片url
    @Column
    private String CompanyName;//企业名称
    @Column
    private String CompanyStand;//企业展位
    /**
     * Starts at 0, and by its note tells whether the company has news; isVip below marks new
     * products the same way.
     */
    @Column
    private int isNew;      //是否有新闻
    @Column
    private int isVip;          //是否有新品
    @Column
    private String Id;          //id
    @Column
    private String EventEditionName;      //会议名称
    @Column
    private String EventEditionId;      //会议id
    @Column
    private String EventEditionTime;      //会议时间
    @Column
    private String EventEditionAddress;      //会议地址
    @Column
    private String productName;                    //产品名字
    @Column
    private String productImg;//产品照片
    //抓取数据的时间
    @Column
    private String webTime;
    //抓取数据的网址
    @Column
    private String webAddress;
    //网址名称
    @Column
    private String webName;
    /**
     * The explicit 0 matches the int default, so a new entry is not deleted.
     */
    @Column
    private int IsDeleted = 0; 			//是否删除
	/**
	 * Holds the scanned phone text with no format check.
	 */
	@Column
	private String phone;//扫描到的电话信息
	/**
	 * Starts at 1, so an entry counts as able to jump to its url until setIsFull(0) is called.
	 */
	@Column
	private int IsFull = 1; 			//1.可以跳转 0:不可以跳转
	public int getIsFull() {
		return IsFull;
	}

	public void setIsFull(int isFull) {
		IsFull = isFull;
	}

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getHistoryType() {
        return historyType;
    }

    public void setHistoryType(String historyType) {
        this.historyType = historyType;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getCompanyImg() {
        return CompanyImg;
    }

    public void setCompanyImg(String companyImg) {
        CompanyImg = companyImg;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getCompanyStand() {
        return CompanyStand;
    }

    public void setCompanyStand(String companyStand) {
        CompanyStand = companyStand;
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

    public String getEventEditionTime() {
        return EventEditionTime;
    }

    public void setEventEditionTime(String eventEditionTime) {
        EventEditionTime = eventEditionTime;
    }

    public String getEventEditionAddress() {
        return EventEditionAddress;
    }

    public void setEventEditionAddress(String eventEditionAddress) {
        EventEditionAddress = eventEditionAddress;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductImg() {
        return productImg;
    }

    public void setProductImg(String productImg) {
        this.productImg = productImg;
    }

    public String getWebTime() {
        return webTime;
    }

    public void setWebTime(String webTime) {
        this.webTime = webTime;
    }

    public String getWebAddress() {
        return webAddress;
    }

    public void setWebAddress(String webAddress) {
        this.webAddress = webAddress;
    }

    public String getWebName() {
        return webName;
    }

    public void setWebName(String webName) {
        this.webName = webName;
    }

	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	/**
	 * Returns Url as stored; IsFull is kept separately and is not consulted here.
	 */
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
}
