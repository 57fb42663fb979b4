/*
 * Maps a bucket token history row to a BucketTokenHistoryDto holding the record id, owning
 * bucket_id, token value and modify_time.
 */
package com.upyun.mapper.bucket;

import com.upyun.entity.bucket.BucketTokenHistoryDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class BucketTokenHistoryMapper implements RowMapper<BucketTokenHistoryDto> {
	
	@Override
	public BucketTokenHistoryDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		BucketTokenHistoryDto bt = new BucketTokenHistoryDto();
		// id is read as int while bucket_id is read as long; NULL in either becomes 0.
		bt.setId(rs.getInt("id"));
		bt.setBucketId(rs.getLong("bucket_id"));
		bt.setToken(rs.getString("token"));
		bt.setModifyTime(rs.getTimestamp("modify_time"));
		return bt;
	}
}
