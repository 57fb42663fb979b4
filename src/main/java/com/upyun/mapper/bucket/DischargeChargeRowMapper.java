/*
 * Maps one discharge charge row, tied to an account and a bucket, into a DischargeChargeDto.
 */
package com.upyun.mapper.bucket;

import com.upyun.entity.bucket.DischargeChargeDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class DischargeChargeRowMapper implements RowMapper<DischargeChargeDto> {
	@Override
	public DischargeChargeDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		DischargeChargeDto charge = new DischargeChargeDto();
		charge.setAccountId(rs.getLong("account_id"));
		charge.setBucketId(rs.getLong("bucket_id"));
		// discharge is read as long, so totals beyond int range are kept; NULL becomes 0.
		charge.setDischarge(rs.getLong("discharge"));
		charge.setDate(rs.getTimestamp("date"));
		return charge;
	}

}
