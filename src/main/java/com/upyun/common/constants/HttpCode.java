/*
 * Error codes, each an HTTP status plus a message; a %s in the message is filled by
 * UpyunException's two-argument constructor, so _40331 with demo reads "bucket demo is not
 * available".
 */
package com.upyun.common.constants;

/**
 * 错误码：HTTP状态与错误信息(可带一个参数)
 */
public enum HttpCode {

	_40010(400, "bucket name is required"),
	_40331(403, "bucket %s is not available"),
	_40332(403, "bucket is read only, status %s"),
	_40333(403, "bucket %s is removed");

	private final int status;
	private final String message;

	private HttpCode(int status, String message) {
		this.status = status;
		this.message = message;
	}

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}
}
