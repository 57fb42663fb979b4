/*
 * Maps one bucket domain row to a BucketDomainDto with bucket_id, domain, lastmodif and status,
 * building a new object for each row.
 */
package com.upyun.mapper.bucket;

import com.upyun.entity.bucket.BucketDomainDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class BucketDomainRowMapper implements RowMapper<BucketDomainDto> {
	
	@Override
	public BucketDomainDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		BucketDomainDto domain = new BucketDomainDto();
		domain.setBucketId(rs.getLong("bucket_id"));
		domain.setDomain(rs.getString("domain"));
		domain.setLastmodif(rs.getTimestamp("lastmodif"));
		// Status is copied as its raw string, and no value is checked here.
		domain.setStatus(rs.getString("status"));
		return domain;
	}
}
