/*
 * Serializable bean describing a file job: bucket name and file, account and bucket ids, an image
 * flag, log text and an ip, with plain accessors only. The ids read 0 and the other fields read
 * null until set.
 */
package com.upyun.entity.file;

import java.io.Serializable;

public class FileJobDto implements Serializable {

	private static final long serialVersionUID = 3956957380441106266L;

	private String bucket;
	private String file;
	private ImgType isImg;
	private long accountId;
	private long bucketId;
	private String log;
	private String ip;

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public ImgType getIsImg() {
		return isImg;
	}

	public void setIsImg(ImgType isImg) {
		this.isImg = isImg;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public long getBucketId() {
		return bucketId;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getLog() {
		return log;
	}

	public void setLog(String log) {
		this.log = log;
	}

	public String getIp() {
		return ip;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	/**
	 * 是否图片，以名称保存
	 */
	public enum ImgType {
		/**
		 * The value is kept by name, so renaming Y or N changes what is stored, while reordering
		 * them does not.
		 */
		Y, N
	}
}
