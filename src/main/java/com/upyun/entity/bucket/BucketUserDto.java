/*
 * Serializable bean linking a user id to a bucket id, with a pubdate and a status kept as text;
 * there are only plain accessors, and both ids read 0 until set.
 */
package com.upyun.entity.bucket;

import java.io.Serializable;
import java.util.Date;

public class BucketUserDto implements Serializable {

	private static final long serialVersionUID = 7674918311415852851L;

	private long bucketId;
	private long userId;
	private Date pubdate;
	private String status;

	public long getBucketId() {
		return bucketId;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public Date getPubdate() {
		return pubdate;
	}

	public void setPubdate(Date pubdate) {
		this.pubdate = pubdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
