/*
 * Static checks on a bucket's name and single-letter status code that throw UpyunException with a
 * matching HttpCode for each rejected case.
 */
package com.upyun.latte;

import com.upyun.common.constants.HttpCode;
import com.upyun.common.exception.UpyunException;
import com.upyun.entity.bucket.BucketDto;

import org.apache.commons.lang.StringUtils;

public class Bucket {
	
	/**
	 * The name and status check runs first, so an empty name fails before the D status is
	 * examined.
	 */
	public static void checkBucketInfo(BucketDto bucket) throws UpyunException {
		Bucket.checkBucketInfo(bucket.getName(), bucket.getStatus());
		Bucket.checkBucketReadonly(bucket.getStatus());
	}
	
	public static void checkBucketInfo(String bucketName, String bucketStatus) throws UpyunException {
		if (StringUtils.isEmpty(bucketName)) {
			throw new UpyunException(HttpCode._40010);
		}
		// A null or empty status skips both checks. N and R are matched in either case.
		if (StringUtils.isNotEmpty(bucketStatus)) {
			if ("N".equalsIgnoreCase(bucketStatus)) {
				throw new UpyunException(HttpCode._40331, bucketName);
			}
			else if("R".equalsIgnoreCase(bucketStatus)){
				throw new UpyunException(HttpCode._40333, bucketName);
			}
		}
	}
	
	public static void checkBucketReadonly(String bucketStatus) throws UpyunException {
		// A null status passes, since equalsIgnoreCase returns false for null.
		if ("D".equalsIgnoreCase(bucketStatus)) {
            throw new UpyunException(HttpCode._40332, bucketStatus);
        }
	}

}
