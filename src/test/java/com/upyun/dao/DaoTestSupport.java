package com.upyun.dao;

import com.upyun.orm.sql.support.YPJdbcTemplateUtil;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/**
 * The Spring context that a caller builds, scanned over the root package, shared by the DAO tests.
 */
public abstract class DaoTestSupport {

	protected static final AnnotationConfigApplicationContext context = new AnnotationConfigApplicationContext("com.upyun");

	/** for seeding rows that no DAO inserts */
	protected static final YPJdbcTemplateUtil jdbc = context.getBean(YPJdbcTemplateUtil.class);

	/** a name no earlier run used, so the tests pass again on the same databases */
	protected static String unique(String prefix) {
		return prefix + Long.toString(System.nanoTime(), 36);
	}
}
