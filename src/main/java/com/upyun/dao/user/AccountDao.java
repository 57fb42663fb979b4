/*
 * Reads, deletes and partially updates one account row by id, passing each statement a cache key
 * made of the ACCOUNT prefix plus the id. Reads use the cached query helper with that type's
 * expiry time. Delete and update use the write helper, which also takes the key. updateAccount
 * fills the format slot of a named template with a SET list it builds at run time.
 */
package com.upyun.dao.user;

import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.user.AccountDto;
import com.upyun.mapper.user.AccountRowMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class AccountDao extends AbstractBaseDaoSupport {

	/**
	 * 用户信息
	 */
	public AccountDto getAccountInfo(long accountId) {
		return jdbcTemplateUtil.queryForObjectUpyunFromCache(getSql("account.get_info"),
				new Object[] { accountId }, new AccountRowMapper(), MemcachedObjectType.ACCOUNT.getPrefix()
						+ accountId, MemcachedObjectType.ACCOUNT.getExpiredTime());
	}

	/**
	 * 删除用户
	 */
	public boolean deleteAccount(long accountId) {
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(getSql("account.delete_account"),
				new Object[] { accountId }, MemcachedObjectType.ACCOUNT.getPrefix() + accountId) > 0;
	}

	/**
	 * Only non-blank string fields join the SET list, so blank or null values leave their columns
	 * unchanged. If nothing qualifies, it returns false without touching the database.
	 */
	public boolean updateAccount(AccountDto account) {
		StringBuffer sql = new StringBuffer();
		// values for the SET clause placeholders, in the order they are appended
		List<Object> params = new ArrayList<Object>();

		if (StringUtils.isNotBlank(account.getQqMsn())) {
			sql.append("qq_msn=?,");
			params.add(account.getQqMsn());
		}

		if (StringUtils.isNotBlank(account.getWeb())) {
			sql.append("web=?,");
			params.add(account.getWeb());
		}

		if (StringUtils.isNotBlank(account.getEmail())) {
			sql.append("email=?,");
			params.add(account.getEmail());
		}

		if (StringUtils.isNotBlank(account.getUname1())) {
			sql.append("uname1=?,");
			params.add(account.getUname1());
		}

		if (StringUtils.isNotBlank(account.getUname2())) {
			sql.append("uname2=?,");
			params.add(account.getUname2());
		}

		if (StringUtils.isNotBlank(account.getEmailA())) {
			sql.append("email_a=?,");
			params.add(account.getEmailA());
		}

		if (StringUtils.isNotBlank(account.getStatus())) {
			sql.append("status=?,");
			params.add(account.getStatus());
		}

		if (StringUtils.isNotBlank(account.getMobile())) {
			sql.append("mobile=?,");
			params.add(account.getMobile());
		}

		// Nothing is bound here: any non-null active or registration date sets the column to the
		// database's current time, not to the date held in the bean.
		if (null != account.getActiveTime()) {
			sql.append("active_time=NOW(),");
		}

		if (null != account.getActiveTime()) {
			sql.append("active_time=NOW(),");
		}
		if (null != account.getRegTime()) {
			sql.append("reg_time=NOW(),");
		}

		if (sql.length() == 0) {
			return false;
		}
		// Drops the trailing comma before String.format places the list into the template, e.g.
		// "email=?,status=?," becomes "email=?,status=?".
		String reSql = String.format(getSql("account.update_account"), sql.substring(0, sql.length() - 1));
		// The id is bound last, after the SET values, so the template's final placeholder must
		// take the account id.
		params.add(account.getAccountId());
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(reSql, params.toArray(),
				MemcachedObjectType.ACCOUNT.getPrefix() + account.getAccountId()) > 0;
	}
}
