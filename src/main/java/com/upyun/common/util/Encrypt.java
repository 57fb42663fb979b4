/*
 * Computes a Base64 HMAC-SHA1 signature of text under a secret, reading both as UTF-8 bytes.
 */
package com.upyun.common.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 签名工具
 */
public class Encrypt {

	/**
	 * HMAC-SHA1签名，Base64编码
	 */
	public static String getSha1Code(String data, String secret) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
			// The 20-byte MAC encodes to 28 Base64 characters, padding included.
			return Base64.getEncoder().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
		} catch (GeneralSecurityException e) {
			// A GeneralSecurityException is rethrown unchecked, so callers need no catch block.
			throw new IllegalStateException(e);
		}
	}
}
