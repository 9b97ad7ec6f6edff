/*
 * Describes one poster or advertisement slot for an event edition: its picture or video url,
 * display position, type, sort order and a start and end time held as long values. Id and
 * EventeditionId both carry @Primarykey, so a poster is identified by that pair rather than by Id
 * alone. Accessors store and return values unchanged. Nothing checks that StartTime comes before
 * EndTime, or that Type and MediaType hold one of the codes listed beside them.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;

import java.io.Serializable;

/**
 * 海报实体类
 */

public class Poster implements Serializable {

	private static final long serialVersionUID = -191565217022282830L;
	/**
	 * Starts at a fixed non-null string, so a Poster whose setId is never called still has an Id.
	 */
	@Column
	@Primarykey
	private String Id="0x0";
	@Column
	private String CategoryId;      //活动id
	@Column
	private int Sort;
	@Column
	@Primarykey
	private String EventeditionId;   //展期 id
	@Column
	private String PictureUrl;       //封面
	@Column
	private int Type;   //类型 1图片 2视频
	@Column
	private String Url;   //url
	@Column
	private String EventCode;          //活动code
	/**
	 * Starts at 98 rather than 0, so a Poster that never gets setPosition reports 98.
	 */
	@Column
	private int Position=98; //位置 1首页 99底部 97access
	@Column
	private int IsDeleted; // 是否删除 1是
	@Column
	private long StartTime;
	@Column
	private long EndTime;
	@Column
	private int MediaType;//媒体类型广告：1产品广告，2企业广告，3会议广告
	public int getMediaType() {
		return MediaType;
	}

	public void setMediaType(int mediaType) {
		MediaType = mediaType;
	}

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getCategoryId() {
		return CategoryId;
	}

	public void setCategoryId(String categoryId) {
		CategoryId = categoryId;
	}

	public int getSort() {
		return Sort;
	}

	public void setSort(int sort) {
		Sort = sort;
	}

	public String getEventeditionId() {
		return EventeditionId;
	}

	public void setEventeditionId(String eventeditionId) {
		EventeditionId = eventeditionId;
	}

	public String getPictureUrl() {
		return PictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		PictureUrl = pictureUrl;
	}

	public int getType() {
		return Type;
	}

	public void setType(int type) {
		Type = type;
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

	public int getPosition() {
		return Position;
	}

	public void setPosition(int position) {
		Position = position;
	}
	public int getIsDeleted() {
		return IsDeleted;
	}

	public void setIsDeleted(int isDeleted) {
		IsDeleted = isDeleted;
	}

	public long getStartTime() {
		return StartTime;
	}

	public void setStartTime(long startTime) {
		StartTime = startTime;
	}

	public long getEndTime() {
		return EndTime;
	}

	public void setEndTime(long endTime) {
		EndTime = endTime;
	}

	/**
	 * Prints only PictureUrl and EventeditionId. With a.jpg and e1 it yields
	 * Poster{PictureUrl='a.jpg', EventeditionId='e1'}, and a null field prints as null.
	 */
	@Override
	public String toString() {
		return "Poster{" +
				"PictureUrl='" + PictureUrl + '\'' +
				", EventeditionId='" + EventeditionId + '\'' +
				'}';
	}
}
