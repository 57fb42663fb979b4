/*
 * Serializable bean for an event tied to an account, with a message, a pubdate and a status kept
 * as text; it has plain accessors only.
 */
package com.upyun.entity.user;

import java.io.Serializable;
import java.util.Date;

public class UserEventDto implements Serializable {

	private static final long serialVersionUID = 645198181100374566L;

	/**
	 * eventId and accountId are primitive longs, so they read 0 until set rather than null.
	 */
	private long eventId;
	private long accountId;
	private String message;
	private Date pubdate;
	private String status;

	public long getEventId() {
		return eventId;
	}

	public void setEventId(long eventId) {
		this.eventId = eventId;
	}

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public Date getPubdate() {
		return pubdate;
	}

	public void setPubdate(Date pubdate) {
		this.pubdate = pubdate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
