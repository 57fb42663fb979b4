/*
 * Inserts, lists and partially updates user event rows through named SQL templates. updateEvent
 * sets only a non-blank message or status, returns false when both are blank, and formats that SET
 * list into the template.
 */
package com.upyun.dao.user;

import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.user.UserEventDto;
import com.upyun.mapper.user.UserEventRowMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class UserEventDao extends AbstractBaseDaoSupport {

	public boolean insertEvent(UserEventDto event) {
		// Bound in the order account id, message, pubdate, status, which the insert template's
		// placeholders must follow.
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("event.insert_event"), new Object[] {
				event.getAccountId(), event.getMessage(), event.getPubdate(), event.getStatus() }) > 0;
	}

	public List<UserEventDto> listEventInfo(long accountId) {
		return jdbcTemplateUtil.queryUpyun(getSql("event.list_event"), new Object[] { accountId },
				new UserEventRowMapper());
	}

	public boolean updateEvent(UserEventDto event) {
		StringBuffer query = new StringBuffer();
		// values for the SET clause placeholders, in the order they are appended
		List<Object> params = new ArrayList<Object>();

		if (StringUtils.isNotBlank(event.getMessage())) {
			query.append("message=?,");
			params.add(event.getMessage());
		}

		if (StringUtils.isNotBlank(event.getStatus())) {
			query.append("status=?,");
			params.add(event.getStatus());
		}

		if (query.length() <= 0)
			return false;

		String sql = String.format(getSql("event.update_event"), query.substring(0, query.length() - 1));

		// After the SET values come the event id and then the account id, so the template's WHERE
		// clause must take them in that order.
		params.add(event.getEventId());
		params.add(event.getAccountId());
		return jdbcTemplateUtil.excuteUpdateUpyun(sql, params.toArray()) > 0;
	}

}
