/*
 * Carries one bucket's settings as a serializable bean: id and owner, credentials, quota, access
 * lists, error redirect targets and flags. Each field has a plain getter and setter that does no
 * checks. quota and logSplit start at -1 and useFormApiSecret starts true. Every other field
 * starts at Java's default of null, 0 or false, so a freshly built instance is not all-zero.
 */
package com.upyun.entity.bucket;

import com.upyun.entity.common.EntityBase;

import java.io.Serializable;
import java.util.Date;

public class BucketDto extends EntityBase implements Serializable {

	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable after compatible class
	 * changes. Changing it makes them fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 3925783501370288252L;

	private long id;
	private long userId;
	private String name;
	private String key;
	private String secret;
	private String formApiSecret;
	/**
	 * getQuota returns -1 until setQuota is called; the setter accepts any int, including -1
	 * itself.
	 */
	private int quota = -1;
	private Date publishDate;

	private String spaceType;

	private String status;
	private Date modifyTime;

	/**
	 * Same -1 starting value as quota, kept until setLogSplit is called.
	 */
	private int logSplit = -1; // 日志切割
	private String visible; // 空间可见性
	private String userToken1;
	private String userToken2;
	private String chargeMode;
	private String useDomainWhiteList;
	private String useDomainBlackList;
	private String useUrlBlackList;
	private String ipBlocks;

	private String useUserAgents;
	private String useUserToken;// 防盗链key

	/**
	 * Java identifiers cannot begin with a digit, so these status-code fields carry a leading
	 * underscore, and their accessors follow as get_403 and set_403.
	 */
	private String _403;// 403错误跳转地址
	private String _404;// 404错误跳转地址
	private String _405;// 405错误跳转地址

	/**
	 * Starts at 0, like every int here except quota and logSplit.
	 */
	private int version;

	private boolean metaonly;

	private String userName;

	private String token;

	/**
	 * The explicit false matches Java's default. useFormApiSecret starts true, so a bean built
	 * without calling setUseFormApiSecret reports true.
	 */
	private boolean updateFormApiSecret = false;
	private boolean useFormApiSecret = true;
	/**
	 * Held as a String, unlike publishDate and modifyTime, which are Date; nothing here parses or
	 * checks its format.
	 */
	private String lastPurgeTime;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public boolean isMetaonly() {
		return metaonly;
	}

	public void setMetaonly(boolean metaonly) {
		this.metaonly = metaonly;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getSecret() {
		return secret;
	}

	public void setSecret(String secret) {
		this.secret = secret;
	}

	public String getFormApiSecret() {
		return formApiSecret;
	}

	public void setFormApiSecret(String formApiSecret) {
		this.formApiSecret = formApiSecret;
	}

	public int getQuota() {
		return quota;
	}

	public void setQuota(int quota) {
		this.quota = quota;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getUserId() {
		return userId;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Date getPublishDate() {
		return publishDate;
	}

	public void setPublishDate(Date publishDate) {
		this.publishDate = publishDate;
	}

	public String getSpaceType() {
		return spaceType;
	}

	public void setSpaceType(String spaceType) {
		this.spaceType = spaceType;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public Date getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(Date modifyTime) {
		this.modifyTime = modifyTime;
	}

	public int getLogSplit() {
		return logSplit;
	}

	public void setLogSplit(int logSplit) {
		this.logSplit = logSplit;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible(String visible) {
		this.visible = visible;
	}

	/**
	 * This boolean reader uses the get prefix rather than is; JavaBeans introspection accepts
	 * either for boolean properties.
	 */
	public boolean getUpdateFormApiSecret() {
		return updateFormApiSecret;
	}

	public void setUpdateFormApiSecret(boolean updateFormApiSecret) {
		this.updateFormApiSecret = updateFormApiSecret;
	}

	public String getUserToken1() {
		return userToken1;
	}

	public void setUserToken1(String userToken1) {
		this.userToken1 = userToken1;
	}

	public String getUserToken2() {
		return userToken2;
	}

	public void setUserToken2(String userToken2) {
		this.userToken2 = userToken2;
	}

	/**
	 * Returns true unless setUseFormApiSecret(false) has been called, because of the field's
	 * starting value.
	 */
	public boolean getUseFormApiSecret() {
		return useFormApiSecret;
	}

	public void setUseFormApiSecret(boolean useFormApiSecret) {
		this.useFormApiSecret = useFormApiSecret;
	}

	public String getLastPurgeTime() {
		return lastPurgeTime;
	}

	public void setLastPurgeTime(String lastPurgeTime) {
		this.lastPurgeTime = lastPurgeTime;
	}

	public String getChargeMode() {
		return chargeMode;
	}

	public void setChargeMode(String chargeMode) {
		this.chargeMode = chargeMode;
	}

	public String getUseDomainWhiteList() {
		return useDomainWhiteList;
	}

	public void setUseDomainWhiteList(String useDomainWhiteList) {
		this.useDomainWhiteList = useDomainWhiteList;
	}

	public String getUseDomainBlackList() {
		return useDomainBlackList;
	}

	public void setUseDomainBlackList(String useDomainBlackList) {
		this.useDomainBlackList = useDomainBlackList;
	}

	public String getUseUrlBlackList() {
		return useUrlBlackList;
	}

	public void setUseUrlBlackList(String useUrlBlackList) {
		this.useUrlBlackList = useUrlBlackList;
	}

	public String getIpBlocks() {
		return ipBlocks;
	}

	public void setIpBlocks(String ipBlocks) {
		this.ipBlocks = ipBlocks;
	}

	public String getUseUserAgents() {
		return useUserAgents;
	}

	public void setUseUserAgents(String useUserAgents) {
		this.useUserAgents = useUserAgents;
	}

	public String getUseUserToken() {
		return useUserToken;
	}

	public void setUseUserToken(String useUserToken) {
		this.useUserToken = useUserToken;
	}

	/**
	 * The accessors for _403, _404 and _405 come in matching pairs; each setter stores its
	 * argument as given, null included.
	 */
	public String get_403() {
		return _403;
	}

	public void set_403(String _403) {
		this._403 = _403;
	}

	public String get_404() {
		return _404;
	}

	public void set_404(String _404) {
		this._404 = _404;
	}

	public String get_405() {
		return _405;
	}

	public void set_405(String _405) {
		this._405 = _405;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

}
