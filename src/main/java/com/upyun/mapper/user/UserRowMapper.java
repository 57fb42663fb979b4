package com.upyun.mapper.user;

import com.upyun.entity.user.UserDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

/**
 * Columns are read by label. A NULL user_id or owner_id reads as 0; NULL strings and pubdate stay
 * null.
 */
public class UserRowMapper implements RowMapper<UserDto> {
	@Override
	public UserDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		UserDto user = new UserDto();
		user.setUserId(rs.getLong("user_id"));
		user.setOwnerId(rs.getLong("owner_id"));
		user.setUsername(rs.getString("username"));
		user.setNickname(rs.getString("nickname"));
		user.setPassword(rs.getString("password"));
		user.setPubdate(rs.getTimestamp("pubdate"));
		user.setStatus(rs.getString("status"));
		return user;
	}
}
