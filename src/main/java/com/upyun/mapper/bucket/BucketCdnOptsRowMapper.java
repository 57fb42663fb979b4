/*
 * Turns one row of a bucket CDN options query into a BucketCdnOptsDto, copying bucket_id, domain,
 * dx_ip, wt_ip and pubdate; Spring's JdbcTemplate calls mapRow once per result row.
 */
package com.upyun.mapper.bucket;

import com.upyun.entity.bucket.BucketCdnOptsDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class BucketCdnOptsRowMapper implements RowMapper<BucketCdnOptsDto> {
	
	@Override
	public BucketCdnOptsDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		BucketCdnOptsDto opt = new BucketCdnOptsDto();
		opt.setBucketId(rs.getLong("bucket_id"));
		opt.setDomain(rs.getString("domain"));
		opt.setDxIp(rs.getString("dx_ip"));
		opt.setWtIp(rs.getString("wt_ip"));
		opt.setPubdate(rs.getTimestamp("pubdate"));
		return opt;
	}
}
