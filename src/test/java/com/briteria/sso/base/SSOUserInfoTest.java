/*
 * Checks that SSOUserInfo refuses ten values and reports one missing; fail's AssertionError is no
 * Exception, so it escapes the catch.
 */
package com.briteria.sso.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

public class SSOUserInfoTest {
	@Test
	public void tenValuesAreOneShort() {
		try {
			new SSOUserInfo(new String[10]);
			fail("ten values taken");
		} catch (Exception e) {
			assertEquals("数据量不足，缺少1个数据", e.getMessage());
		}
	}
}
