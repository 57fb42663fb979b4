/*
 * Runs the file-side DAOs against live databases: deleted-file records, file and folder entries,
 * file jobs and path info, each selected by integer index arguments. Deleted-file rows are keyed
 * by p_index, a digest of bucket name and path from YupooFSUtil.calculatePsIndex, and are looked
 * up again by that same value. listByQueryFilters stamps one row per day through raw SQL, then
 * checks listByQuery for sort order, time window, source and user filters, and paging.
 */
package com.upyun.dao;

import static org.junit.Assert.*;

import com.upyun.common.enums.DeleteFromType;
import com.upyun.common.util.MysqlMethodConveter;
import com.upyun.common.util.YupooFSUtil;
import com.upyun.dao.file.DeleteFileDao;
import com.upyun.dao.file.FileInfoDao;
import com.upyun.dao.file.FileJobsDao;
import com.upyun.dao.file.PathInfoDao;
import com.upyun.entity.common.SearchDto;
import com.upyun.entity.file.DeleteFileDto;
import com.upyun.entity.file.FileInfoDto;
import com.upyun.entity.file.FileJobDto;
import com.upyun.entity.file.PathInfoDto;

import java.util.Date;
import java.util.List;

import org.junit.Test;

public class FileDaoTest extends DaoTestSupport {

	private final DeleteFileDao deleteFileDao = context.getBean(DeleteFileDao.class);
	private final PathInfoDao pathInfoDao = context.getBean(PathInfoDao.class);

	/**
	 * Builds a deleted-file record without inserting it. The bucket name is bucket followed by the
	 * id, so pid() gives each run its own index.
	 */
	private DeleteFileDto deletedFile(long bucketId, String path, DeleteFromType from, String username) {
		DeleteFileDto file = new DeleteFileDto();
		file.setAccountId(9);
		file.setBucketId(bucketId);
		file.setBucket("bucket" + bucketId);
		file.setFilePath(path);
		file.setDeleteFrom(from.getValue());
		file.setUsername(username);
		file.setExtra("x");
		return file;
	}

	/**
	 * The p_index a deleted-file row is stored under and found by, computed from the record's
	 * bucket name and path.
	 */
	private static String pid(DeleteFileDto file) {
		return YupooFSUtil.calculatePsIndex(file.getBucket(), file.getFilePath());
	}

	@Test
	public void deletedFiles() {
		long bucketId = System.nanoTime();
		DeleteFileDto file = deletedFile(bucketId, "/a/b.jpg", DeleteFromType.API, "alice");
		// The same bucket and path hit the existing row, so insertOrUpdateFile updates it: the
		// count stays at 1 and the username reads back as bob.
		assertTrue(deleteFileDao.insertDeleteFile(0, 0, file));
		file.setUsername("bob");
		assertTrue(deleteFileDao.insertOrUpdateFile(0, 0, file));
		assertEquals(1, deleteFileDao.countByBucketId(bucketId, 0, 0));

		DeleteFileDto read = deleteFileDao.getByPid(0, 0, pid(file));
		// the index round trip: the row's key hexes back to the digest of its bucket and path
		assertEquals(pid(file), read.getPIndex());
		assertEquals("bob", read.getUsername());
		// No size was set, and the read expects the nested file's size to come back null rather
		// than 0.
		assertNull(read.getUpyunFile().getSize());
		assertEquals("/a/b.jpg", deleteFileDao.getFristInfoByBucketId(0, 0, bucketId).getFilePath());
		assertEquals(1, deleteFileDao.listByQuery(0, 0, search(bucketId), true).size());

		assertTrue(deleteFileDao.deleteByPid(0, 0, pid(file)));
		assertNull(deleteFileDao.getByPid(0, 0, pid(file)));
		assertEquals(0, deleteFileDao.countByBucketId(bucketId, 0, 0));
	}

	/**
	 * Filters on one bucket with limit -1, under which listings return every matching row (all
	 * four in the filter test).
	 */
	private static SearchDto search(long bucketId) {
		SearchDto search = new SearchDto();
		search.setBucketId(bucketId);
		search.setLimit(-1);
		return search;
	}

	/**
	 * Joins the paths in list order, so 1234 means the rows came back in ascending order.
	 */
	private static String paths(List<DeleteFileDto> files) {
		StringBuilder sb = new StringBuilder();
		for (DeleteFileDto file : files) {
			sb.append(file.getFilePath());
		}
		return sb.toString();
	}

	@Test
	public void listByQueryFilters() {
		long bucketId = System.nanoTime();
		String[] names = { "1", "2", "3", "4" };
		// Four rows with paths 1 to 4. Row 4 comes from FTP and row 3 belongs to carol; the rest
		// are API rows of dave.
		for (int i = 0; i < names.length; i++) {
			DeleteFileDto file = deletedFile(bucketId, names[i], i == 3 ? DeleteFromType.FTP : DeleteFromType.API,
					i == 2 ? "carol" : "dave");
			assertTrue(deleteFileDao.insertDeleteFile(1, 1, file));
			// Sets delete_time so that row n gets midnight of day n, which gives the listing a
			// known order. The row is matched on the unhexed pid, the form in which p_index is
			// compared in SQL.
			jdbc.executeUpdateCur("UPDATE delete_file_1 SET delete_time = ? WHERE p_index = ?",
					new Object[] { "2026-01-0" + (i + 1) + " 00:00:00", MysqlMethodConveter.unhex(pid(file)) }, 1);
		}
		SearchDto search = search(bucketId);
		// true sorts by ascending delete time and false by descending.
		assertEquals("1234", paths(deleteFileDao.listByQuery(1, 1, search, true)));
		assertEquals("4321", paths(deleteFileDao.listByQuery(1, 1, search, false)));
		// With both bounds set the window includes both ends, giving rows 2 and 3. With only a
		// begin time the bound is strict and row 2 drops out; with only an end time row 3 drops
		// out.
		search.setBeginTime("2026-01-02 00:00:00");
		search.setEndTime("2026-01-03 00:00:00");
		assertEquals("23", paths(deleteFileDao.listByQuery(1, 1, search, true)));
		search.setEndTime(null);
		assertEquals("34", paths(deleteFileDao.listByQuery(1, 1, search, true)));
		search.setBeginTime(null);
		search.setEndTime("2026-01-03 00:00:00");
		assertEquals("12", paths(deleteFileDao.listByQuery(1, 1, search, true)));

		search = search(bucketId);
		// A source filter leaves only the FTP row, and a user-name filter only carol's row.
		search.setDeleteFrom(DeleteFromType.FTP);
		assertEquals("4", paths(deleteFileDao.listByQuery(1, 1, search, true)));
		search = search(bucketId);
		search.setUserName("carol");
		assertEquals("3", paths(deleteFileDao.listByQuery(1, 1, search, true)));
		search = search(bucketId);
		// In descending order 4, 3, 2, 1, limitBegin 1 skips row 4 and limit 2 takes the next two,
		// 3 and 2.
		search.setLimitBegin(1);
		search.setLimit(2);
		assertEquals("32", paths(deleteFileDao.listByQuery(1, 1, search, false)));
	}

	@Test
	public void fileInfo() {
		FileInfoDao fileInfoDao = context.getBean(FileInfoDao.class);
		// The pid from nanoTime keeps this run's entries apart. The folder's index is the digest
		// of /dir, and its parent index is the digest of /.
		long pid = System.nanoTime();
		FileInfoDto folder = new FileInfoDto();
		folder.setPid(pid);
		folder.setPindex(YupooFSUtil.calculatePsIndex("b", "/"));
		folder.setIndex(YupooFSUtil.calculatePsIndex("b", "/dir"));
		folder.setFile("dir");
		folder.setType(FileInfoDto.FOLDER);
		assertTrue(fileInfoDao.insertFileInfo(0, folder));
		FileInfoDto readFolder = fileInfoDao.getFileInfo(0, folder);
		assertTrue(readFolder.isFolder());

		FileInfoDto file = new FileInfoDto();
		file.setPid(pid);
		// The file's parent index is the folder's own index, which places it under /dir.
		file.setPindex(folder.getIndex());
		file.setIndex(YupooFSUtil.calculatePsIndex("b", "/dir/a.jpg"));
		file.setFile("a.jpg");
		file.setSize(2048);
		file.setMime("image/jpeg");
		file.setPubdate(new Date());
		assertTrue(fileInfoDao.insertFileInfo(0, file));
		FileInfoDto readFile = fileInfoDao.getFileInfo(0, file);
		// The folder read back reports isFolder true. The file, inserted with no type set, reports
		// false and keeps its size.
		assertFalse(readFile.isFolder());
		assertEquals(2048, readFile.getSize());
	}

	@Test
	public void fileJobs() {
		FileJobDto job = new FileJobDto();
		job.setBucket("b");
		job.setFile("/a.jpg");
		job.setIsImg(FileJobDto.ImgType.Y);
		job.setAccountId(1);
		job.setBucketId(System.nanoTime());
		job.setLog("log");
		job.setIp("127.0.0.1");
		// The count runs on the same index 1 as the insert and filters on is_img = 'Y', so
		// ImgType.Y is expected to be stored as that letter.
		assertTrue(context.getBean(FileJobsDao.class).insertJob(1, job));
		assertEquals(1, jdbc.queryForLongCur("SELECT COUNT(*) FROM file_job WHERE bucket_id = ? AND is_img = 'Y'",
				new Object[] { job.getBucketId() }, 1));
	}

	@Test
	public void pathInfo() {
		PathInfoDto path = new PathInfoDto();
		path.setBucket("b");
		path.setPath("/dir");
		path.setIndex(YupooFSUtil.calculatePsIndex("b", "/dir"));
		path.setPid(System.nanoTime());
		path.setFcount(3);
		path.setUsage(100);
		// Path info lives under index 1. updateByQuery is expected to change usage while leaving
		// fcount at 3.
		assertTrue(pathInfoDao.insertPathInfo(1, path));
		assertEquals(100, pathInfoDao.getPathInfo(1, path).getUsage());
		path.setUsage(200);
		assertTrue(pathInfoDao.updateByQuery(1, path));
		PathInfoDto read = pathInfoDao.getPathInfo(1, path);
		assertEquals(200, read.getUsage());
		assertEquals(3, read.getFcount());
		assertEquals(path.getPid(), pathInfoDao.getPid(1, path));
		// With only the path changed, getPid finds no row and returns 0 rather than null or an
		// exception.
		path.setPath("/other");
		assertEquals(0, pathInfoDao.getPid(1, path));
	}
}
