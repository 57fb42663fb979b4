/*
 * Serializable bean for an account row: name, contact and web strings, registration and activation
 * times, status and admin settings, salesId and recommender ids, and a hasCode value with its
 * time. It has plain accessors only and does no checks.
 */
package com.upyun.entity.user;

import java.io.Serializable;
import java.util.Date;

public class AccountDto implements Serializable {

	private static final long serialVersionUID = 2319724388333390735L;

	/**
	 * The primitive ids read 0 until set; every String and Date field stays null.
	 */
	private long accountId;
	private String accountName;
	private String email;
	private String emailA;
	/**
	 * isCompany and isAdmin are Strings, not booleans, so callers have to compare the stored text.
	 */
	private String isCompany;
	private String mobile;
	private String qqMsn;
	private String web;
	private Date regTime;
	private Date activeTime;
	private String regIp;
	private String status;
	private String isAdmin;
	/**
	 * A byte holds -128 to 127, so a larger level wraps when it is cast in.
	 */
	private byte adminLevel;
	private long salesId;
	private long recommender;
	/**
	 * hasCode and hasCodeTime are set separately, and nothing here keeps them in step.
	 */
	private String hasCode;
	private Date hasCodeTime;
	/**
	 * uname1 and uname2 are independent strings, and no rule here ties them together.
	 */
	private String uname1;
	private String uname2;

	public long getAccountId() {
		return accountId;
	}

	public void setAccountId(long accountId) {
		this.accountId = accountId;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getEmailA() {
		return emailA;
	}

	public void setEmailA(String emailA) {
		this.emailA = emailA;
	}

	public String getIsCompany() {
		return isCompany;
	}

	public void setIsCompany(String isCompany) {
		this.isCompany = isCompany;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getQqMsn() {
		return qqMsn;
	}

	public void setQqMsn(String qqMsn) {
		this.qqMsn = qqMsn;
	}

	public String getWeb() {
		return web;
	}

	public void setWeb(String web) {
		this.web = web;
	}

	public Date getRegTime() {
		return regTime;
	}

	public void setRegTime(Date regTime) {
		this.regTime = regTime;
	}

	public Date getActiveTime() {
		return activeTime;
	}

	public void setActiveTime(Date activeTime) {
		this.activeTime = activeTime;
	}

	public String getRegIp() {
		return regIp;
	}

	public void setRegIp(String regIp) {
		this.regIp = regIp;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getIsAdmin() {
		return isAdmin;
	}

	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}

	public byte getAdminLevel() {
		return adminLevel;
	}

	public void setAdminLevel(byte adminLevel) {
		this.adminLevel = adminLevel;
	}

	public long getSalesId() {
		return salesId;
	}

	public void setSalesId(long salesId) {
		this.salesId = salesId;
	}

	public long getRecommender() {
		return recommender;
	}

	public void setRecommender(long recommender) {
		this.recommender = recommender;
	}

	public String getHasCode() {
		return hasCode;
	}

	public void setHasCode(String hasCode) {
		this.hasCode = hasCode;
	}

	public Date getHasCodeTime() {
		return hasCodeTime;
	}

	public void setHasCodeTime(Date hasCodeTime) {
		this.hasCodeTime = hasCodeTime;
	}

	public String getUname1() {
		return uname1;
	}

	public void setUname1(String uname1) {
		this.uname1 = uname1;
	}

	public String getUname2() {
		return uname2;
	}

	public void setUname2(String uname2) {
		this.uname2 = uname2;
	}
}
