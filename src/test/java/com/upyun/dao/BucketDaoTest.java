/*
 * Runs the bucket-side DAOs against live databases taken from the shared Spring context, with one
 * test per table or behaviour. Each test keys its rows on System.nanoTime() or unique(), so reruns
 * on the same databases do not collide with older rows. Rows are written and read back through the
 * DAOs. jdbc is used only to seed or change columns and to count rows directly. Several tests pin
 * down edge behaviour: which delete forms return false on a second call, that reads by id pass
 * through memcached until a cache-dropping write, and that the purge-time row mapper keeps results
 * apart under two threads.
 */
package com.upyun.dao;

import static org.junit.Assert.*;

import com.upyun.dao.bucket.BucketCdnOptDao;
import com.upyun.dao.bucket.BucketConfigDao;
import com.upyun.dao.bucket.BucketDeletedDomainDao;
import com.upyun.dao.bucket.BucketDomainDao;
import com.upyun.dao.bucket.BucketEntityDao;
import com.upyun.dao.bucket.BucketTokenHistoryDao;
import com.upyun.dao.bucket.BucketUserDao;
import com.upyun.dao.bucket.DischargeChargeDao;
import com.upyun.dao.bucket.RecoverDetailDao;
import com.upyun.dao.bucket.RecycleBinDao;
import com.upyun.entity.bucket.BucketCdnOptsDto;
import com.upyun.entity.bucket.BucketConfigDto;
import com.upyun.entity.bucket.BucketDomainDto;
import com.upyun.entity.bucket.BucketDto;
import com.upyun.entity.bucket.BucketTokenHistoryDto;
import com.upyun.entity.bucket.BucketUserDto;
import com.upyun.entity.bucket.DischargeChargeDto;
import com.upyun.entity.file.RecoverDetailDto;
import com.upyun.mapper.bucket.BucketRowMapper;

import java.lang.reflect.Proxy;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;
import org.springframework.jdbc.core.RowMapper;

public class BucketDaoTest extends DaoTestSupport {

	/**
	 * Each is looked up from the static context of DaoTestSupport whenever JUnit creates a test
	 * instance, which it does once per test method.
	 */
	private final BucketEntityDao bucketDao = context.getBean(BucketEntityDao.class);
	private final BucketCdnOptDao cdnOptDao = context.getBean(BucketCdnOptDao.class);
	private final BucketDomainDao domainDao = context.getBean(BucketDomainDao.class);
	private final BucketTokenHistoryDao tokenDao = context.getBean(BucketTokenHistoryDao.class);
	private final BucketUserDao bucketUserDao = context.getBean(BucketUserDao.class);
	private final RecycleBinDao recycleBinDao = context.getBean(RecycleBinDao.class);

	/**
	 * Inserts a bucket with a fresh name under userId and returns the row as read back by name.
	 * The insert only reports success, so the database-assigned id is known only from that read.
	 * Two calls with the same userId give two rows, as bucketRecords counts.
	 */
	private BucketDto insertBucket(long userId) {
		BucketDto bucket = new BucketDto();
		bucket.setUserId(userId);
		bucket.setName(unique("b"));
		bucket.setKey("key");
		bucket.setSecret("secret");
		bucket.setQuota(100);
		bucket.setPublishDate(new Date());
		bucket.setSpaceType("file");
		bucket.setStatus("Y");
		bucket.setModifyTime(new Date());
		assertTrue(bucketDao.insertBucket(bucket));
		return bucketDao.getBucketInfo(bucket.getName());
	}

	@Test
	public void bucketRecords() {
		// Using nanoTime as the user id makes the owner new to this run, so the counts of 2 below
		// include only the two buckets inserted here.
		long userId = System.nanoTime();
		BucketDto bucket = insertBucket(userId);
		assertEquals("file", bucket.getSpaceType());
		assertEquals(bucket.getName(), bucketDao.getBucketById(bucket.getId()).getName());
		insertBucket(userId);
		assertEquals(2, bucketDao.listBucketByUserId(userId).size());
		assertEquals(2, bucketDao.countBucketByUser(userId));

		// A partial update: only the id and the three fields set here are filled in, and the reads
		// below expect each of them to have changed.
		BucketDto update = new BucketDto();
		update.setId(bucket.getId());
		update.setStatus("N");
		update.setQuota(7);
		update.setFormApiSecret("form");
		assertTrue(bucketDao.updateBucket(update));
		BucketDto updated = bucketDao.getBucketById(bucket.getId());
		assertEquals("N", updated.getStatus());
		assertEquals(7, updated.getQuota());
		assertEquals("form", updated.getFormApiSecret());
		// updateFormApi is given just the id and a new secret. Reading by name then expects that
		// value in place of the one written by updateBucket.
		assertTrue(bucketDao.updateFormApi(bucket.getId(), "api"));
		assertEquals("api", bucketDao.getBucketInfo(bucket.getName()).getFormApiSecret());
		// the bucket was cached by the read above: the new secret reaches the cached read too
		assertEquals("api", bucketDao.getBucketById(bucket.getId()).getFormApiSecret());
		// never purged: no purge time
		assertNull(bucketDao.getPurgeTimeBucketById(bucket.getId()).getLastPurgeTime());
		// No DAO call here sets last_purge_time, so it is seeded through jdbc. Reading it back
		// expects exactly the same text, down to the second.
		jdbc.excuteUpdateUpyun("UPDATE bucket SET last_purge_time = ? WHERE bucket_id = ?", new Object[] { "2026-01-02 13:04:05", bucket.getId() });
		assertEquals("2026-01-02 13:04:05", bucketDao.getPurgeTimeBucketById(bucket.getId()).getLastPurgeTime());

		// Delete returns true while a row is removed and false on a repeat, when nothing matches.
		// The read by id had already gone through the cache, so the null in between expects
		// deleteBucket to drop that entry as well.
		assertTrue(bucketDao.deleteBucket(bucket.getId()));
		assertNull(bucketDao.getBucketById(bucket.getId()));
		assertFalse(bucketDao.deleteBucket(bucket.getId()));
	}

	@Test
	public void cdnOptions() {
		// The id is only a key for the option row; no bucket row is created for it.
		long bucketId = System.nanoTime();
		BucketCdnOptsDto opt = new BucketCdnOptsDto();
		opt.setBucketId(bucketId);
		opt.setDomain("cdn.example");
		opt.setDxIp("10.0.0.1");
		opt.setWtIp("10.0.0.2");
		opt.setPubdate(new Date());
		assertTrue(cdnOptDao.insertOpt(opt));
		assertEquals("cdn.example", cdnOptDao.getOpt(bucketId).getDomain());
		// Only the WT IP is set on the update. The read then expects the DX IP to keep its
		// inserted value, so fields left unset are not overwritten.
		BucketCdnOptsDto update = new BucketCdnOptsDto();
		update.setBucketId(bucketId);
		update.setWtIp("10.0.0.3");
		assertTrue(cdnOptDao.updateOpt(update));
		BucketCdnOptsDto read = cdnOptDao.getOpt(bucketId);
		assertEquals("10.0.0.3", read.getWtIp());
		assertEquals("10.0.0.1", read.getDxIp());
		assertTrue(cdnOptDao.deleteOpt(bucketId));
		assertNull(cdnOptDao.getOpt(bucketId));
	}

	@Test
	public void configItemsInANamedDatabase() {
		BucketConfigDao configDao = context.getBean(BucketConfigDao.class);
		long bucketId = System.nanoTime();
		// insertConfig is given no key, yet every read and the delete use config_ followed by the
		// id, so the key is expected to be built from the bucket id alone.
		String key = "config_" + bucketId;
		assertTrue(configDao.insertConfig("upyun", bucketId, "a,b"));
		assertEquals("a,b", configDao.getConfig("upyun", bucketId, key, 60).getList());
		assertTrue(configDao.deleteConfig("upyun", bucketId, key));
		assertNull(configDao.getConfig("upyun", bucketId, key, 60));
	}

	@Test
	public void bucketDomains() {
		long bucketId = System.nanoTime();
		// unique() keeps domain names new across runs; the second domain is the same name with a
		// leading 2.
		String domain = unique("d") + ".example";
		assertTrue(domainDao.insertDomain(bucketId, domain));
		assertTrue(domainDao.insertDomain(bucketId, "2" + domain));
		assertEquals(2, domainDao.countByBucketId(bucketId));
		assertEquals(2, domainDao.listDomainByBucketId(bucketId).size());

		BucketDomainDto update = new BucketDomainDto();
		update.setBucketId(bucketId);
		update.setDomain(domain);
		update.setStatus("N");
		// The update names the row by bucket id and domain and sets only its status. The read by
		// domain expects the new status and the bucket id it was inserted with.
		assertTrue(domainDao.updateDomainByQuery(update));
		BucketDomainDto read = domainDao.getDomainByDomain(domain);
		assertEquals("N", read.getStatus());
		assertEquals(bucketId, read.getBucketId());
		// The one-argument updateDomain is checked only for success, not for which columns it
		// changes.
		assertTrue(domainDao.updateDomain(bucketId));

		// Deleting by bucket id and domain removes only that domain, which leaves a count of 1.
		// The one-argument form then clears every domain of the bucket.
		assertTrue(domainDao.deleteDomain(bucketId, domain));
		assertNull(domainDao.getDomainByDomain(domain));
		assertEquals(1, domainDao.countByBucketId(bucketId));
		assertTrue(domainDao.deleteDomain(bucketId));
		assertEquals(0, domainDao.countByBucketId(bucketId));
	}

	@Test
	public void deletedDomains() {
		BucketDeletedDomainDao deletedDao = context.getBean(BucketDeletedDomainDao.class);
		String name = unique("del");
		// A repeat delete of the same domain finds no row and returns false.
		assertTrue(deletedDao.insertDomain("x" + name));
		assertTrue(deletedDao.deleteDomainByDomain("x" + name));
		assertFalse(deletedDao.deleteDomainByDomain("x" + name));
		// deleteDomainByBucketName is given only the bare name, yet it is expected to remove the
		// row stored with the suffix appended.
		assertTrue(deletedDao.insertDomain(name + ".b0.upaiyun.com"));
		assertTrue(deletedDao.deleteDomainByBucketName(name));
	}

	@Test
	public void tokenHistory() {
		long bucketId = System.nanoTime();
		BucketTokenHistoryDto token = new BucketTokenHistoryDto();
		token.setBucketId(bucketId);
		token.setToken("first");
		// The same DTO is inserted twice with a new token, which gives two history rows for one
		// bucket.
		assertTrue(tokenDao.insertToken(token));
		token.setToken("second");
		assertTrue(tokenDao.insertToken(token));
		// The history is expected newest first, so second leads. getLastTokenByBucketId returns
		// the row before the newest, which is first.
		List<BucketTokenHistoryDto> history = tokenDao.listHistoryByBucketId(bucketId);
		assertEquals("second", history.get(0).getToken());
		assertNotNull(history.get(0).getModifyTime());
		assertEquals("first", tokenDao.getLastTokenByBucketId(bucketId).getToken());
	}

	@Test
	public void lastTokenNeedsTwoRows() {
		long bucketId = System.nanoTime();
		BucketTokenHistoryDto token = new BucketTokenHistoryDto();
		token.setBucketId(bucketId);
		token.setToken("only");
		// With zero rows, and again with one, there is no earlier token, so both reads give null.
		assertNull(tokenDao.getLastTokenByBucketId(bucketId));
		assertTrue(tokenDao.insertToken(token));
		assertNull(tokenDao.getLastTokenByBucketId(bucketId));
	}

	/**
	 * Links one user to one bucket with status Y and fails the test if the insert does not
	 * succeed.
	 */
	private void insertBucketUser(long bucketId, long userId) {
		BucketUserDto bucketUser = new BucketUserDto();
		bucketUser.setBucketId(bucketId);
		bucketUser.setUserId(userId);
		bucketUser.setPubdate(new Date());
		bucketUser.setStatus("Y");
		assertTrue(bucketUserDao.insertBucketUser(bucketUser));
	}

	@Test
	public void bucketUsersAndTheirThreeDeleteForms() {
		// Both ids come from one nanoTime reading. The three links are (bucket, user), (bucket,
		// user+1) and (bucket+1, user).
		long bucketId = System.nanoTime(), userId = bucketId + 1;
		insertBucketUser(bucketId, userId);
		insertBucketUser(bucketId, userId + 1);
		insertBucketUser(bucketId + 1, userId);
		// Deleting the exact pair removes one link; repeating it finds nothing and returns false.
		assertTrue(bucketUserDao.deleteBucketUser(userId, bucketId));
		assertFalse(bucketUserDao.deleteBucketUser(userId, bucketId));
		// the other rows of that user and that bucket stay
		assertTrue(bucketUserDao.deleteBucketUserByUserId(userId));
		assertFalse(bucketUserDao.deleteBucketUserByUserId(userId));
		assertTrue(bucketUserDao.deleteBucketUserByBucketId(bucketId));
		assertFalse(bucketUserDao.deleteBucketUserByBucketId(bucketId));
	}

	@Test
	public void dischargeCharges() {
		DischargeChargeDao chargeDao = context.getBean(DischargeChargeDao.class);
		long accountId = System.nanoTime();
		DischargeChargeDto charge = new DischargeChargeDto();
		charge.setAccountId(accountId);
		// deleteCharge matches on both account and bucket, so bucket 6 removes nothing and returns
		// false, while bucket 5 removes the inserted row.
		charge.setBucketId(5);
		charge.setDate(new Date());
		charge.setDischarge(1024);
		assertTrue(chargeDao.insertCharge(charge));
		assertFalse(chargeDao.deleteCharge(accountId, 6));
		assertTrue(chargeDao.deleteCharge(accountId, 5));
	}

	@Test
	public void recoverDetails() {
		RecoverDetailDto detail = new RecoverDetailDto();
		// A job id from nanoTime keeps the direct COUNT below at exactly 1 across runs. The DAO is
		// only called to insert, so the row is checked through jdbc.
		detail.setJobId(System.nanoTime());
		detail.setBucketId(5);
		detail.setFilePath("/a.jpg");
		detail.setErrorMsg("not found");
		assertTrue(context.getBean(RecoverDetailDao.class).insertDetail(detail));
		assertEquals(1, jdbc.queryForIntegerUpyun("SELECT COUNT(*) FROM recover_detail WHERE job_id = ? AND error_msg = ?",
				new Object[] { detail.getJobId(), "not found" }));
	}

	@Test
	public void recycleBin() {
		long bucketId = System.nanoTime();
		// The first argument is a database index. A row written under index 1 is counted there and
		// not under 0, as the next test checks.
		assertTrue(recycleBinDao.insertRecycleBin(0, bucketId));
		assertEquals(1, recycleBinDao.countByBucketId(0, bucketId));
		// new Date(0) is the epoch; only the success of the update is checked, not the stored
		// value.
		assertTrue(recycleBinDao.updateByBucketId(0, bucketId, new Date(0)));
		assertTrue(recycleBinDao.deleteByBucketId(0, bucketId));
		assertEquals(0, recycleBinDao.countByBucketId(0, bucketId));
	}

	@Test
	public void dbIndexOneReachesTheSecondDatabase() {
		long bucketId = System.nanoTime();
		assertTrue(recycleBinDao.insertRecycleBin(1, bucketId));
		assertEquals(1, recycleBinDao.countByBucketId(1, bucketId));
		// The same bucket id under index 0 counts zero, so indexes 0 and 1 reach separate stores.
		assertEquals(0, recycleBinDao.countByBucketId(0, bucketId));
	}

	@Test
	public void readThroughCache() {
		BucketDto bucket = insertBucket(System.nanoTime());
		// This first read by id puts the row, with status Y, into the cache.
		assertEquals("Y", bucketDao.getBucketById(bucket.getId()).getStatus());
		// changed underneath: the second read is served from memcached
		jdbc.excuteUpdateUpyun("UPDATE bucket SET status = 'R' WHERE bucket_id = ?", new Object[] { bucket.getId() });
		assertEquals("Y", bucketDao.getBucketById(bucket.getId()).getStatus());
		// a write through a ...ToCache method drops the entry, so the next read is fresh
		BucketDto update = new BucketDto();
		update.setId(bucket.getId());
		// Quota is the only field changed. The R status read afterwards therefore comes from the
		// raw SQL above, not from this update.
		update.setQuota(1);
		assertTrue(bucketDao.updateBucket(update));
		assertEquals("R", bucketDao.getBucketById(bucket.getId()).getStatus());
	}

	@Test
	public void purgeTimesMappedByTwoThreadsAtOnce() throws Exception {
		// The shared static purgeRowMapper is called directly from two threads at once, each
		// mapping rows that hold one distinct time. Any mapped value that differs from a thread's
		// own time is returned and fails the assertions below.
		RowMapper<BucketDto> mapper = BucketRowMapper.purgeRowMapper;
		ExecutorService pool = Executors.newFixedThreadPool(2);
		List<Future<String>> results = new ArrayList<Future<String>>();
		// Each pass builds its own proxy row. Its long and int getters return boxed zeros because
		// a proxy that returns null for a primitive return type throws when the result is unboxed.
		for (String time : new String[] { "2026-01-01 01:01:01", "2025-12-31 23:59:59" }) {
			// a row whose every time column holds this time, and every other column null or 0
			ResultSet row = (ResultSet) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ResultSet.class },
					(proxy, method, args) -> method.getReturnType() == Timestamp.class ? Timestamp.valueOf(time)
							: method.getReturnType() == long.class ? (Object) 0L : method.getReturnType() == int.class ? (Object) 0 : null);
			// Maps the row 20000 times and returns the first string that differs from this
			// thread's time, or the time itself if none did.
			results.add(pool.submit(() -> {
				for (int i = 0; i < 20000; i++) {
					String mapped = mapper.mapRow(row, i).getLastPurgeTime();
					if (!time.equals(mapped))
						return mapped;
				}
				return time;
			}));
		}
		// shutdown lets both queued tasks finish. Each get() blocks for its task's result, and the
		// list keeps submission order, so index 0 holds the first time.
		pool.shutdown();
		assertEquals("2026-01-01 01:01:01", results.get(0).get());
		assertEquals("2025-12-31 23:59:59", results.get(1).get());
	}

	@Test
	public void partialUpdatesWithNoFieldRunNoSql() {
		// A DTO with no fields set has nothing to update, so updateOpt returns false.
		assertFalse(cdnOptDao.updateOpt(new BucketCdnOptsDto()));
	}

	@Test
	public void missingRowsGiveNull() {
		// Lookups with a key that has no row, including the id -1, expect null rather than an
		// exception.
		assertNull(bucketDao.getBucketInfo(unique("none")));
		assertNull(bucketDao.getPurgeTimeBucketById(-1));
		assertNull(domainDao.getDomainByDomain(unique("none")));
	}
}
