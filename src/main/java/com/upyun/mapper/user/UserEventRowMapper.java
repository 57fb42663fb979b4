/*
 * Maps one user event row, holding an account's message, status and pubdate, to a UserEventDto.
 */
package com.upyun.mapper.user;

import com.upyun.entity.user.UserEventDto;

import java.sql.ResultSet;
import java.sql.SQLException;

import org.springframework.jdbc.core.RowMapper;

public class UserEventRowMapper implements RowMapper<UserEventDto> {
	@Override
	public UserEventDto mapRow(ResultSet rs, int rowNum) throws SQLException {
		UserEventDto event = new UserEventDto();
		// event_id and account_id read NULL as 0, while message, status and pubdate keep null.
		event.setEventId(rs.getLong("event_id"));
		event.setAccountId(rs.getLong("account_id"));
		event.setMessage(rs.getString("message"));
		event.setStatus(rs.getString("status"));
		event.setPubdate(rs.getTimestamp("pubdate"));
		return event;
	}
}
