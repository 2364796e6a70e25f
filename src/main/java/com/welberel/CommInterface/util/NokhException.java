/*
 * Exception carrying a card number; toString says no record exists for it, citing a month mismatch
 * or a card not yet issued.
 */
package com.welberel.CommInterface.util;

/** Description: 卡在数据库中不存在。
 */
public class NokhException extends Exception
{
	private String kh = null;
	
	public NokhException(String kh)
	{
		this.kh = kh;
	}
	
	public String toString()
	{
		String str = new StringBuffer("当前卡号")
						   .append(kh)
						   .append("的记录不存在，请检查！(可能原因：月份不符、卡还未办理）")
						   .toString();
		return str;
	}
}
