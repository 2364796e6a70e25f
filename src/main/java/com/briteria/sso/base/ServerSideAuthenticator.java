/*
 * Builds the sign-out request URL for the central sign-on servlet from values set through the
 * setters. execute is the entry point: it resets the mode to "0", then returns a URL only when the
 * operation is "signOut" and null otherwise.
 */
package com.briteria.sso.base;

public class ServerSideAuthenticator {
	private String operation="";

	private String operationMode = "0";

	/**
	 * This relative servlet path is appended directly after serverName, so serverName must end
	 * with whatever separator the final URL needs.
	 */
	private String serverURL = "servlet/com.briteria.sso.base.UniformLogonServlet";

	private String serverName = null;

	private String serviceName = "";

	private String version = "1.0";

	private String style = "0";

	private java.security.PrivateKey privateKey;

	private String ssoAuth = null;

	private java.security.PublicKey SSOPublicKey;

	private String ssoSign = null;

	private String serviceURL = "";

	private String signOnErrorPageName = "sso/logonerror.jsp";

	public ServerSideAuthenticator() {
		super();
	}

	public String execute() {
		String url = null;
		operationMode = "0";
		// The default empty operation makes execute return null, while setOperation(null) would
		// make this comparison throw NullPointerException.
		if (operation.equals("signOut"))
			url = signOut();
		return url;

	}

	private String getErrorPageName() {
		return signOnErrorPageName;
	}

	private String getOperation() {
		return operation;
	}

	private java.security.PrivateKey getPrivateKey() {
		return privateKey;
	}

	private java.security.PublicKey getSSOPublicKey() {
		return SSOPublicKey;
	}

	private String getServerName() {
		return serverName;
	}

	private String getServiceName() {
		return serviceName;
	}

	private String getServiceURL() {
		return this.serviceURL;
	}

	private String getVersion() {
		return version;
	}

	public void setErrorPageName(String errorPageName) {
		// A null name is ignored, keeping the previous or default error page.
		if (errorPageName != null)
			signOnErrorPageName = errorPageName;
	}

	public void setOperation(String operation) {
		this.operation = operation;
	}

	public void setPrivateKey(java.security.PrivateKey privateKey) {
		this.privateKey = privateKey;
	}

	public void setSSOPublicKey(java.security.PublicKey SSOPublicKey) {
		this.SSOPublicKey = SSOPublicKey;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	public void setServiceName(String serviceName) {
		this.serviceName = serviceName;
	}

	public void setServiceURL(String url) {
		// The service URL is percent-encoded once when stored, using the platform default charset,
		// so signOut inserts it as is; the other query values go into the URL without encoding.
		this.serviceURL = java.net.URLEncoder.encode(url);
	}

	public void setStyle(String style) {
		this.style = style;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * 生成注销请求的URL
	 */
	private String signOut() {
		// With serviceName cmes, version 1.0 and style 0, the query reads
		// ?SERVICENAME=cmes&SERVICEURL=<encoded url>&VERSION=1.0&OP=signOut&OPMode=0&STYLE=0.
		String query = "?SERVICENAME=" + this.serviceName + "&SERVICEURL="
				+ this.serviceURL + "&VERSION=" + this.version + "&OP="
				+ this.operation + "&OPMode=" + this.operationMode + "&STYLE="
				+ this.style;
		// serverName starts out null and must be set first; otherwise string concatenation begins
		// the URL with the text null.
		String url = getServerName() + this.serverURL + query;

		return url;
	}

}
