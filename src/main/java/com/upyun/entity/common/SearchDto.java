/*
 * Serializable holder of search criteria: a bucket ID, begin and end times kept as unchecked
 * strings, two integer limits, a delete-source enum and a user name. Each value can be read or set
 * directly as a public field or through its getter and setter.
 */
package com.upyun.entity.common;

import com.upyun.common.enums.DeleteFromType;

import java.io.Serializable;

public class SearchDto implements Serializable {
	/**
	 * Fixed version ID; changing it makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 7015245816852464530L;

	// BUCKET ID
	public long bucketId;

	// 开始时间
	public String beginTime;

	// 结束时间
	public String endTime;
	
	/**
	 * Both ints default to 0 and are stored with no range check.
	 */
	public int limitBegin;
	
	public int limit;
	
	public DeleteFromType deleteFrom;

	public String userName;
	
	public long getBucketId() {
		return bucketId;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public void setBeginTime(String beginTime) {
		this.beginTime = beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public int getLimitBegin() {
		return limitBegin;
	}

	public void setLimitBegin(int limitBegin) {
		this.limitBegin = limitBegin;
	}

	public int getLimit() {
		return limit;
	}

	public void setLimit(int limit) {
		this.limit = limit;
	}
	
	public DeleteFromType getDeleteFrom() {
		return deleteFrom;
	}

	public void setDeleteFrom(DeleteFromType deleteFrom) {
		this.deleteFrom = deleteFrom;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
	
	public SearchDto() {
		super();
	}
}
