/*
 * Gives each DAO subclass an injected JDBC helper and a way to look up SQL text by key in one
 * properties object loaded once per class.
 */
package com.upyun.dao.common;

import com.upyun.common.config.ConfigManager;
import com.upyun.orm.sql.support.YPJdbcTemplateUtil;

import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;

/**
 * 抽象Dao访问父类
 * 
 */
public abstract class AbstractBaseDaoSupport{

  @Autowired
  protected YPJdbcTemplateUtil jdbcTemplateUtil;

  /** sql语句Properties信息 */
  private static Properties sqlProps = ConfigManager.getInstance()
      .getConfig();

  /**
   * 从配置文件中获取所要执行的SQl语句
   * 
   * @param key
   * @return
   */
  protected String getSql(String key) {
    // Returns null for a key the properties do not hold; every caller in these DAOs except
    // FileJobsDao.insertJob passes the result straight to String.format.
    return sqlProps.getProperty(key);
  }

}
