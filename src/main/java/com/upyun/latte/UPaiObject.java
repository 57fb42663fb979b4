/*
 * Mutable storage object named by key, holding data as byte[], File or String along with content
 * type, length and two string maps.
 */
package com.upyun.latte;

import java.util.HashMap;
import java.util.Map;

/**
 * 存储对象：key、内容与元数据。metadata为Metadata中的键，meta为自定义的X-Latte-Meta-信息
 */
public class UPaiObject {

	private String key;
	/** byte[]、File或String */
	private Object data;
	private String contentType;
	private String contentLength;
	/**
	 * Both maps are created with the object and have no setters, so callers fill them through the
	 * references the getters return.
	 */
	private Map<String, String> metadata = new HashMap<String, String>();
	private Map<String, String> meta = new HashMap<String, String>();

	/**
	 * Only the key is set here; data, content type and length start as null.
	 */
	public UPaiObject(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public Object getData() {
		return data;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public String getContentType() {
		return contentType;
	}

	public void setContentType(String contentType) {
		this.contentType = contentType;
	}

	public String getContentLength() {
		return contentLength;
	}

	public void setContentLength(String contentLength) {
		this.contentLength = contentLength;
	}

	public Map<String, String> getMetadata() {
		return metadata;
	}

	public Map<String, String> getMeta() {
		return meta;
	}
}
