/*
 * Data access for bucket rows: lookups by id, by name or by owning user, per-user counts,
 * purge-time reads, inserts, deletes and partial updates. Each statement comes from getSql by key.
 * updateBucket appends its SET list to a template at run time, while the other methods bind fixed
 * parameter arrays.
 */
package com.upyun.dao.bucket;

import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.bucket.BucketDto;
import com.upyun.mapper.bucket.BucketRowMapper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class BucketEntityDao extends AbstractBaseDaoSupport {

	private static final Logger logger = LoggerFactory.getLogger(BucketEntityDao.class);
	
	/**
	 * 获取清除时间
	 * @param bucketId
	 * @return
	 */
	public BucketDto getPurgeTimeBucketById(long bucketId) {
		// Uses purgeRowMapper instead of the basicRowMapper used by the other reads, and passes no
		// cache key.
		return jdbcTemplateUtil.queryForObjectUpyun(getSql("bucket.get_purge_time_by_id"), new Object[] { bucketId },BucketRowMapper.purgeRowMapper);
	}
	
	/**
	 * 通过ID删除bucket
	 * @param bucketId
	 * @return
	 */
	public boolean deleteBucket(long bucketId) {
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(getSql("bucket.delete_bucket"),new Object[] { bucketId },MemcachedObjectType.BUCKET.getPrefix()+bucketId) > 0;
	}
	
	public boolean updateBucket(BucketDto bucket){
		if(null == bucket) return false;
		// The SET list is assembled column by column, and each column's value is added to params
		// in the same order as its placeholder.
		StringBuffer sql = new StringBuffer(getSql("bucket.update_bucket_by_query"));
		List<Object> params = new ArrayList<Object>();
		if (StringUtils.isNotBlank(bucket.getVisible())) {
			sql.append(" `visible`=?, ");
			params.add(bucket.getVisible());
		}
		// form_api_secret is set on every call, and a blank secret is bound as null, so a caller
		// that leaves it empty clears the column.
		sql.append(" form_api_secret=?,");
		params.add(StringUtils.isBlank(bucket.getFormApiSecret())?null:bucket.getFormApiSecret());
		if (StringUtils.isNotBlank(bucket.getStatus())) {
			sql.append(" status=?,");
			params.add(bucket.getStatus());
		}
		// Quota and log split are written into the SQL text as numbers rather than bound, and a
		// negative value leaves that column out.
		if (bucket.getQuota() >= 0)
			sql.append(" quota=").append(bucket.getQuota()).append(",");
		if (bucket.getLogSplit() >= 0)
			sql.append(" log_split=").append(bucket.getLogSplit()).append(",");
		// lastmodif=NOW() always closes the SET list and absorbs the trailing comma of the column
		// before it. For example, visible "1", secret "", status blank, quota 100 and log split -1
		// give " `visible`=?,  form_api_secret=?, quota=100,lastmodif=NOW() WHERE bucket_id =?"
		// with params ["1", null, id].
		sql.append("lastmodif=NOW() WHERE bucket_id =?");
		params.add(bucket.getId());
	    logger.info("+++++++++++++++++"+sql.toString()+"++++++++++++++++");
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(sql.toString(), params.toArray(), MemcachedObjectType.BUCKET.getPrefix()+bucket.getId()) > 0;
	}
	
	/**
	 * 更新form api
	 * @param bucketId
	 * @param secret
	 */
	public boolean updateFormApi(long bucketId, String secret) {
		// Binds the new secret, the current time, then the bucket id, matching the template's
		// placeholder order.
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(getSql("bucket.update_from_api"), new Object[]{secret, new Date(), bucketId},MemcachedObjectType.BUCKET.getPrefix()+bucketId)>0;
	}
	
	/**
	 * 通过UserId获取Bucket列表
	 * @param userId
	 * @return
	 */
	public List<BucketDto> listBucketByUserId(long userId) {
		return jdbcTemplateUtil.queryUpyun(getSql("bucket.list_by_user"), new Object[]{userId},BucketRowMapper.basicRowMapper);
	}
	
	/**
	 * 通过bucketId获取bucket
	 * @param bucketId
	 * @return
	 */
	public BucketDto getBucketById(long bucketId) {
		// Reads through the cache. deleteBucket, updateBucket and updateFormApi drop this key, so
		// insertBucket does not.
		return jdbcTemplateUtil.queryForObjectUpyunFromCache(getSql("bucket.get_by_id"), new Object[]{bucketId},BucketRowMapper.basicRowMapper,MemcachedObjectType.BUCKET.getPrefix()+bucketId,MemcachedObjectType.BUCKET.getExpiredTime());
	}
	
	public int countBucketByUser(long userId) {
		return jdbcTemplateUtil.queryForIntegerUpyun(getSql("bucket.count_bucket_by_user"), new Object[] { userId });
	}

	/**
	 * 通过名称获取Bucket
	 * @param bucketName
	 * @return
	 */
	public BucketDto getBucketInfo(String bucketName) {
		return jdbcTemplateUtil.queryForObjectUpyun(getSql("bucket.get_by_name"), new Object[]{bucketName}, BucketRowMapper.basicRowMapper);
	}
	
	/**
	 * 插入bucket
	 * @param bucket
	 * @return
	 */
	public boolean insertBucket(BucketDto bucket) {
		// The nine values bind in this order to the template's placeholders, and no cache key is
		// passed.
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("bucket.insert_bucket"), new Object[]{
				bucket.getUserId(),
				bucket.getName(),
				bucket.getKey(),
				bucket.getSecret(),
				bucket.getQuota(),
				bucket.getPublishDate(),
				bucket.getSpaceType(),
				bucket.getStatus(),
				bucket.getModifyTime()
				})>0;
	}
}
