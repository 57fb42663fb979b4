/*
 * Serializable record of one file deletion. It holds the account, the bucket by ID and by name,
 * the delete source as an int code, the delete time and file path as strings, a user name,
 * free-text info and extra strings, a total count and a nested file object. Every field is public
 * and also has a getter and setter. Only the total-count setter returns the object itself.
 */
package com.upyun.entity.file;

import java.io.Serializable;

public class DeleteFileDto implements Serializable {
	/**
	 * Fixed version ID for the serialized form; keep it unchanged so that stored instances still
	 * deserialize.
	 */
	private static final long serialVersionUID = 572294129015506880L;

	public String pIndex;
	
	public long accountId;
	 
	public long bucketId;	
	public String bucket;
	
	public int deleteFrom;
	
	public String deleteTime;
	
	public String filePath;
	
	public String username;
	
	public String fileInfo;
	
	public String extra;
	
    public long totalCount;
    
    public UpyunFileDto upyunFile;

	/**
	 * JavaBeans introspection reads getPIndex and setPIndex as a property named PIndex, while the
	 * field itself is named pIndex.
	 */
	public String getPIndex() {
		return pIndex;
	}

	public void setPIndex(String pIndex) {
		this.pIndex = pIndex;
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

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public int getDeleteFrom() {
		return deleteFrom;
	}

	public void setDeleteFrom(int deleteFrom) {
		this.deleteFrom = deleteFrom;
	}

	public String getDeleteTime() {
		return deleteTime;
	}

	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	
	public String getFileInfo() {
		return fileInfo;
	}

	public void setFileInfo(String fileInfo) {
		this.fileInfo = fileInfo;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public long getTotalCount() {
		return totalCount;
	}

	/**
	 * Returns this so calls can be chained: new DeleteFileDto().setTotalCount(5) yields that same
	 * object with totalCount set to 5.
	 */
	public DeleteFileDto setTotalCount(long totalCount) {
		this.totalCount = totalCount;
		return this;
	}

	public UpyunFileDto getUpyunFile() {
		return upyunFile;
	}

	public void setUpyunFile(UpyunFileDto upyunFile) {
		this.upyunFile = upyunFile;
	}

}
