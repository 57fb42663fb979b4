/*
 * Checks two helpers on fixed inputs. The first is MySQL-style escaping of quotes, backslash and
 * control characters, which passes null through. The second is a keyed signature compared with one
 * fixed base64 value.
 */
package com.upyun.common;

import static org.junit.Assert.*;

import com.upyun.common.config.CommonUtils;
import com.upyun.common.util.Encrypt;

import org.junit.Test;

public class CommonTest {

	@Test
	public void escapeStringFollowsMysql() {
		assertEquals("a\\'b\\\"c\\\\d\\0e\\rf\\ng\\Zh", CommonUtils.escapeString("a'b\"c\\d\0e\rf\ng\u001Ah"));
		assertNull(CommonUtils.escapeString(null));
	}

	@Test
	public void signatureIsBase64HmacSha1() {
		assertEquals("3nybhbi3iqa8ino29wqQcBydtNk=", Encrypt.getSha1Code("The quick brown fox jumps over the lazy dog", "key"));
	}
}
