/*
 * Loads upyun.properties once, when the class is first used, and serves single values, comma lists
 * and single list entries from it. The package-private load also serves ConfigManager for its own
 * file.
 */
package com.upyun.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * 读取src/main/resources下的配置文件upyun.properties
 */
public class PropertyUtils {

	/**
	 * If the file is missing or unreadable, class initialization fails, so every later use of this
	 * class fails too.
	 */
	private static final Properties props = load("upyun.properties");

	/**
	 * 读取classpath中的properties文件
	 */
	static Properties load(String file) {
		InputStream in = PropertyUtils.class.getClassLoader().getResourceAsStream(file);
		if (null == in) {
			throw new IllegalStateException(file + " not found on the classpath");
		}
		Properties properties = new Properties();
		try {
			properties.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + file, e);
		}
		return properties;
	}

	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	/**
	 * 以逗号分隔的配置项，每次返回一个新的列表
	 */
	public static List<String> getList(String key) {
		// Spaces around the commas are dropped, so "a:1 , b:2" gives [a:1, b:2]; the key must be
		// set.
		return new ArrayList<String>(Arrays.asList(getProperty(key).split("\\s*,\\s*")));
	}

	/**
	 * 存储服务器列表(host:port)，调用方可以修改返回的列表
	 */
	public static List<String> getLatteServers() {
		return getList("latte.servers");
	}

	/**
	 * 图片服务地址：0 图片信息，1 水印
	 */
	public static String getCheckPicUrl(int index) {
		return getList("pic.urls").get(index);
	}
}
