/*
 * Serializable bean with one getter and setter per field and no logic; bucketId reads 0 until set,
 * and the String and Date fields read null. Because it is Serializable, the memcached cache
 * methods in YPJdbcTemplateUtil can store it.
 */
package com.upyun.entity.bucket;

import java.io.Serializable;
import java.util.Date;

public class BucketCdnOptsDto implements Serializable {

	private static final long serialVersionUID = 8842514861359412280L;

	private long bucketId;
	private String domain;
	private String dxIp;
	private String wtIp;
	private Date pubdate;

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

	public String getDxIp() {
		return dxIp;
	}

	public void setDxIp(String dxIp) {
		this.dxIp = dxIp;
	}

	public String getWtIp() {
		return wtIp;
	}

	public void setWtIp(String wtIp) {
		this.wtIp = wtIp;
	}

	public Date getPubdate() {
		return pubdate;
	}

	public void setPubdate(Date pubdate) {
		this.pubdate = pubdate;
	}
}
