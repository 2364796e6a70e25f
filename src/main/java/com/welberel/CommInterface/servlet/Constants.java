/*
 * Adds one key string to the constants inherited from the sign package.
 */
package com.welberel.CommInterface.servlet;

public class Constants extends com.briteria.sso.sign.Constants
{
	public static final String RANKS_KEY = "com.briteria.sso.sign.rank";
}
