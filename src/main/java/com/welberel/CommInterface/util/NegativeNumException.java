/*
 * Exception carrying a points value; toString wraps it in a Chinese message saying points may not
 * be negative.
 */
package com.welberel.CommInterface.util;

/** Description: 积分数不可以为负
 */
public class NegativeNumException extends Exception
{
	private String jf = null;
	
	public NegativeNumException(String zjf)
	{
		jf = zjf;
	}
	
	public String toString()
	{
		String str = new StringBuffer("积分")
						   .append(jf)
						   .append("不可为负，请检查！")
						   .toString();
		return str;
	}
}
