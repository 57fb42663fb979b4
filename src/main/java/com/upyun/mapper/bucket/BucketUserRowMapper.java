package com.upyun.mapper.bucket;

import com.upyun.entity.bucket.BucketUserDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Columns are read by label. A NULL bucket_id or user_id reads as 0; a NULL status or pubdate
 * stays null.
 */
public class BucketUserRowMapper implements RowMapper<BucketUserDto> {
	@Override
	public BucketUserDto mapRow(ResultSet rs, int index) throws SQLException {
		BucketUserDto bucketUsers = new BucketUserDto();
		bucketUsers.setBucketId(rs.getLong("bucket_id"));
		bucketUsers.setUserId(rs.getLong("user_id"));
		bucketUsers.setPubdate(rs.getTimestamp("pubdate"));
		bucketUsers.setStatus(rs.getString("status"));
		return bucketUsers;
	}
}
