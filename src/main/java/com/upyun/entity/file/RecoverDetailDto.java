/*
 * Serializable bean for one entry of a recover job: job and bucket ids, the file path, and an
 * error message that stays null unless set.
 */
package com.upyun.entity.file;

import java.io.Serializable;

public class RecoverDetailDto implements Serializable {

	private static final long serialVersionUID = 5475270654777870840L;

	private long jobId;
	private long bucketId;
	private String filePath;
	private String errorMsg;

	public long getJobId() {
		return jobId;
	}

	public void setJobId(long jobId) {
		this.jobId = jobId;
	}

	public long getBucketId() {
		return bucketId;
	}

	public void setBucketId(long bucketId) {
		this.bucketId = bucketId;
	}

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public void setErrorMsg(String errorMsg) {
		this.errorMsg = errorMsg;
	}
}
