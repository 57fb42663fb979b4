/*
 * Kinds of cached object, each with a key prefix and an expiry in seconds: one hour for the
 * account and bucket entries, ten minutes for the pid, index and rb_bucketid entries.
 */
package com.upyun.common.enums;

/**
 * 缓存对象类型：缓存键的前缀与过期时间(秒)
 */
public enum MemcachedObjectType {

	ACCOUNT("account_", 3600),
	BUCKET("bucket_", 3600),
	BUCKET_CDN_OPT("bucket_cdn_opt_", 3600),
	BUCKET_DOMAINS("bucket_domains_", 3600),
	BUCKET_TOKEN_HISTORY("bucket_token_history_", 3600),
	DELFILE_PID("delfile_pid_", 600),
	FS_PID_INDEX("fs_pid_index_", 600),
	PS_PID_INDEX("ps_pid_index_", 600),
	RB_BUCKETID("rb_bucketid_", 600);

	private final String prefix;
	private final int expiredTime;

	private MemcachedObjectType(String prefix, int expiredTime) {
		this.prefix = prefix;
		this.expiredTime = expiredTime;
	}

	public String getPrefix() {
		return prefix;
	}

	public int getExpiredTime() {
		return expiredTime;
	}
}
