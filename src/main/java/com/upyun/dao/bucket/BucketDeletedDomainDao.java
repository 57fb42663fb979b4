/*
 * Inserts and deletes rows keyed by a domain string. Deletion by bucket name first turns the name
 * into a domain.
 */
package com.upyun.dao.bucket;

import com.upyun.common.config.CommonUtils;
import com.upyun.dao.common.AbstractBaseDaoSupport;

import org.springframework.stereotype.Service;

@Service
public class BucketDeletedDomainDao extends AbstractBaseDaoSupport {
	
	/**
	 * 通过域名删除domain
	 * @param domain
	 * @return
	 */
	public boolean deleteDomainByDomain(String domain){
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("bdd.delete_domain"), new Object[]{domain})>0;
	}
	
	/**
	 * 通过Bucket名称删除domain
	 * @param bucketName
	 * @return
	 */
	public boolean deleteDomainByBucketName(String bucketName){
		// The name is escaped by CommonUtils.escapeString and given a fixed host suffix, so "demo"
		// becomes "demo" plus that suffix when escaping leaves it unchanged.
		String domain = CommonUtils.escapeString(bucketName)+ ".b0.upaiyun.com";
		return deleteDomainByDomain(domain);
	}

	/**
	 * 插入Domain
	 * @param domain
	 * @return
	 */
	public boolean insertDomain(String domain) {
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("bdd.insert_domain"), new Object[]{domain})>0;
	}
}
