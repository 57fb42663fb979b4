/*
 * Serializable bean for a path entry in a bucket, with its pid, index, file count and usage; it
 * has plain accessors and no checks.
 */
package com.upyun.entity.file;

import java.io.Serializable;

public class PathInfoDto implements Serializable {

	private static final long serialVersionUID = 8490539026135319669L;

	private long pid;
	private String bucket;
	private String path;
	private String index;
	/**
	 * fcount is an int and usage is a long, so usage can go past the int range that fcount is held
	 * to.
	 */
	private int fcount;
	private long usage;

	public long getPid() {
		return pid;
	}

	public void setPid(long pid) {
		this.pid = pid;
	}

	public String getBucket() {
		return bucket;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getIndex() {
		return index;
	}

	public void setIndex(String index) {
		this.index = index;
	}

	public int getFcount() {
		return fcount;
	}

	public void setFcount(int fcount) {
		this.fcount = fcount;
	}

	public long getUsage() {
		return usage;
	}

	public void setUsage(long usage) {
		this.usage = usage;
	}
}
