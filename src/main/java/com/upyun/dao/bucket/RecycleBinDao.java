/*
 * Inserts, updates, deletes and counts a bucket's recycle-bin rows through the Cur methods of
 * jdbcTemplateUtil, passing each method's dbIndex argument straight through. The update and the
 * delete also pass a key made from the RB_BUCKETID prefix and the bucket id.
 */
package com.upyun.dao.bucket;

import com.upyun.common.enums.MemcachedObjectType;
import com.upyun.dao.common.AbstractBaseDaoSupport;

import java.util.Date;

import org.springframework.stereotype.Service;

@Service
public class RecycleBinDao extends AbstractBaseDaoSupport{

	public boolean deleteByBucketId(long dbIndex,long bucketId){
		return jdbcTemplateUtil.executeUpdateCurToCache(getSql("rb.delete_by_bucket_id"),new Object[]{bucketId}, dbIndex,MemcachedObjectType.RB_BUCKETID.getPrefix()+bucketId)>0;
	}
	
	public boolean updateByBucketId(long dbIndex,long bucketId,Date deleteTime){	
		return jdbcTemplateUtil.executeUpdateCurToCache(getSql("rb.update_by_bucket_id"),new Object[]{deleteTime,bucketId}, dbIndex, MemcachedObjectType.RB_BUCKETID.getPrefix()+bucketId)>0;
	}

	public boolean insertRecycleBin(long dbIndex, long bucketId) {
		return jdbcTemplateUtil.executeUpdateCur(getSql("rb.insert_bin"), new Object[] { bucketId }, dbIndex) > 0;
	}

	public long countByBucketId(long dbIndex, long bucketId) {
		// The bucket id is both formatted into the template text and bound as a parameter.
		String sql = String.format(getSql("rb.count_by_bucket_id"), bucketId);
		return jdbcTemplateUtil.queryForLongCur(sql, new Object[] { bucketId }, dbIndex);
	}
}
