package com.upyun.dao.bucket;

import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.bucket.BucketConfigDto;
import com.upyun.mapper.bucket.BucketConfigRowMapper;

import org.springframework.stereotype.Service;

@Service
public class BucketConfigDao extends AbstractBaseDaoSupport {
	
	/**
	 * 获取bucket的配置项
	 * @param dbName
	 * @param bucketId
	 * @param key
	 * @param expriedTime
	 * @return
	 */
	public BucketConfigDto getConfig(String dbName, long bucketId, String key, int expriedTime) {
		// dbName goes into the SQL text through String.format, not as a bound parameter.
		String sql = String.format(getSql("bucket_config.get"), dbName);
		// The cache key comes from the caller. deleteConfig must get the same key for the cached
		// entry to line up with the row.
		return jdbcTemplateUtil.queryForObjectUpyunFromCache(sql, new Object[] { bucketId }, new BucketConfigRowMapper(), key, expriedTime);
	}
	
	/**
	 * 删除配置项
	 * @param dbName
	 * @param bucketId
	 * @param key
	 * @return
	 */
	public boolean deleteConfig(String dbName, long bucketId, String key){
		String sql = String.format(getSql("bucket_config.delete"), dbName);
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(sql, new Object[] { bucketId },key)>0;
	}
	
	
	/**
	 * 插入配置项
	 * @param dbName
	 * @param bucketId
	 * @param list
	 * @return
	 */
	public boolean insertConfig(String dbName, long bucketId, String list){
		String sql = String.format(getSql("bucket_config.insert"), dbName);
		// No cache key is passed here, unlike getConfig and deleteConfig.
		return jdbcTemplateUtil.excuteUpdateUpyun(sql, new Object[] { bucketId, list })>0;
	}
}
