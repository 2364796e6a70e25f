/*
 * Defines three public key strings, each built by appending a fixed suffix to this package name.
 */
package com.briteria.sso.base;

public class Constants 
{
	private static final String Package = "com.briteria.sso.base";
	public static final String CFG_KEY = Package+".ssocfg";
	public static final String SSO_KEY = Package+".zcbsso";	
	public static final String SSODS_KEY = Package+".zcbdb";
}
