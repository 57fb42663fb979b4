/*
 * Serializable bean for one token history entry, with plain accessors only; id is an int while
 * bucketId is a long, and both read 0 until set.
 */
package com.upyun.entity.bucket;

import java.io.Serializable;
import java.util.Date;

public class BucketTokenHistoryDto implements Serializable {

	private static final long serialVersionUID = 545363681616962640L;

	private int id;
	private long bucketId;
	private String token;
	private Date modifyTime;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getBucketId() {
		return bucketId;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}
}
