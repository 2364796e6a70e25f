/*
 * Checks that each exception's toString joins its fixed text with the values it was built from;
 * TranFailException puts code, place and message together with no separator.
 */
package com.welberel.CommInterface.util;

import static org.junit.Assert.assertEquals;

import com.briteria.sso.util.TranFailException;

import java.math.BigDecimal;

import org.junit.Test;

public class ExceptionMessagesTest {
	@Test
	public void messagesCarryTheirValues() {
		assertEquals("错误码E01Tran.run()余额不足", new TranFailException("E01", "Tran.run()", "余额不足").toString());
		assertEquals("交易失败! 转出卡A积分余额为：10.5,而转出数为：20",
				new InsufficientFundsException(new BigDecimal("10.5"), new BigDecimal("20"), "A").toString());
		assertEquals("积分-3不可为负，请检查！", new NegativeNumException("-3").toString());
		assertEquals("当前卡号6222的记录不存在，请检查！(可能原因：月份不符、卡还未办理）", new NokhException("6222").toString());
	}
}
