/*
 * Plain record of one advertisement for an event edition, keyed by AdvertisementId. It holds an
 * image, text, position, category, type, target object id and link. Each accessor only reads or
 * writes its own field, with no checks.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

public class MeetingAdvertisement  implements Serializable {
    /**
     * A fixed serial version makes Java serialization use this value instead of deriving one from
     * the class shape.
     */
    private static final long serialVersionUID = -191565417012282830L;

	@Column
	@Primarykey
    private String AdvertisementId;

	@Column
    private String EventEditionId;//展会编号

	@Column
    private String ImageUrl;

	@Column
    private String Text;

	@Column
    private String Position;


	@Column
    private String CategoryId;
	/**
	 * Type, ObjectId and Link are separate strings; nothing here requires ObjectId or Link to be
	 * set for any Type.
	 */
	@Column
    private String Type;
	@Column
    private String ObjectId;
	@Column
    private String Link;
	/**
	 * Int flag that is 0 until set, with no range check in setIsDeleted.
	 */
	@Column
	private int IsDeleted;
	public String getLink() {
		return Link;
	}

	public void setLink(String value) {
		this.Link = value;
	}

	public String getCategoryId() {
        return CategoryId;
    }

    public void setCategoryId(String value) {
        this.CategoryId = value;
    }

    public String getType() {
        return Type;
    }

    public void setType(String value) {
        this.Type = value;
    }

    public String getObjectId() {
        return ObjectId;
    }

    public void setObjectId(String value) {
        this.ObjectId = value;
    }

    public String getEventEditionId() {
        return EventEditionId;
    }

    public void setEventEditionId(String value) {
        this.EventEditionId = value;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String value) {
        this.ImageUrl = value;
    }

    public String getText() {
        return Text;
    }

    public void setText(String value) {
        this.Text = value;
    }

    public String getPosition() {
        return Position;
    }

    public void setPosition(String value) {
        this.Position = value;
    }

	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int value) {
		this.IsDeleted = value;
	}


	public String getAdvertisementId() {
		return AdvertisementId;
	}

	public void setAdvertisementId(String advertisementId) {
		AdvertisementId = advertisementId;
	}



}
