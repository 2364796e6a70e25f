/*
 * Holds one system's sign-on settings together with a named set of database resources. The sign-on
 * part is plain state (the enabled flag, server and system names, URLs, the version, and the
 * loaded public and private keys), each with a getter and setter that do no checks. Database
 * resources live in a single map keyed by each resource's name, which addDbResource,
 * findDbResource, findDbResourceName and removeDbResource read and change. setHDbResources swaps
 * out the whole map.
 */
package com.briteria.sso.base;

import com.briteria.sso.util.DbResource;

import java.util.HashMap;

public class ServiceConfig {
	// 是否启用SSO
	private boolean SSOEnabled = false;

	// SSO服务器IP信息
	private String SSOServerIP = null;

	// 存储SSO公匙的路径
	private String SSOFilePath = null;

	// SSO版本号, 用于SSOC与SSO通信版本的标识
	private String SSOVersion = "1.0";

	// 存储上级SSO的服务URL
	private String SSOSystemUrl = null;

	// 上级SSO系统的名称
	private String SSOSystemName = "ssoc";

	// 本地系统的名称
	private String LocalSystemName = "cmes";

	// 本地系统的URL
	private String LocalSystemUrl = null;

	// 本地系统的密匙密码
	private String LocalSystemPrivateKeyPassword = "PRIVATE_KEY_PASSWORD";
	
	//启动系统的路径
	private String LocalStartPage = "testStartPage.jsp";// 启动系统

	// 存储上级SSO的公匙
	private java.security.PublicKey SSOPubKey = null;

	// 存储本地系统的私匙
	private java.security.PrivateKey LocPriKey = null;

	// 银行服务器IP
	private String bankServerIp = null;
	// 银行服务器端口
	private String bankServerPort = null;
	// 数据库资源名
	private String datasourcename = null;
	// 数据库资源
	private HashMap HDbResources = new HashMap();

	public String getLocalStartPage() {
		return LocalStartPage;
	}

	public String getLocalSystemName() {
		return LocalSystemName;
	}

	public String getLocalSystemPrivateKeyPassword() {
		return LocalSystemPrivateKeyPassword;
	}

	public String getLocalSystemUrl() {
		return LocalSystemUrl;
	}

	public java.security.PrivateKey getLocPriKey() {
		return LocPriKey;
	}


	public boolean isSSOEnabled() {
		return SSOEnabled;
	}

	public String getSSOFilePath() {
		return SSOFilePath;
	}

	public java.security.PublicKey getSSOPubKey() {
		return SSOPubKey;
	}

	public String getSSOServerIP() {
		return this.SSOServerIP;
	}

	public String getSSOSystemName() {
		return SSOSystemName;
	}

	public String getSSOSystemUrl() {
		return SSOSystemUrl;
	}

	public String getSSOVersion() {
		return this.SSOVersion;
	}

	public void setLocalStartPage(String localStartPage) {
		LocalStartPage = localStartPage;
	}
	public void setLocalSystemName(String localSystemName) {
		LocalSystemName = localSystemName;
	}

	public void setLocalSystemPrivateKeyPassword(
			String localSystemPrivateKeyPassword) {
		LocalSystemPrivateKeyPassword = localSystemPrivateKeyPassword;
	}

	public void setLocalSystemUrl(String localSystemUrl) {
		LocalSystemUrl = localSystemUrl;
	}

	public void setLocPriKey(java.security.PrivateKey locPriKey) {
		LocPriKey = locPriKey;
	}

	public void setSSOEnabled(boolean sSOEnabled) {
		SSOEnabled = sSOEnabled;
	}

	public void setSSOFilePath(String sSOFilePath) {
		SSOFilePath = sSOFilePath;
	}

	public void setSSOPubKey(java.security.PublicKey sSOPubKey) {
		SSOPubKey = sSOPubKey;
	}

	public void setSSOServerIP(String sSOServerIP) {
		SSOServerIP = sSOServerIP;
	}

	public void setSSOSystemName(String sSOSystemName) {
		SSOSystemName = sSOSystemName;
	}

	public void setSSOSystemUrl(String sSOSystemUrl) {
		SSOSystemUrl = sSOSystemUrl;
	}

	public void setSSOVersion(String sSOVersion) {
		SSOVersion = sSOVersion;
	}

	public void addDbResource(DbResource resource) {
		// The key is resource.getName(), so adding a second resource with the same name replaces
		// the first. A null resource throws NullPointerException.
		HDbResources.put(resource.getName(), resource);
	}

	public DbResource findDbResource(String datasource) {
		// Returns null when no resource has that name.
		return (DbResource) HDbResources.get(datasource);
	}

	public String[] findDbResourceName() {
		// The array follows the map's iteration order, which HashMap leaves unspecified. Every key
		// must be a String, or toArray throws ArrayStoreException; this can only come from a map
		// supplied through setHDbResources.
		return (String[]) HDbResources.keySet()
				.toArray(new String[HDbResources.size()]);
	}

	public void removeDbResource(String id) {
		// Removing a name that is not present changes nothing.
		HDbResources.remove(id);
	}

	public HashMap getHDbResources() {
		// Returns the live map rather than a copy, so changes made through it affect this
		// configuration.
		return HDbResources;
	}

	public void setHDbResources(HashMap hDbResources) {
		// Later add, find and remove calls work on the supplied map, and a null map makes them
		// throw NullPointerException.
		HDbResources = hDbResources;
	}

	/**
	 * This class keeps only the name and does not link it to any entry of the resource map.
	 */
	public String getDataSourceName() {
		return datasourcename;
	}

	public void setDataSourceName(String datasourcename) {
		this.datasourcename = datasourcename;
	}

	public String getBankServerIp() {
		return bankServerIp;
	}

	public void setBankServerIp(String bankServerIp) {
		this.bankServerIp = bankServerIp;
	}

	public String getBankServerPort() {
		return bankServerPort;
	}

	public void setBankServerPort(String bankServerPort) {
		this.bankServerPort = bankServerPort;
	}
}
