/*
 * Reads, updates, inserts and deletes one bucket's CDN options row (domain and two IP fields)
 * using SQL templates fetched by key from the inherited getSql. The read passes
 * queryForObjectUpyunFromCache a key built from the BUCKET_CDN_OPT prefix plus the bucket id, and
 * an expiry time. Updates and deletes pass that same key, but inserts pass none.
 */
package com.upyun.dao.bucket;

import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.bucket.BucketCdnOptsDto;
import com.upyun.mapper.bucket.BucketCdnOptsRowMapper;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class BucketCdnOptDao extends AbstractBaseDaoSupport {

	/**
	 * 获取bucket的CDN配置
	 * @param bucketId
	 * @return
	 */
	public BucketCdnOptsDto getOpt(long bucketId) {
		return jdbcTemplateUtil.queryForObjectUpyunFromCache(getSql("bucket_cdn_opt.get_opt"), new Object[]{bucketId}, new BucketCdnOptsRowMapper(),MemcachedObjectType.BUCKET_CDN_OPT.getPrefix()+bucketId,MemcachedObjectType.BUCKET_CDN_OPT.getExpiredTime());
	}
	
	/**
	 * 更新CDN
	 * @param opt
	 * @return
	 */
	public boolean updateOpt(BucketCdnOptsDto opt){
		// Only the SET fragment is built here, and a blank field leaves its column out of the
		// statement entirely.
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		if(StringUtils.isNotBlank(opt.getDomain())) {
			sql.append("domain=?,");
			params.add(opt.getDomain());
		}
		if(StringUtils.isNotBlank(opt.getDxIp())) {
			sql.append("dx_ip=?,");
			params.add(opt.getDxIp());
		}
		if(StringUtils.isNotBlank(opt.getWtIp())) {
			sql.append("wt_ip=?,");
			params.add(opt.getWtIp());
		}
		if(sql.length()<=0) return false;
		// The bucket id goes last to bind the template's final placeholder, after the fragment
		// (minus its trailing comma) is formatted into the template's slot.
		params.add(opt.getBucketId());
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(String.format(getSql("bucket_cdn_opt.update_opt"), sql.substring(0, sql.length()-1)),params.toArray(),MemcachedObjectType.BUCKET_CDN_OPT.getPrefix()+opt.getBucketId())>0;
	}
	
	/**
	 * 插入CDN
	 * @param opt
	 * @return
	 */
	public boolean insertOpt(BucketCdnOptsDto opt){
		if(null == opt) return false;
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("bucket_cdn_opt.insert_opt"), new Object[]{opt.getBucketId(),opt.getDomain(),opt.getDxIp(),opt.getWtIp(),opt.getPubdate()})>0;
	}
	
	
	/**
	 * 删除CDN
	 * @param bucketId
	 * @return
	 */
	public boolean deleteOpt(long bucketId) {
		return jdbcTemplateUtil.excuteUpdateUpyunToCache(getSql("bucket_cdn_opt.delete_opt"),new Object[]{bucketId},MemcachedObjectType.BUCKET_CDN_OPT.getPrefix()+bucketId)>0;
	}
}
