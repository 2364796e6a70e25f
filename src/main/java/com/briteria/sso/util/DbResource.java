/*
 * Carries only a name set by the constructor; null passes unchecked.
 */
package com.briteria.sso.util;

/**
 * 数据库资源，ServiceConfig 按名字保存
 */
public class DbResource {
	private String name = null;

	public DbResource(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
