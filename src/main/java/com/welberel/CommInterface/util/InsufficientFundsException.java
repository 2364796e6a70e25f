/*
 * Exception for a transfer out of a card whose points balance is below the requested amount;
 * toString reports the card type, the balance and the amount in a Chinese message.
 */
package com.welberel.CommInterface.util;

import java.math.BigDecimal;

public class InsufficientFundsException extends Exception
{
	private BigDecimal balance = null; 
	private BigDecimal withdraw = null;	
	private String type = null;
	
	public InsufficientFundsException(BigDecimal zbalance, BigDecimal zwithdraw, String ztype)
	{
		balance = zbalance;
		withdraw = zwithdraw; 
		type = ztype ;
	}
	
	/**
	 * Calls toString on balance and withdraw, so both must be non-null or this throws
	 * NullPointerException.
	 */
	public String toString()
	{
		String str = new StringBuffer("交易失败! 转出卡")
						   .append(type)
						   .append("积分余额为：")
						   .append(balance.toString())
						   .append(",而转出数为：")
						   .append(withdraw.toString())
						   .toString();
		return str;
	}
}
