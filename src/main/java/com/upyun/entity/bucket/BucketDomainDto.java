/*
 * Serializable bean tying a domain and its status text to a bucket, with plain accessors only;
 * bucketId reads 0 and the other fields read null until set.
 */
package com.upyun.entity.bucket;

import java.io.Serializable;
import java.util.Date;

public class BucketDomainDto implements Serializable {

	private static final long serialVersionUID = 3741603982383516983L;

	private long bucketId;
	private String domain;
	private String status;
	/**
	 * lastmodif holds the reference it was given, and the bean makes no copy of it.
	 */
	private Date lastmodif;

	public long getBucketId() {
		return bucketId;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getDomain() {
		return domain;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Date getLastmodif() {
		return lastmodif;
	}

	public void setLastmodif(Date lastmodif) {
		this.lastmodif = lastmodif;
	}
}
