/*
 * Holds one bucket's configuration record as a serializable bean: the bucket id, a list string and
 * a publish time. The fields are public and also have plain getters and setters that do no checks.
 */
package com.upyun.entity.bucket;

import java.io.Serializable;
import java.util.Date;

public class BucketConfigDto implements Serializable {

	private static final long serialVersionUID = 9187600229366039007L;

	public long bucketId;
	public String list;
	public Date pubtime;

	public long getBucketId() {
		return bucketId;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getList() {
		return list;
	}

	public void setList(String list) {
		this.list = list;
	}

	public Date getPubtime() {
		return pubtime;
	}

	public void setPubtime(Date pubtime) {
		this.pubtime = pubtime;
	}

}
