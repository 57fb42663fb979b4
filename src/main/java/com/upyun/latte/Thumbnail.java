/*
 * Holds a bucket's thumbnail settings as parsed by Client.getThumbnailInfo. Name, key and secret
 * come from the top-level JSON object, separator through domains from its props object, and
 * attachments from props.attachments keyed by name. When a single attachment name is requested,
 * only attachments is filled and the other fields keep their defaults.
 */
package com.upyun.latte;

import java.util.Map;

/**
 * 缩略图信息，分为域名参数、缩略规则参数与get参数等
 */
public class Thumbnail {

	/**
	 * Params  域名参数
	 */
	private String bucketName;
	private String bucketKey;
	private String bucketSecret;

	/**
	 * Params  get参数信息
	 */
	//URL分隔符
	private String separator;

	//分片键
	private String keyParts;

	/**
	 * 多空间的fallback属性
	 */
	private String fallbacks;

	/**
	 * 是否忽略后缀名
	 */
	private  boolean ignoreSuffix;


	//域名路由
    private  String domains;

	/**
	 * Keyed by attachment name; after a named lookup it holds the one matching entry, and stays
	 * null when nothing matched.
	 */
	private Map<String, Attachment> attachments;

	public String getBucketName() {
		return bucketName;
	}

	public void setBucketName(String bucketName) {
		this.bucketName = bucketName;
	}

	public String getBucketKey() {
		return bucketKey;
	}

	public void setBucketKey(String bucketKey) {
		this.bucketKey = bucketKey;
	}

	public String getBucketSecret() {
		return bucketSecret;
	}

	public void setBucketSecret(String bucketSecret) {
		this.bucketSecret = bucketSecret;
	}

	public String getSeparator() {
		return separator;
	}

	public void setSeparator(String separator) {
		this.separator = separator;
	}

	public String getKeyParts() {
		return keyParts;
	}

	public void setKeyParts(String keyParts) {
		this.keyParts = keyParts;
	}

	public String getFallbacks() {
		return fallbacks;
	}

	public void setFallbacks(String fallbacks) {
		this.fallbacks = fallbacks;
	}

	public boolean isIgnoreSuffix() {
		return ignoreSuffix;
	}

	public void setIgnoreSuffix(boolean ignoreSuffix) {
		this.ignoreSuffix = ignoreSuffix;
	}

	public Map<String, Attachment> getAttachments() {
		return attachments;
	}

	public void setAttachments(Map<String, Attachment> attachments) {
		this.attachments = attachments;
	}

	public String getDomains() {
		return domains;
	}

	public void setDomains(String domains) {
		this.domains = domains;
	}
}
