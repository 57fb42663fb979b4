/*
 * Reads, updates, deletes, inserts and lists user rows through named SQL templates, with no cache
 * key on any call. updateUser builds its SET list from the non-blank fields, formats it into the
 * template and binds the user id last.
 */
package com.upyun.dao.user;

import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.user.UserDto;
import com.upyun.mapper.user.UserRowMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class UserDao extends AbstractBaseDaoSupport {

	public UserDto getUser(long userId) {
		return jdbcTemplateUtil.queryForObjectUpyun(getSql("user.get_user"), new Object[] { userId },
				new UserRowMapper());
	}

	public boolean updateUser(UserDto user) {
		if (null == user)
			return false;

		StringBuffer query = new StringBuffer();
		// values for the SET clause placeholders, in the order they are appended
		List<Object> params = new ArrayList<Object>();

		if (StringUtils.isNotBlank(user.getNickname())) {
			query.append("nickname=?,");
			params.add(user.getNickname());
		}

		if (StringUtils.isNotBlank(user.getPassword())) {
			// The raw password is bound and hashed by the database's md5 function, so the stored
			// value is the hash of what the bean holds.
			query.append("password=md5(?),");
			params.add(user.getPassword());
		}

		if (StringUtils.isNotBlank(user.getStatus())) {
			query.append("status=?,");
			params.add(user.getStatus());
		}

		// Runs when nickname, password and status are all blank; no statement is sent.
		if (query.length() <= 0)
			return false;

		String sql = String.format(getSql("user.update_user"), query
				.substring(0, query.length() - 1));

		params.add(user.getUserId());
		return jdbcTemplateUtil.excuteUpdateUpyun(sql, params.toArray()) > 0;
	}

	public boolean deleteUser(long userId) {
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("user.delete_user"), new Object[] { userId }) > 0;
	}

	public boolean insertUser(UserDto user) {
		if (null == user)
			return false;

		// The argument order must match the insert template's placeholders: owner id, username,
		// nickname, password, pubdate, status.
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("user.insert_user"), new Object[] {
				user.getOwnerId(), user.getUsername(), user.getNickname(), user.getPassword(),
				user.getPubdate(), user.getStatus() }) > 0;
	}

	/**
	 * accountId is bound before bucketId, in the order of the list template's placeholders.
	 */
	public List<UserDto> listUsersbyBucketId(long accountId, long bucketId) {
		return jdbcTemplateUtil.queryUpyun(getSql("user.list_users"), new Object[] {
				accountId, bucketId }, new UserRowMapper());
	}
}
