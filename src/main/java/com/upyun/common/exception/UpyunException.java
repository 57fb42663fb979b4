/*
 * Checked exception that keeps its HttpCode so a caller can read the status; the message is the
 * code's text.
 */
package com.upyun.common.exception;

import com.upyun.common.constants.HttpCode;

/**
 * 业务异常，带错误码
 */
public class UpyunException extends Exception {

	private static final long serialVersionUID = -4321858217316410223L;

	private final HttpCode httpCode;

	public UpyunException(HttpCode httpCode) {
		super(httpCode.getMessage());
		this.httpCode = httpCode;
	}

	public UpyunException(HttpCode httpCode, String arg) {
		// String.format fills the %s, so _40332 with "2" gives "bucket is read only, status 2".
		super(String.format(httpCode.getMessage(), arg));
		this.httpCode = httpCode;
	}

	public HttpCode getHttpCode() {
		return httpCode;
	}
}
