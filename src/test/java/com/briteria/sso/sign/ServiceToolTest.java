/*
 * Drives ServiceTool and Credentials with real keys. GetKeys builds a ServiceConfig for the crms
 * service with SSO on, from which the SSO public key and the local private key are kept, and the
 * SSO server's private key is read from stubs/ssoc/ssoc.pri. Credentials are signed with the SSO
 * key pair, and each test then checks how ServiceTool or Credentials reads them back, rejects a
 * changed signature, an expired time or an empty value, and builds the logout URL.
 */
package com.briteria.sso.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.briteria.sso.base.Credentials;
import com.briteria.sso.base.SSOUser;
import com.briteria.sso.base.SSOUserInfo;
import com.briteria.sso.base.SecurityTool;
import com.briteria.sso.base.ServiceConfig;
import com.briteria.sso.util.GetKeys;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

import org.junit.BeforeClass;
import org.junit.Test;

public class ServiceToolTest {
	private static ServiceConfig config;
	private static PublicKey ssoPub;
	private static PrivateKey locPri;
	// the SSO server's own key, that signs the credentials it hands out
	private static PrivateKey ssoPri;

	@BeforeClass
	public static void keys() throws Exception {
		// Runs once for the class; the static config and keys are shared by every test and none of
		// them changes them.
		config = new GetKeys(true, "crms", "http://cis.example:9080/cis/login",
				"http://ssoc.example:9080/ssoc/", "<key-password>").getServiceConfig();
		ssoPub = config.getSSOPubKey();
		locPri = config.getLocPriKey();
		try (InputStream in = new FileInputStream("stubs/ssoc/ssoc.pri")) {
			ssoPri = SecurityTool.readPrivateKey("ssoc", "ssoc-key-password", in);
		}
	}

	/**
	 * Signs a credential for user with the SSO key pair; interval is text, and the expiry test
	 * counts 1 as past after a 20 ms sleep while 60000 stays valid.
	 */
	private static Credentials signedBySSO(String user, String interval) throws Exception {
		Credentials cred = new Credentials(new SSOUser(user), interval);
		cred.generate(ssoPub, ssoPri);
		return cred;
	}

	@Test
	public void userNameComesBackFromTheCredential() throws Exception {
		Credentials cred = signedBySSO("A0322", "60000");
		String url = cred.getAuthStringURL();
		// substring(8) drops the eight-character prefix ahead of the auth value and sign + 9 drops
		// the nine characters of &ssoSign=, so both values stay URL-encoded for the UnDecode
		// variant.
		int sign = url.indexOf("&ssoSign=");
		ServiceTool tool = new ServiceTool();
		assertEquals("A0322", tool.getSSOEmployeeCodeAtUnDecode(config, url.substring(8, sign), url.substring(sign + 9)));
		assertEquals("A0322", tool.getSSOEmployeeCodeFromAtDecoded(config, cred.getSSOAuth(), cred.getSSOSign()));
		// Swaps the first character between A and B, so the signature differs whatever it starts
		// with; a bad signature yields an empty string, not an exception.
		String changed = (cred.getSSOSign().charAt(0) == 'A' ? "B" : "A") + cred.getSSOSign().substring(1);
		assertEquals("", tool.getSSOEmployeeCodeFromAtDecoded(config, cred.getSSOAuth(), changed));
	}

	@Test
	public void userInfoComesBackFromTheCredential() throws Exception {
		SSOUserInfo info = new SSOUserInfo("A0322", "Zhang", "", "1", "19800101", "110101198001010011",
				"E0322", "G1", "D0101", "I01001", "3");
		Credentials cred = new Credentials(info, "60000");
		cred.generate(ssoPri);
		// Rebuilding from the two strings alone proves that every user field travels inside
		// ssoAuth, not in the original object.
		Credentials checked = new Credentials(cred.getSSOAuth(), cred.getSSOSign());
		assertTrue(checked.isvalidate(ssoPub));
		SSOUserInfo back = checked.getSSOUserInfo();
		assertEquals("A0322", back.getUserId());
		assertEquals("Zhang", back.getUserName());
		assertEquals("19800101", back.getBirthday());
		assertEquals("D0101", back.getDeptno());
		assertEquals("I01001", back.getInstno());
		assertEquals("3", back.getBanklevel());
		assertEquals("A0322", checked.getSSOUser().getUserName());
	}

	@Test
	public void expiredCredentialIsRefusedUnlessTimeIsNotChecked() throws Exception {
		Credentials cred = signedBySSO("A0322", "1");
		// After 20 ms a one-unit interval has passed; the third isvalidate argument 0 checks the
		// time, the two-argument form checks it too, and 1 skips the check.
		Thread.sleep(20);
		String auth = cred.getSSOAuth(), sign = cred.getSSOSign();
		assertFalse(new Credentials(auth, sign).isvalidate(ssoPub, locPri, "0"));
		assertFalse(new Credentials(auth, sign).isvalidate(ssoPub, locPri));
		assertTrue(new Credentials(auth, sign).isvalidate(ssoPub, locPri, "1"));
		// an interval that is no number counts as 60 seconds
		Credentials unreadable = signedBySSO("A0322", "soon");
		assertTrue(new Credentials(unreadable.getSSOAuth(), unreadable.getSSOSign()).isvalidate(ssoPub, locPri, "0"));
	}

	@Test
	public void cookieValuesAreURLDecoded() throws Exception {
		Credentials cred = signedBySSO("A0322", "60000");
		String url = cred.getAuthStringURL();
		int sign = url.indexOf("&ssoSign=");
		// The values cut from the URL are still URL-encoded; the third constructor argument true
		// makes Credentials decode them, as they would come from a cookie.
		String auth = url.substring(8, sign), ssoSign = url.substring(sign + 9);
		assertTrue(new Credentials(auth, ssoSign, true).isvalidate(ssoPub, locPri, "0"));
		// An empty auth value, or the text null as signature, must make isvalidate return false
		// rather than throw.
		assertFalse(new Credentials("", ssoSign, true).isvalidate(ssoPub, locPri, "0"));
		assertFalse(new Credentials(auth, "null", true).isvalidate(ssoPub, locPri, "0"));
	}

	@Test
	public void logoutGivesTheSignOutURLOnlyWhenSSOIsEnabled() {
		assertEquals("http://ssoc.example:9080/ssoc/servlet/com.briteria.sso.base.UniformLogonServlet"
				+ "?SERVICENAME=crms&SERVICEURL=&VERSION=1.0&OP=signOut&OPMode=0&STYLE=0",
				new ServiceTool().logout(config));
		// A ServiceConfig left at its defaults, with SSO not enabled, gives null instead of a URL.
		assertNull(new ServiceTool().logout(new ServiceConfig()));
	}
}
