/*
 * Builds a path index as the uppercase hex MD5 of the bucket and path joined by a colon.
 */
package com.upyun.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 文件系统索引工具
 */
public class YupooFSUtil {

	/**
	 * 文件的路径索引：bucket与路径的MD5，大写十六进制
	 */
	public static String calculatePsIndex(String bucket, String filePath) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5")
					.digest((bucket + ":" + filePath).getBytes(StandardCharsets.UTF_8));
			// ISO-8859-1 maps each digest byte to one char from 0 to 255, as hex expects, so the
			// 16 bytes give 32 hex digits.
			return MysqlMethodConveter.hex(new String(digest, StandardCharsets.ISO_8859_1));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
