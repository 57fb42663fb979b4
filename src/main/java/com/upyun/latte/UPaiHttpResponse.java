/*
 * Mutable result of one HTTP call: status, content headers and body, plus an error flag, code and
 * message. Those three error fields are written only together, through setErrorInfo, and
 * resetError clears them.
 */
package com.upyun.latte;

import java.util.Map;

/**
 * HTTP响应结果，以及请求出错时的错误信息
 */
public class UPaiHttpResponse {

	/**
	 * Status and length are held as text, so callers must parse them before using them as numbers.
	 */
	private String status_code;
	private String content_type;
	private String content_length;
	private Map<String, String> headers;
	/** byte[]，或大的响应体写入的临时File */
	private Object body;

	private boolean error;
	private String errorCode;
	private String errorMessage;

	/**
	 * Setting all three at once means a new error replaces any code and message left by an earlier
	 * one.
	 */
	public void setErrorInfo(boolean error, String errorCode, String errorMessage) {
		this.error = error;
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	public void resetError() {
		setErrorInfo(false, null, null);
	}

	public boolean isError() {
		return error;
	}

	public String getErrorCode() {
		return errorCode;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public String getStatus_code() {
		return status_code;
	}

	public void setStatus_code(String status_code) {
		this.status_code = status_code;
	}

	public String getContent_type() {
		return content_type;
	}

	public void setContent_type(String content_type) {
		this.content_type = content_type;
	}

	public String getContent_length() {
		return content_length;
	}

	public void setContent_length(String content_length) {
		this.content_length = content_length;
	}

	public Map<String, String> getHeaders() {
		return headers;
	}

	public void setHeaders(Map<String, String> headers) {
		this.headers = headers;
	}

	/**
	 * Callers must check whether the body is a byte[] or a File before they read it.
	 */
	public Object getBody() {
		return body;
	}

	public void setBody(Object body) {
		this.body = body;
	}
}
