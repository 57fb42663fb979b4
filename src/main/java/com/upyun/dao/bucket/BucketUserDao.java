/*
 * Inserts bucket-user link rows and deletes them by user, by bucket or by both. All three delete
 * methods share one private builder.
 */
package com.upyun.dao.bucket;

import com.upyun.dao.common.AbstractBaseDaoSupport;
import com.upyun.entity.bucket.BucketUserDto;

import org.springframework.stereotype.Service;

@Service
public class BucketUserDao extends AbstractBaseDaoSupport {

	public boolean deleteBucketUser(long userId, long bucketId) {
		return deleteBucketUserCommon(userId, bucketId);
	}
	
	public boolean deleteBucketUserByUserId(long userId) {
		return deleteBucketUserCommon(userId, 0);
	}
	
	public boolean deleteBucketUserByBucketId(long bucketId) {
		return deleteBucketUserCommon(0, bucketId);
	}
	
	/**
	 * A zero id means "not given". With both ids positive, the condition "bucket_id=? AND user_id=
	 * ?" is appended with params [bucketId, userId]. With only one positive, only that id's
	 * condition is appended. The template must end so that a bare condition can follow it. For
	 * example, deleteBucketUserByUserId(7) appends "user_id = ?" with params [7].
	 */
	private boolean deleteBucketUserCommon(long userId,long bucketId){
		StringBuffer sql = new StringBuffer(getSql("bucketuser.delete_bucket_user"));
		Object[] params = null;
		if(bucketId>0L && userId>0l){
			sql.append("bucket_id=? AND user_id= ?");
			params = new Object[]{bucketId,userId};
		}else{
			if(bucketId>0L) {
				sql.append("bucket_id = ?");
				params = new Object[]{bucketId};
			}
			if(userId>0l){
				sql.append("user_id = ?");
				params = new Object[]{userId};
			}
		}
		return jdbcTemplateUtil.excuteUpdateUpyun(sql.toString(), params) > 0;
	}
	
	public boolean insertBucketUser(BucketUserDto bucketUser) {
		if(null == bucketUser) return false;
		return jdbcTemplateUtil.excuteUpdateUpyun(getSql("bucketuser.insert_bucket_user"), new Object[] { bucketUser.getBucketId(), bucketUser.getUserId(), bucketUser.getPubdate(), bucketUser.getStatus() }) > 0;
	}
}
