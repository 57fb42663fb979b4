/*
 * Runs the account, user and user-event DAOs against the database from the shared context, keying
 * each test's rows on System.nanoTime(). Accounts are seeded with raw SQL. insertUser only reports
 * success, so new users are found again through a direct query with UserRowMapper to learn their
 * ids. Each update test expects unset fields to keep their values and an empty DTO to return
 * false.
 */
package com.upyun.dao;

import static org.junit.Assert.*;

import com.upyun.dao.bucket.BucketUserDao;
import com.upyun.dao.user.AccountDao;
import com.upyun.dao.user.UserDao;
import com.upyun.dao.user.UserEventDao;
import com.upyun.entity.bucket.BucketUserDto;
import com.upyun.entity.user.AccountDto;
import com.upyun.entity.user.UserDto;
import com.upyun.entity.user.UserEventDto;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class UserDaoTest extends DaoTestSupport {

	private final AccountDao accountDao = context.getBean(AccountDao.class);
	private final UserDao userDao = context.getBean(UserDao.class);
	private final UserEventDao eventDao = context.getBean(UserEventDao.class);

	@Test
	public void accounts() {
		long accountId = System.nanoTime();
		// admin_level is written as the literal 2 and expected back as 2.
		jdbc.excuteUpdateUpyun("INSERT INTO account (account_id, account_name, email, admin_level) VALUES (?, ?, ?, 2)",
				new Object[] { accountId, "acme", "a@example.com" });
		AccountDto account = accountDao.getAccountInfo(accountId);
		assertEquals("acme", account.getAccountName());
		assertEquals(2, account.getAdminLevel());

		AccountDto update = new AccountDto();
		update.setAccountId(accountId);
		update.setMobile("123");
		update.setActiveTime(new Date());
		assertTrue(accountDao.updateAccount(update));
		AccountDto read = accountDao.getAccountInfo(accountId);
		assertEquals("123", read.getMobile());
		assertEquals("a@example.com", read.getEmail());
		assertNotNull(read.getActiveTime());
		assertFalse(accountDao.updateAccount(new AccountDto()));

		assertTrue(accountDao.deleteAccount(accountId));
		assertNull(accountDao.getAccountInfo(accountId));
	}

	private UserDto insertUser(long ownerId, String username) {
		UserDto user = new UserDto();
		user.setOwnerId(ownerId);
		user.setUsername(username);
		user.setNickname("nick");
		user.setPassword("secret");
		user.setPubdate(new Date());
		user.setStatus("Y");
		assertTrue(userDao.insertUser(user));
		// The row is found by owner and username, and the first match is taken; the owner comes
		// from nanoTime, so only this run's row matches.
		List<UserDto> users = jdbc.queryUpyun("SELECT * FROM `user` WHERE owner_id = ? AND username = ?",
				new Object[] { ownerId, username }, new com.upyun.mapper.user.UserRowMapper());
		return users.get(0);
	}

	@Test
	public void users() {
		long ownerId = System.nanoTime(), bucketId = ownerId;
		UserDto user = insertUser(ownerId, "u1");
		insertUser(ownerId, "u2");
		// The password read back is not the plain text given to insertUser. The expected
		// 32-character hex value shows that it is stored in a derived form.
		assertEquals("5eb65d433a752f20d1da4eb86c784c8a", userDao.getUser(user.getUserId()).getPassword());

		BucketUserDto bucketUser = new BucketUserDto();
		bucketUser.setBucketId(bucketId);
		bucketUser.setUserId(user.getUserId());
		assertTrue(context.getBean(BucketUserDao.class).insertBucketUser(bucketUser));
		// Only users of that owner linked to the bucket are listed. u2 has no link and is left
		// out, and another owner id gives an empty list.
		List<UserDto> holders = userDao.listUsersbyBucketId(ownerId, bucketId);
		assertEquals(1, holders.size());
		assertEquals("u1", holders.get(0).getUsername());
		assertTrue(userDao.listUsersbyBucketId(ownerId + 1, bucketId).isEmpty());

		UserDto update = new UserDto();
		update.setUserId(user.getUserId());
		update.setPassword("other");
		update.setStatus("N");
		assertTrue(userDao.updateUser(update));
		UserDto read = userDao.getUser(user.getUserId());
		// updateUser also stores the new password in the derived form, so the expected value
		// differs from other.
		assertEquals("79b4d45c281704395d9ea13c1a495842", read.getPassword());
		assertEquals("N", read.getStatus());
		assertEquals("nick", read.getNickname());
		assertFalse(userDao.updateUser(new UserDto()));

		assertTrue(userDao.deleteUser(user.getUserId()));
		assertNull(userDao.getUser(user.getUserId()));
	}

	@Test
	public void userEvents() {
		long accountId = System.nanoTime();
		UserEventDto event = new UserEventDto();
		event.setAccountId(accountId);
		event.setMessage("hello");
		event.setPubdate(new Date());
		event.setStatus("N");
		assertTrue(eventDao.insertEvent(event));
		List<UserEventDto> events = eventDao.listEventInfo(accountId);
		assertEquals(1, events.size());

		UserEventDto update = new UserEventDto();
		// The event id comes from the listing because insertEvent returns only a success flag.
		update.setEventId(events.get(0).getEventId());
		update.setAccountId(accountId);
		update.setStatus("Y");
		assertTrue(eventDao.updateEvent(update));
		UserEventDto read = eventDao.listEventInfo(accountId).get(0);
		assertEquals("Y", read.getStatus());
		assertEquals("hello", read.getMessage());
		// updateEvent matches on both event id and account id. The same event under another
		// account updates nothing and returns false.
		update.setAccountId(accountId + 1);
		assertFalse(eventDao.updateEvent(update));
		assertFalse(eventDao.updateEvent(new UserEventDto()));
	}
}
