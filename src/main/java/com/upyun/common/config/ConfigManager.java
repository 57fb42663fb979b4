package com.upyun.common.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * SQL语句配置管理，从classpath中的sql.properties加载一次
 */
public class ConfigManager {

	private static final String SQL_FILE = "sql.properties";

	private static final ConfigManager instance = new ConfigManager();

	private final Properties config = new Properties();

	private ConfigManager() {
		InputStream in = ConfigManager.class.getClassLoader().getResourceAsStream(SQL_FILE);
		if (null == in) {
			throw new IllegalStateException(SQL_FILE + " not found on the classpath");
		}
		try {
			config.load(in);
			in.close();
		} catch (IOException e) {
			throw new IllegalStateException("cannot read " + SQL_FILE, e);
		}
	}

	public static ConfigManager getInstance() {
		return instance;
	}

	public Properties getConfig() {
		return config;
	}
}
