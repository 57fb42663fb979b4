/*
 * Checked exception that carries only a message, with no cause.
 */
package com.upyun.common.exception;

/**
 * 存储客户端的异常
 */
public class LatteException extends Exception {

	private static final long serialVersionUID = 2876400716339219046L;

	public LatteException(String message) {
		super(message);
	}
}
