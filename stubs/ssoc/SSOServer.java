/*
 * Stand-in for the SSO server, a sign-in service that can't be had here. It serves only the two
 * servlets that the library calls, VerifySSOPwdServlet and QueryUserServlet, on 127.0.0.1, and
 * checks the services' credentials with the library's own Credentials and SecurityTool.
 * Its users are in stubs/ssoc/users.properties and its private key is stubs/ssoc/ssoc.pri.
 * From the project root, after the build:
 *   java -Djava.security.properties=stubs/java.security -cp target/classes ssoc.SSOServer 9080
 * and the SSO URL is http://127.0.0.1:9080/ssoc/
 */
package ssoc;

import com.briteria.sso.base.Credentials;
import com.briteria.sso.base.SecurityTool;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.PrivateKey;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class SSOServer {
	private static final String DIR = "stubs/ssoc/";
	/** Password of ssoc.pri. */
	private static final String KEY_PASSWORD = "ssoc-key-password";
	private static final String SERVLET = "/ssoc/servlet/com.briteria.sso.base.";
	private static final String CRED_FAILED = "SSO 认证信息验证失败";

	private final Properties users = new Properties();
	private final PrivateKey ssoPriKey;

	private SSOServer() throws Exception {
		try (InputStream in = new FileInputStream(DIR + "users.properties")) {
			users.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		try (InputStream in = new FileInputStream(DIR + "ssoc.pri")) {
			ssoPriKey = SecurityTool.readPrivateKey("ssoc", KEY_PASSWORD, in);
		}
	}

	/**
	 * Starts the server on 127.0.0.1; port 0 takes a free port.
	 */
	public static HttpServer start(int port) throws Exception {
		SSOServer sso = new SSOServer();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext(SERVLET + "VerifySSOPwdServlet", ex -> reply(ex, "GBK", sso.verifyPwd(params(ex))));
		server.createContext(SERVLET + "QueryUserServlet", ex -> reply(ex, "GB2312", sso.queryUser(params(ex))));
		server.start();
		return server;
	}

	public static void main(String[] args) throws Exception {
		HttpServer server = start(Integer.parseInt(args[0]));
		System.out.println("SSO server stand-in: http://127.0.0.1:" + server.getAddress().getPort() + "/ssoc/");
	}

	/**
	 * With ssoAuth and ssoSign the password comes encrypted with the SSO public key; without them
	 * (SSO disabled) it comes as typed. Answers RetCode=...|RetMsg=...|UserId=...
	 */
	private String verifyPwd(Map<String, String> p) {
		String userId = p.get("userId");
		String password = p.get("password");
		if (p.containsKey("ssoAuth") && p.containsKey("ssoSign")) {
			try {
				if (!checked(p.get("serviceName"), p.get("ssoAuth"), p.get("ssoSign"), userId))
					return "RetCode=000003|RetMsg=" + CRED_FAILED + "|UserId=" + userId;
				password = SecurityTool.decrypt(ssoPriKey, password);
			} catch (Exception e) {
				return "RetCode=000003|RetMsg=" + CRED_FAILED + "|UserId=" + userId;
			}
		}
		if (password != null && password.equals(users.getProperty(userId + ".password")))
			return "RetCode=000000|RetMsg=验证成功|UserId=" + userId;
		return "RetCode=000001|RetMsg=用户名或密码错误|UserId=" + userId;
	}

	/**
	 * Answers the record held for TELLERNO to the service SERVICENAME.
	 */
	private String queryUser(Map<String, String> p) {
		String tellerNo = p.get("TELLERNO");
		try {
			if (!checked(p.get("SERVICENAME"), p.get("ssoAuth"), p.get("ssoSign"), tellerNo))
				return "RetCode=000003|RetMsg=" + CRED_FAILED;
		} catch (Exception e) {
			return "RetCode=000003|RetMsg=" + CRED_FAILED;
		}
		String record = users.getProperty(tellerNo + ".record");
		return record != null ? record : "RetCode=000004|RetMsg=用户不存在";
	}

	/**
	 * True when the credential was signed by the service's key (its .pub in com/briteria/sso/util)
	 * for this user and has not expired.
	 */
	private boolean checked(String service, String ssoAuth, String ssoSign, String user) throws Exception {
		InputStream pub = SSOServer.class.getResourceAsStream("/com/briteria/sso/util/" + service + ".pub");
		if (pub == null)
			return false;
		try (pub) {
			Credentials cred = new Credentials(ssoAuth, ssoSign);
			return cred.isvalidate(SecurityTool.readPublicKey(service, pub), null)
					&& cred.getSSOUser().getUserName().equals(user);
		}
	}

	/**
	 * The parameters of the query string, or of the form body of a POST.
	 */
	private static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> params = new HashMap<>();
		String query = "POST".equals(ex.getRequestMethod())
				? new String(ex.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1)
				: ex.getRequestURI().getRawQuery();
		if (query != null) {
			for (String pair : query.split("&")) {
				int i = pair.indexOf('=');
				if (i > 0)
					params.put(pair.substring(0, i), URLDecoder.decode(pair.substring(i + 1), StandardCharsets.UTF_8));
			}
		}
		return params;
	}

	private static void reply(HttpExchange ex, String charset, String body) throws IOException {
		byte[] bytes = body.getBytes(charset);
		ex.getResponseHeaders().set("Content-Type", "text/plain; charset=" + charset);
		ex.sendResponseHeaders(200, bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}
}
