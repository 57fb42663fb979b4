/*
 * Maps one row that links a bucket to a user into a BucketUserDto, keeping the pubdate timestamp
 * and status string as read.
 */
package com.upyun.mapper.bucket;

import com.upyun.entity.bucket.BucketUserDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class BucketUserRowMapper implements RowMapper<BucketUserDto> {
	@Override
	public BucketUserDto mapRow(ResultSet rs, int index) throws SQLException {
		BucketUserDto bucketUser = new BucketUserDto();
		// bucket_id and user_id read NULL as 0, so a zero id here can stand for a missing value.
		bucketUser.setBucketId(rs.getLong("bucket_id"));
		bucketUser.setUserId(rs.getLong("user_id"));
		bucketUser.setPubdate(rs.getTimestamp("pubdate"));
		bucketUser.setStatus(rs.getString("status"));
		return bucketUser;
	}
}
