/*
 * insertBucket returns no id, so the new bucket is first found by name and then read by that id.
 * The local file's name becomes the object key for both upload and fetch. The Spring context is
 * closed by try-with-resources whether the run ends normally or with an exception.
 */
package com.upyun.example;

import com.upyun.dao.bucket.BucketEntityDao;
import com.upyun.entity.bucket.BucketDto;
import com.upyun.latte.Client;
import com.upyun.latte.UPaiObject;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * One run of the library as a caller uses it: java Example <bucket name> <local file>.
 * Stores the bucket, reads it back by id, uploads the file under it and reads the object back.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		String bucketName = args[0];
		File file = new File(args[1]);
		try (AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.upyun")) {
			BucketEntityDao bucketDao = context.getBean(BucketEntityDao.class);
			BucketDto bucket = new BucketDto();
			bucket.setUserId(1);
			bucket.setName(bucketName);
			bucket.setKey("example");
			bucket.setSecret("example-secret");
			bucket.setSpaceType("file");
			bucket.setStatus("Y");
			bucket.setPublishDate(new Date());
			bucket.setModifyTime(new Date());
			bucketDao.insertBucket(bucket);
			bucket = bucketDao.getBucketById(bucketDao.getBucketInfo(bucketName).getId());
			System.out.println("bucket: id=" + bucket.getId() + " name=" + bucket.getName() + " status=" + bucket.getStatus());

			UPaiObject object = new UPaiObject(file.getName());
			object.setData(file);
			String contentType = Files.probeContentType(file.toPath());
			// probeContentType returns null when it cannot determine a type; the generic binary
			// type is used then.
			object.setContentType(null == contentType ? "application/octet-stream" : contentType);
			// put reports failure as false rather than throwing. The run stops here instead of
			// going on to fetch an object that was never stored.
			if (!Client.put(bucket, object)) {
				throw new IllegalStateException("upload failed");
			}
			// Fetches by the same key, the file name, that the upload used.
			object = Client.get(bucket, file.getName());
			System.out.println("object: " + object.getKey() + " size=" + object.getContentLength()
					+ " content type=" + object.getContentType());
		}
	}
}
