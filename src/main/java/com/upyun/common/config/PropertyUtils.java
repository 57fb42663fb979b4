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

	private static final String CONFIG_FILE = "upyun.properties";

	private static final Properties props = new Properties();

	static {
		InputStream in = PropertyUtils.class.getClassLoader().getResourceAsStream(CONFIG_FILE);
		if (null == in) {
			throw new IllegalStateException(CONFIG_FILE + " not found on the classpath");
		}
		try {
			props.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
		}
	}

	public static String getProperty(String key) {
		return props.getProperty(key);
	}

	/**
	 * 以逗号分隔的配置项，每次返回一个新的列表
	 */
	public static List<String> getList(String key) {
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
