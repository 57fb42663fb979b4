/*
 * Spring component that builds one JdbcTemplate for the main database, one for each file database,
 * and a memcached client, all from upyun.properties when it is constructed. Upyun methods use the
 * main template, and Cur methods pick a file template by dbIndex. FromCache reads check memcached
 * before the database and cache any non-null result. ToCache writes run the update and then delete
 * the key, so the next cached read reloads the row.
 */
package com.upyun.orm.sql.support;

import com.upyun.common.config.PropertyUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import net.spy.memcached.AddrUtil;
import net.spy.memcached.MemcachedClient;

import org.springframework.beans.factory.DisposableBean;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.jdbc.datasource.DriverManagerDataSource;
import org.springframework.stereotype.Component;

/**
 * 数据库访问工具：Upyun为主库，Cur为dbIndex选中的文件库；FromCache先读memcached，ToCache更新后删除缓存
 */
@Component
public class YPJdbcTemplateUtil implements DisposableBean {

	private final JdbcTemplate upyunTemplate;

	/**
	 * The order follows jdbc.file.urls, so dbIndex 0 is the first URL; the list does not change
	 * after construction.
	 */
	private final List<JdbcTemplate> fileTemplates = new ArrayList<JdbcTemplate>();

	private final MemcachedClient memcachedClient;

	public YPJdbcTemplateUtil() throws IOException {
		upyunTemplate = createTemplate(PropertyUtils.getProperty("jdbc.upyun.url"));
		for (String url : PropertyUtils.getList("jdbc.file.urls")) {
			fileTemplates.add(createTemplate(url));
		}
		// AddrUtil reads a list of host:port entries separated by spaces or commas.
		memcachedClient = new MemcachedClient(AddrUtil.getAddresses(PropertyUtils.getProperty("memcached.address")));
	}

	/** 关闭Spring上下文时停止memcached连接线程 */
	@Override
	public void destroy() {
		memcachedClient.shutdown();
	}

	private JdbcTemplate createTemplate(String url) {
		// Every template uses the same jdbc.username and jdbc.password; DriverManagerDataSource
		// opens a new connection for each use and does no pooling.
		return new JdbcTemplate(new DriverManagerDataSource(url,
				PropertyUtils.getProperty("jdbc.username"), PropertyUtils.getProperty("jdbc.password")));
	}

	private JdbcTemplate cur(long dbIndex) {
		// The long is cast to int and must fall inside the file URL list, or get throws
		// IndexOutOfBoundsException.
		return fileTemplates.get((int) dbIndex);
	}

	/** 单行查询，没有结果返回null */
	private <T> T queryForObject(JdbcTemplate template, String sql, Object[] args, RowMapper<T> rowMapper) {
		// Using query instead of JdbcTemplate.queryForObject makes zero rows give null and ignores
		// any extra rows instead of throwing.
		List<T> results = template.query(sql, rowMapper, args);
		return results.isEmpty() ? null : results.get(0);
	}

	/** 先读缓存，未命中时查询，并缓存非null的结果；key为null时不用缓存 */
	@SuppressWarnings("unchecked")
	private <T> T queryForObjectFromCache(JdbcTemplate template, String sql, Object[] args,
			RowMapper<T> rowMapper, String key, int expiredTime) {
		if (null != key) {
			Object cached = memcachedClient.get(key);
			if (null != cached) {
				// The cast is unchecked, so a key that holds another type fails with
				// ClassCastException in the caller.
				return (T) cached;
			}
		}
		T result = queryForObject(template, sql, args, rowMapper);
		// Null results are not cached, so a missing row goes to the database on every call.
		if (null != key && null != result) {
			// set runs asynchronously and is not awaited; the default transcoder needs the result
			// to be Serializable.
			memcachedClient.set(key, expiredTime, result);
		}
		return result;
	}

	/** 执行更新，再删除缓存 */
	private int updateToCache(JdbcTemplate template, String sql, Object[] args, String key) {
		int num = template.update(sql, args);
		// Deleting after the update makes the next FromCache read reload the row; if update
		// throws, the cached entry stays.
		memcachedClient.delete(key);
		return num;
	}

	public int excuteUpdateUpyun(String sql, Object[] args) {
		return upyunTemplate.update(sql, args);
	}

	public int excuteUpdateUpyunToCache(String sql, Object[] args, String key) {
		return updateToCache(upyunTemplate, sql, args, key);
	}

	public <T> List<T> queryUpyun(String sql, Object[] args, RowMapper<T> rowMapper) {
		return upyunTemplate.query(sql, rowMapper, args);
	}

	public <T> T queryForObjectUpyun(String sql, Object[] args, RowMapper<T> rowMapper) {
		return queryForObject(upyunTemplate, sql, args, rowMapper);
	}

	public <T> T queryForObjectUpyunFromCache(String sql, Object[] args, RowMapper<T> rowMapper, String key,
			int expiredTime) {
		return queryForObjectFromCache(upyunTemplate, sql, args, rowMapper, key, expiredTime);
	}

	public int queryForIntegerUpyun(String sql, Object[] args) {
		// JdbcTemplate.queryForObject throws unless exactly one row comes back.
		return upyunTemplate.queryForObject(sql, Integer.class, args);
	}

	public int executeUpdateCur(String sql, Object[] args, long dbIndex) {
		return cur(dbIndex).update(sql, args);
	}

	public int executeUpdateCurToCache(String sql, Object[] args, long dbIndex, String key) {
		return updateToCache(cur(dbIndex), sql, args, key);
	}

	public <T> List<T> queryCur(String sql, Object[] args, long dbIndex, RowMapper<T> rowMapper) {
		return cur(dbIndex).query(sql, rowMapper, args);
	}

	public <T> T queryForObjectCur(String sql, Object[] args, long dbIndex, RowMapper<T> rowMapper) {
		return queryForObject(cur(dbIndex), sql, args, rowMapper);
	}

	public <T> T queryForObjectCurFromCache(String sql, Object[] args, long dbIndex, RowMapper<T> rowMapper,
			String key, int expiredTime) {
		return queryForObjectFromCache(cur(dbIndex), sql, args, rowMapper, key, expiredTime);
	}

	public long queryForLongCur(String sql, Object[] args, long dbIndex) {
		return cur(dbIndex).queryForObject(sql, Long.class, args);
	}
}
