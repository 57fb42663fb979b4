package com.upyun.latte;

/**
 * 元数据键名
 *
 */
public final class Metadata {

	/**
	 * 文件类型，根据不同的文件类型，可以设置不同的格式化内容
	 */
	public static final String CONTENT_TYPE = "content_type";

	/**
	 * 字符编码，根据字符编码，对数据进行解码
	 */
	public static final String CHARSET = "charset";

	/**
	 * 编码，如果需要解码使用
	 */
	public static final String ENCODING = "encoding";

	/**
	 * ETAG
	 */
	public static final String VTAG = "vtag";

	/**
	 * 最后修改日期
	 */
	public static final String LASTMOD = "lastmod";

	/**
	 * 扩展密钥
	 */
	public static final String SECRET = "secret";

	/**
	 * 存储标签
	 */
	public static final String STORE = "store";

	/**
	 * 是否隐藏
	 */
	public static final String HIDDEN = "hidden";

	/**
	 * PIC返回的X-Code响应头
	 */
	public static final String X_CODE = "X-Code";
}
