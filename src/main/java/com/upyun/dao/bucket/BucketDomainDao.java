/*
 * Manages a bucket's domain rows: listing and counting by bucket id, lookup by domain, status
 * updates, inserts and deletes. The status update, the single-domain delete and updateDomain pass
 * excuteUpdateUpyunToCache a key made from the BUCKET_DOMAINS prefix and the bucket id. Inserts
 * and the bucket-wide delete pass no key, and none of the reads here pass one.
 */
package com.upyun.dao.bucket;

import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.bucket.BucketDomainDto;
import com.upyun.mapper.bucket.BucketDomainRowMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class BucketDomainDao extends AbstractBaseDaoSupport{

	
	/**
	 * 通过bucketId 获取domain
	 * @param bucketId
	 * @return
	 */
	public List<BucketDomainDto> listDomainByBucketId(long bucketId) {
		return jdbcTemplateUtil.queryUpyun(getSql("bd.list_domain_by_bucket"), new Object[]{bucketId},new BucketDomainRowMapper());
	}
	
	
	/**
	 * 更新Domain
	 * @param domain
	 * @return
	 */
	public boolean updateDomainByQuery(BucketDomainDto domain) {
		// The template supplies only the statement head, and the SET and WHERE clauses are
		// appended after it.
		StringBuffer sql = new StringBuffer(getSql("bd.update_domain_by_query")); 
		List<Object> params = new ArrayList<Object>();
		// With a blank status there is no column to set, so it returns false and runs no SQL.
		if(StringUtils.isNotBlank(domain.getStatus())) {
			sql.append(" `status` = ?");
			params.add(domain.getStatus());
		}
		if (params.isEmpty())
			return false;
		// Params run status, bucket id, domain, matching the order of the three placeholders
		// appended to the text.
		sql.append("  WHERE bucket_id=? AND domain =?");
		params.add(domain.getBucketId());
		params.add(domain.getDomain());
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(sql.toString(), params.toArray(), MemcachedObjectType.BUCKET_DOMAINS.getPrefix()+domain.getBucketId())>0;
	}
	
	/**
	 * 通过域名获取bucket domain
	 * @param domain
	 * @return
	 */
	public BucketDomainDto getDomainByDomain(String domain) {
		String sql = getSql("bd.get_by_domain");
		return jdbcTemplateUtil.queryForObjectUpyun(sql, new Object[] { domain }, new BucketDomainRowMapper());
	}
	
	/**
	 * Removes every domain row of the bucket and passes no cache key, unlike the two-argument
	 * overload below that removes one domain.
	 */
	public boolean deleteDomain(long bucketId) {
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("bd.delete_domain_by_bucket"), new Object[] { bucketId }) > 0;
	}
	
	public boolean deleteDomain(long bucketId,String domain){
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(getSql("bd.delete_domain"), new Object[] { bucketId ,domain }, MemcachedObjectType.BUCKET_DOMAINS.getPrefix()+bucketId) > 0;
	}
	
	/**
	 * Only the bucket id is bound, so what changes is set entirely by the bd.update_domain
	 * template, run with the bucket's domain cache key.
	 */
	public boolean updateDomain(long bucketId){
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(getSql("bd.update_domain"), new Object[] { bucketId }, MemcachedObjectType.BUCKET_DOMAINS.getPrefix()+bucketId) > 0;
	}
	
	public boolean insertDomain(long bucketId, String domain) {
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("bd.insert_domain"), new Object[] { bucketId, domain }) > 0;
	}
	
	public int countByBucketId(long bucketId) {
		return jdbcTemplateUtil.queryForIntegerUpyun(getSql("bd.count_domain_by_bucket"), new Object[] { bucketId });
	}
}
