/*
 * Checks signed single sign-on credentials to get a user name, asks the SSO server for user data,
 * and builds the sign-out request. The config passed to each method supplies keys, URLs and names.
 * The timeflag field, set once in the constructor, is passed to every credential check.
 */
package com.briteria.sso.sign;

import com.briteria.sso.base.Credentials;
import com.briteria.sso.base.PKIException;
import com.briteria.sso.base.SSOUser;
import com.briteria.sso.base.ServerSideAuthenticator;
import com.briteria.sso.base.ServiceConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class ServiceTool {
      private ServiceConfig serviceConfig = null;
	
	private String timeflag = "1";

	/**
	 * timeflag becomes "0" only when a time.cfg resource is found next to this class; otherwise it
	 * stays "1".
	 */
	public ServiceTool() {
		
		URL url = this.getClass().getResource("time.cfg");
		if (url!=null)
		timeflag = "0";
	}


	public String getSSOEmployeeCodeAtUnDecode( ServiceConfig config, String SSOAuth ,
			String SSOSign) throws Exception {
				
		
		System.out.println("timeflag="+timeflag);
		String userName = "";
		
		//解码
		SSOAuth = URLDecoder.decode(SSOAuth);
		// The value here and SSOAuth just above are decoded with the one-argument
		// URLDecoder.decode, which uses the platform default charset.
		// getSSOEmployeeCodeFromAtDecoded skips this step for values that are already decoded.
		SSOSign = URLDecoder.decode(SSOSign);
        
        //验证
		Credentials cred = new Credentials(SSOAuth, SSOSign);
		
		if (cred.isvalidate(config.getSSOPubKey(), 
		config.getLocPriKey() ,timeflag)){
	        SSOUser user =cred.getSSOUser();	
		    userName =user.getUserName();
        }
	// An empty string comes back when isvalidate returns false, so callers must treat "" as a
	// failed check.
	return userName;
}	
	
		public String getSSOEmployeeCodeFromAtDecoded(   ServiceConfig config, String SSOAuth ,
				String SSOSign) throws Exception {
			
			System.out.println("timeflag="+timeflag);
			String userName = "";
			//验证
			Credentials cred = new Credentials(SSOAuth, SSOSign);
			if (cred.isvalidate(config.getSSOPubKey(), 
			config.getLocPriKey(),timeflag)){
		        SSOUser user =cred.getSSOUser();
				
			    userName =user.getUserName();
				
			} 
			return userName;


		}	
		
		public String getInfo(ServiceConfig serviceConfig, String userid,String querytype) throws PKIException,
	MalformedURLException, IOException {
			String sResp = "";
			SSOUser user = new SSOUser(userid);
			//断言
			Credentials cred = new Credentials(user, "60000000000");
			// The credentials are generated for the given user id with the SSO public key and the
			// local private key. They are then sent as the query string of the request.
			cred.generate( serviceConfig.getSSOPubKey(), serviceConfig.getLocPriKey());
			// The server URL is joined directly to "servlet/...", so the configured value needs
			// its trailing slash. userid and querytype are appended as they are.
			URL url = new URL(serviceConfig.getSSOSystemUrl()+"servlet/com.briteria.sso.base.QueryUserServlet?" 
			+cred.getAuthStringURL()+"&SERVICENAME="+serviceConfig.getLocalSystemName()
			+"&TELLERNO="+userid+"&type="+querytype);
			HttpURLConnection conn =(HttpURLConnection)url.openConnection();
			conn.connect();
			InputStream urlStream = conn.getInputStream();
			try {
			BufferedReader reader = new BufferedReader(
			new InputStreamReader(urlStream,"GB2312"));
			String line = "";
			// The reply is decoded as GB2312 and its lines are joined with no separators.
			while ((line = reader.readLine()) != null) 
				sResp += line;
			} finally {
			// The stream is closed and the connection released even if reading fails.
			urlStream.close();
			conn.disconnect();
			}
		
			return sResp;

		}
		
		public String logout(ServiceConfig serviceConfig) {
	        String url = null;
	        // When SSO is disabled no sign-out request is built and null is returned. Otherwise
	        // the result of execute for the "signOut" operation is returned.
	        if (!serviceConfig.isSSOEnabled())
	            return null;

	        //是向SSO发送注销申请
	        ServerSideAuthenticator logonsign = new ServerSideAuthenticator();
	        logonsign.setServerName(serviceConfig.getSSOSystemUrl());
	        logonsign.setVersion(serviceConfig.getSSOVersion());
	        logonsign.setServiceName(serviceConfig.getLocalSystemName());
	        logonsign.setOperation("signOut");
	        url = logonsign.execute();
	        return url;
}
}
