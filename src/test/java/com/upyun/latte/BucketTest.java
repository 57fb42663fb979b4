/*
 * Builds buckets with a given name and status and runs Bucket.checkBucketInfo on each. A thrown
 * UpyunException is turned into its HttpCode, and a pass gives null. An empty name and the
 * statuses n, R and D each map to their own code, while Y and a null status pass.
 */
package com.upyun.latte;

import static org.junit.Assert.*;

import com.upyun.common.constants.HttpCode;
import com.upyun.common.exception.UpyunException;
import com.upyun.entity.bucket.BucketDto;

import org.junit.Test;

public class BucketTest {

	private static HttpCode check(String name, String status) {
		BucketDto bucket = new BucketDto();
		bucket.setName(name);
		bucket.setStatus(status);
		try {
			Bucket.checkBucketInfo(bucket);
			return null;
		} catch (UpyunException e) {
			return e.getHttpCode();
		}
	}

	@Test
	public void bucketChecks() throws UpyunException {
		assertEquals(HttpCode._40010, check("", "Y"));
		assertEquals(HttpCode._40331, check("b", "n"));
		assertEquals(HttpCode._40333, check("b", "R"));
		assertEquals(HttpCode._40332, check("b", "D"));
		assertNull(check("b", null));
		assertNull(check("b", "Y"));
		// alone, the two-argument form lets D pass
		Bucket.checkBucketInfo("b", "D");
		// A null bucket is expected to pass the read-only check without throwing.
		Bucket.checkBucketReadonly(null);
	}
}
