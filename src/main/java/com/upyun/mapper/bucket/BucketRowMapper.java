/*
 * Maps bucket rows to BucketDto in two forms that share one column reader. The static mapRow fills
 * the common bucket columns. basicRowMapper passes rows straight to it, while purgeRowMapper also
 * adds the formatted last purge time. Both mappers hold no per-row state and live in public static
 * fields, so query code can pass the same instance to every query.
 */
package com.upyun.mapper.bucket;

import com.upyun.entity.bucket.BucketDto;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.format.DateTimeFormatter;

import org.springframework.jdbc.core.RowMapper;

public class BucketRowMapper {
	/**
	 * Shared singleton instances; neither keeps fields, so reuse across queries carries nothing
	 * over between rows.
	 */
	public static BucketBaseRowMapper basicRowMapper = new BucketBaseRowMapper();
	
	public static BucketPurgeRowMapper purgeRowMapper = new BucketPurgeRowMapper();
	
	/**
	 * Pattern uses the 24-hour clock (HH), so afternoon times keep values 12 to 23. Unlike
	 * SimpleDateFormat, the formatter is safe to share between threads.
	 */
	private static final DateTimeFormatter DATE_TIME_FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	static class BucketBaseRowMapper implements RowMapper<BucketDto> {
		@Override
		public BucketDto mapRow(ResultSet rs, int rowNum) throws SQLException {
			return BucketRowMapper.mapRow(rs, rowNum);
		}
	}
	
	static class BucketPurgeRowMapper implements RowMapper<BucketDto> {
		@Override
		public BucketDto mapRow(ResultSet rs, int rowNum) throws SQLException {
			BucketDto bucket = BucketRowMapper.mapRow(rs, rowNum);
			// Runs after the common columns, so a purge query must select every base column plus
			// last_purge_time. A bucket never purged (NULL) keeps a null purge time.
			Timestamp lastPurgeTime = rs.getTimestamp("last_purge_time");
			// Example: a timestamp at five past two in the afternoon becomes text ending in "
			// 14:05:00"; the pattern has no fraction field, so sub-second digits are dropped.
			bucket.setLastPurgeTime(null == lastPurgeTime ? null : DATE_TIME_FORMATTER.format(lastPurgeTime.toLocalDateTime()));
			return bucket;
		}
	}
	
	/**
	 * The index argument is ignored. Columns are read by name, so their order in the SELECT does
	 * not matter, but every column named below must be present or the driver throws SQLException.
	 */
	public static BucketDto mapRow(ResultSet rs, int index) throws SQLException {
		BucketDto bucket = new BucketDto();
		bucket.setName(rs.getString("bucket"));
		bucket.setKey(rs.getString("key"));
		// Numeric columns (bucket_id, owner_id, quota, log_split, version) read NULL as 0, while
		// string and timestamp columns keep null.
		bucket.setId(rs.getLong("bucket_id"));
		bucket.setSpaceType(rs.getString("type"));
		bucket.setUserId(rs.getLong("owner_id"));
		bucket.setPublishDate(rs.getTimestamp("pubdate"));
		bucket.setSecret(rs.getString("secret"));
		bucket.setQuota(rs.getInt("quota"));
		bucket.setStatus(rs.getString("status"));
		bucket.setLogSplit(rs.getInt("log_split"));
		bucket.setFormApiSecret(rs.getString("form_api_secret"));
		bucket.setUserToken1(rs.getString("user_token1"));
		bucket.setUserToken2(rs.getString("user_token2"));
		bucket.set_403(rs.getString("_403"));
		bucket.set_404(rs.getString("_404"));
		bucket.set_405(rs.getString("_405"));
		bucket.setChargeMode(rs.getString("charge_mode"));
		bucket.setUseDomainBlackList(rs.getString("use_domain_black_list"));
		bucket.setUseDomainWhiteList(rs.getString("use_domain_white_list"));
		bucket.setUseUrlBlackList(rs.getString("use_url_black_list"));
		bucket.setIpBlocks(rs.getString("use_ip_blocks"));
		bucket.setUseUserAgents(rs.getString("use_user_agents"));
		bucket.setUseUserToken(rs.getString("use_user_token"));
		bucket.setVersion(rs.getInt("version"));
		return bucket;
	}
	
}
