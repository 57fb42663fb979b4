/*
 * Maps one account row, including its contact, registration, admin and sales fields, to an
 * AccountDto.
 */
package com.upyun.mapper.user;

import com.upyun.entity.user.AccountDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class AccountRowMapper implements RowMapper<AccountDto> {
	@Override
	public AccountDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		AccountDto account = new AccountDto();
		account.setAccountId(rs.getLong("account_id"));
		account.setAccountName(rs.getString("account_name"));
		account.setEmail(rs.getString("email"));
		// Flag-like columns such as is_company, is_admin and has_code stay as raw strings, and
		// nothing here interprets them.
		account.setIsCompany(rs.getString("is_company"));
		account.setMobile(rs.getString("mobile"));
		account.setQqMsn(rs.getString("qq_msn"));
		account.setWeb(rs.getString("web"));
		account.setRegTime(rs.getTimestamp("reg_time"));
		account.setActiveTime(rs.getTimestamp("active_time"));
		account.setRegIp(rs.getString("reg_ip"));
		account.setStatus(rs.getString("status"));
		account.setIsAdmin(rs.getString("is_admin"));
		// admin_level is read as text and parsed as a decimal byte, so it must be non-null and
		// within -128 to 127. For example, "3" becomes 3, while NULL or "200" throws
		// NumberFormatException.
		account.setAdminLevel(Byte.valueOf(rs.getString("admin_level")));
		// sales_id and recommender read NULL as 0.
		account.setSalesId(rs.getLong("sales_id"));
		account.setRecommender(rs.getLong("recommender"));
		account.setHasCode(rs.getString("has_code"));
		account.setHasCodeTime(rs.getTimestamp("has_code_time"));
		account.setUname1(rs.getString("uname1"));
		account.setUname2(rs.getString("uname2"));
		return account;
	}
}
