/*
 * Reads and records a bucket's token history rows. The list query passes no cache key. insertToken
 * stamps the row with the current time and passes a key made from the BUCKET_TOKEN_HISTORY prefix
 * and the bucket id.
 */
package com.upyun.dao.bucket;

import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.bucket.BucketTokenHistoryDto;
import com.upyun.mapper.bucket.BucketTokenHistoryMapper;

import java.util.Date;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class BucketTokenHistoryDao extends AbstractBaseDaoSupport {

	/**
	 * 获取token的历史记录
	 * @param bucketId
	 * @return
	 */
	public List<BucketTokenHistoryDto> listHistoryByBucketId(long bucketId) {
		return jdbcTemplateUtil.queryUpyun(getSql("th.list_by_bucketId"), new Object[] { bucketId }, new BucketTokenHistoryMapper());
	}

	/**
	 * 获取最后一次的历史token
	 * @param bucketId
	 * @return
	 */
	public BucketTokenHistoryDto getLastTokenByBucketId(long bucketId) {
		List<BucketTokenHistoryDto> results = listHistoryByBucketId(bucketId);
		// Returns the second row, as ordered by the th.list_by_bucketId query. Returns null when
		// there are fewer than two rows, including when there is exactly one.
		if(null!=results&&results.size()>1)
			return results.get(1);
		return null;
	}
	
	/**
	 * 插入历史token
	 * @param token
	 * @return
	 */
	public boolean insertToken(BucketTokenHistoryDto token) {
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(getSql("th.insert_token"), new Object[] { token.getBucketId(), token.getToken(), new Date() }, MemcachedObjectType.BUCKET_TOKEN_HISTORY.getPrefix()+token.getBucketId()) > 0;
	}
}
