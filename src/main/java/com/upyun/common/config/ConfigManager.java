/*
 * Eager singleton that loads sql.properties once, when the class is first used; every caller gets
 * the same mutable Properties object.
 */
package com.upyun.common.config;

import java.util.Properties;

/**
 * SQL语句配置管理，从classpath中的sql.properties加载一次
 */
public class ConfigManager {

	private static final ConfigManager instance = new ConfigManager();

	private final Properties config = PropertyUtils.load("sql.properties");

	public static ConfigManager getInstance() {
		return instance;
	}

	public Properties getConfig() {
		return config;
	}
}
