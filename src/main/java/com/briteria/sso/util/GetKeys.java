/*
 * Builds an SSO ServiceConfig from the constructor arguments, then loads this system's key pair
 * and the SSO public key from classpath files beside this class and stores the resulting keys in
 * that config. Two SSOService objects are initialized from these streams: one yields the SSO
 * public key, the other the local private key. Callers read the filled config through
 * getServiceConfig once the constructor returns.
 */
package com.briteria.sso.util;

import com.briteria.sso.base.PKIException;
import com.briteria.sso.base.SSOService;
import com.briteria.sso.base.ServiceConfig;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class GetKeys {
	private ServiceConfig serviceConfig = new ServiceConfig();

	public GetKeys(boolean SSOEnabled, String localSystemName, String localSystemUrl,
			String SSOSystemUrl, String localSystemPrivateKeyPassword)
			throws PKIException, IOException {
		this.serviceConfig.setSSOEnabled(SSOEnabled);
		this.serviceConfig.setLocalSystemName(localSystemName);
		this.serviceConfig.setLocalSystemUrl(localSystemUrl);
		this.serviceConfig.setSSOSystemUrl(SSOSystemUrl);
		// The stored password is the given password with the system name appended, e.g. "pw" and
		// "abc" give "pwabc"; this combined value is what mis.initialize receives below.
		this.serviceConfig
				.setLocalSystemPrivateKeyPassword(localSystemPrivateKeyPassword
						+ localSystemName);
		SSOService sso = new SSOService(serviceConfig.getSSOSystemName());
		SSOService mis = new SSOService(serviceConfig.getLocalSystemName());
		// Relative resource names resolve against this class's package, and a missing file yields
		// null rather than an exception.
		InputStream ssocpub = getClass().getResourceAsStream("ssoc.pub");
		InputStream localSystemPub = null;
		InputStream localSystemPri = null;
		try {
			URL pubUrl = getClass().getResource(localSystemName+".pub");
			URL priUrl = getClass().getResource(localSystemName+".pri");
			// Missing key files are reported on the console; loading goes on and then fails.
			if(pubUrl==null||priUrl==null){
				System.out.println(localSystemName+".pub is not found or "+localSystemName+".pri is not found,please check it!");
			}
			localSystemPub = getClass()
					.getResourceAsStream(localSystemName+".pub");
			localSystemPri = getClass()
					.getResourceAsStream(localSystemName+".pri");
			sso.initialize(ssocpub, localSystemPri);
			mis.initialize(serviceConfig.getLocalSystemPrivateKeyPassword(),
					localSystemPub, localSystemPri);
			this.serviceConfig.setLocPriKey(mis.getPrivateKey());
			this.serviceConfig.setSSOPubKey(sso.getPublicKey());
		} catch (Exception e) {
			System.out.print(e.getMessage());
			e.printStackTrace();
			throw e;
		} finally {
			if (ssocpub != null)
				ssocpub.close();
			if (localSystemPub != null)
				localSystemPub.close();
			if (localSystemPri != null)
				localSystemPri.close();
		}
	}

	public ServiceConfig getServiceConfig() {
		return serviceConfig;
	}
}
