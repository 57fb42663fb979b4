/*
 * Static helpers used across the code: MySQL-style string escaping, Unix-second and HTTP-date
 * clocks, random ints and UUIDs, and reading a file or stream fully into a UTF-8 string. The only
 * shared state is one Random and one date formatter, each created once when the class loads.
 */
package com.upyun.common.config;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;

/**
 * 公共工具方法
 */
public class CommonUtils {

	/** 大的响应体写入的临时目录 */
	public static final File tmpFile = new File(System.getProperty("java.io.tmpdir"));

	private static final Random random = new Random();

	/**
	 * Locale.US keeps the day and month names in English whatever the default locale is; the
	 * formatter is only fed a UTC time, so the literal GMT suffix matches the value.
	 */
	private static final DateTimeFormatter GMT_DATE = DateTimeFormatter.ofPattern("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);

	/**
	 * 按MySQL的规则转义字符串中的引号、反斜杠、NUL、回车、换行和Ctrl-Z
	 */
	public static String escapeString(String str) {
		if (null == str) {
			return null;
		}
		StringBuilder sb = new StringBuilder(str.length());
		for (char c : str.toCharArray()) {
			switch (c) {
			case '\0': sb.append("\\0"); break;
			case '\n': sb.append("\\n"); break;
			case '\r': sb.append("\\r"); break;
			case '\u001A': sb.append("\\Z"); break;
			// Each of these gets one backslash in front, so it's becomes it\'s and a single
			// backslash becomes two.
			case '\'': case '"': case '\\': sb.append('\\').append(c); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * 当前的Unix时间(秒)
	 */
	public static String time() {
		// Integer division truncates, so 1999 ms gives "1".
		return String.valueOf(System.currentTimeMillis() / 1000);
	}

	public static int getNextInt(int n) {
		// Returns 0 to n-1; n must be positive or Random throws IllegalArgumentException.
		return random.nextInt(n);
	}

	public static String getStringFromFile(File file) throws IOException {
		// The stream opened here is closed by inputStream2String once it is fully read.
		return inputStream2String(new FileInputStream(file));
	}

	/**
	 * 读取整个流为UTF-8字符串，并关闭流
	 */
	public static String inputStream2String(InputStream in) throws IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		} finally {
			in.close();
		}
	}

	/**
	 * RFC 1123格式的GMT时间，用于Date请求头
	 */
	public static String getGMTDate() {
		return GMT_DATE.format(ZonedDateTime.now(ZoneOffset.UTC));
	}

	public static String getUUID() {
		return UUID.randomUUID().toString();
	}
}
