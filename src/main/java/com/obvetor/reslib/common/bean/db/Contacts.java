/*
 * Stores a contact as an annotated row: id is the single @Primarykey, and every other field except
 * tagList and participantTags carries @Column. The id is composed by callers, never here, so any
 * change to its parts needs a new id set explicitly.
 */
package com.obvetor.reslib.common.bean.db;

import com.obvetor.reslib.common.bean.ParticipantTagsBean;
import com.obvetor.reslib.common.db.Column;
import com.obvetor.reslib.common.db.Primarykey;
import java.io.Serializable;
import java.util.List;

/**
 * IM 联系人（id = type + identityType + loginId + userId）
 */
public class Contacts implements Serializable {
	/**
	 * Setting type, identityType, loginId or userId alone leaves id unchanged, so callers must
	 * rebuild id whenever one of those parts changes.
	 */
	@Column
	@Primarykey
	private String id;
	@Column
	private String userId;
	@Column
	private String loginId;
	/**
	 * type is an int while identityType is a String; both become text inside id.
	 */
	@Column
	private int type;
	/**
	 * isRemoved is an int flag that reads 0 until set.
	 */
	@Column
	private int isRemoved;
	@Column
	private String identityType;
	@Column
	private String imAccount;
	@Column
	private String nickName;
	@Column
	private String headImgUrl;
	@Column
	private String region;
	private List<String> tagList;
	/**
	 * Serializing a Contacts object also serializes this list, which works only while
	 * ParticipantTagsBean stays Serializable and the runtime List is serializable too.
	 */
	private List<ParticipantTagsBean> participantTags;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLoginId() {
		return loginId;
	}

	public void setLoginId(String loginId) {
		this.loginId = loginId;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getIsRemoved() {
		return isRemoved;
	}

	public void setIsRemoved(int isRemoved) {
		this.isRemoved = isRemoved;
	}

	public String getIdentityType() {
		return identityType;
	}

	public void setIdentityType(String identityType) {
		this.identityType = identityType;
	}

	public String getImAccount() {
		return imAccount;
	}

	public void setImAccount(String imAccount) {
		this.imAccount = imAccount;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getHeadImgUrl() {
		return headImgUrl;
	}

	public void setHeadImgUrl(String headImgUrl) {
		this.headImgUrl = headImgUrl;
	}

	public String getRegion() {
		return region;
	}

	public void setRegion(String region) {
		this.region = region;
	}

	public List<String> getTagList() {
		return tagList;
	}

	public void setTagList(List<String> tagList) {
		this.tagList = tagList;
	}

	public List<ParticipantTagsBean> getParticipantTags() {
		return participantTags;
	}

	public void setParticipantTags(List<ParticipantTagsBean> participantTags) {
		this.participantTags = participantTags;
	}

}
