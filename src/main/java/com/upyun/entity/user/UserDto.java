/*
 * Serializable bean for a user row, filled field by field by UserRowMapper; it has only plain
 * accessors.
 */
package com.upyun.entity.user;

import java.io.Serializable;
import java.util.Date;

public class UserDto implements Serializable {

	private static final long serialVersionUID = 5182513832886728665L;

	private long userId;
	/**
	 * ownerId is a separate long from userId, and both read 0 until set.
	 */
	private long ownerId;
	private String username;
	private String nickname;
	/**
	 * password holds whatever string the column gave; the bean neither transforms nor checks it.
	 */
	private String password;
	private Date pubdate;
	private String status;

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public long getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(long ownerId) {
		this.ownerId = ownerId;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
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
