/*
 * Serializable bean for one file or folder entry, with plain accessors plus isFolder, which tests
 * type against FOLDER. Numeric fields read 0 and object fields read null until set.
 */
package com.upyun.entity.file;

import java.io.Serializable;
import java.util.Date;

public class FileInfoDto implements Serializable {

	private static final long serialVersionUID = 892723338049442008L;

	/** 目录的type */
	public static final String FOLDER = "F";

	private long pid;
	private String pindex;
	private String index;
	private String file;
	private String type;
	/**
	 * Size is an int, so it tops out at 2147483647.
	 */
	private int size;
	private String mime;
	private Date pubdate;

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public String getPindex() {
		return pindex;
	}

	public void setPindex(String pindex) {
		this.pindex = pindex;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public String getFile() {
		return file;
	}

	public void setFile(String file) {
		this.file = file;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public String getMime() {
		return mime;
	}

	public void setMime(String mime) {
		this.mime = mime;
	}

	public Date getPubdate() {
		return pubdate;
	}

	public void setPubdate(Date pubdate) {
		this.pubdate = pubdate;
	}

	/**
	 * type为F时是目录
	 */
	public boolean isFolder() {
		// Calling equals on the constant means a null type gives false instead of throwing.
		return FOLDER.equals(type);
	}
}
