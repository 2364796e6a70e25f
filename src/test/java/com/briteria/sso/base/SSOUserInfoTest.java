package com.briteria.sso.base;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SSOUserInfoTest {
	@Test
	public void tenValuesAreOneShort() {
		try {
			new SSOUserInfo(new String[10]);
		} catch (Exception e) {
			assertEquals("数据量不足，缺少1个数据", e.getMessage());
			return;
		}
		throw new AssertionError("ten values taken");
	}
}
