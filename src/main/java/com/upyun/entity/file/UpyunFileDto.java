/*
 * Serializable bean whose size and mime are Integer wrappers, so null means unset, and whose
 * pubdate is a String, not a Date.
 */
package com.upyun.entity.file;

import java.io.Serializable;

public class UpyunFileDto implements Serializable {

	private static final long serialVersionUID = 2080241222855773941L;

	private Integer size;
	private String pubdate;
	private Integer mime;

	public Integer getSize() {
		return size;
	}

	public void setSize(Integer size) {
		this.size = size;
	}

	public String getPubdate() {
		return pubdate;
	}

	public void setPubdate(String pubdate) {
		this.pubdate = pubdate;
	}

	public Integer getMime() {
		return mime;
	}

	public void setMime(Integer mime) {
		this.mime = mime;
	}
}
