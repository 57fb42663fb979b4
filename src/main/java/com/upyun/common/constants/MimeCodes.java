/*
 * Maps a Content-Type to a file suffix using a fixed table filled once in the static block, and
 * falls back to .tmp.
 */
package com.upyun.common.constants;

import java.util.HashMap;
import java.util.Map;

/**
 * Content-Type与文件后缀的对应
 */
public class MimeCodes {

	private static final Map<String, String> suffixes = new HashMap<String, String>();

	static {
		suffixes.put("image/jpeg", ".jpg");
		suffixes.put("image/png", ".png");
		suffixes.put("image/gif", ".gif");
		suffixes.put("image/bmp", ".bmp");
		suffixes.put("image/webp", ".webp");
		suffixes.put("text/html", ".html");
		suffixes.put("text/css", ".css");
		suffixes.put("application/json", ".json");
		suffixes.put("application/javascript", ".js");
		suffixes.put("application/pdf", ".pdf");
		suffixes.put("application/zip", ".zip");
		suffixes.put("audio/mpeg", ".mp3");
		suffixes.put("video/mp4", ".mp4");
	}

	/**
	 * 未知类型返回".tmp"
	 */
	public static String getSuffixByContentType(String contentType) {
		if (null == contentType) {
			return ".tmp";
		}
		// Text after ; is dropped and case is ignored, so "Image/PNG; charset=x" looks up
		// image/png and gives .png; table keys must therefore be lowercase.
		String suffix = suffixes.get(contentType.split(";")[0].trim().toLowerCase());
		return null == suffix ? ".tmp" : suffix;
	}
}
