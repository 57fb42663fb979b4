/*
 * Maps one bucket configuration row to a BucketConfigDto; the list column is kept as its raw
 * string and is not parsed here.
 */
package com.upyun.mapper.bucket;

import com.upyun.entity.bucket.BucketConfigDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class BucketConfigRowMapper implements RowMapper<BucketConfigDto> {
	
	@Override
	public BucketConfigDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		BucketConfigDto config = new BucketConfigDto();
		// A NULL bucket_id reads as 0, because getLong returns zero for SQL NULL.
		config.setBucketId(rs.getLong("bucket_id"));
		config.setList(rs.getString("list"));
		config.setPubtime(rs.getTimestamp("pubtime"));
		return config;
	}
}
