/*
 * Runs VerifyAuth and ServiceTool over HTTP against two local servers: the SSOServer from ssoc,
 * which checks passwords and credentials against its user list, and a silent server that answers
 * with empty bodies and records the last request URI. Both bind to free loopback ports once for
 * the class, and config points the SSO URL at whichever server a test names, with SSO on or off.
 */
package com.welberel.auth.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.briteria.sso.base.ServiceConfig;
import com.briteria.sso.sign.ServiceTool;
import com.briteria.sso.util.GetKeys;
import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ssoc.SSOServer;

public class VerifyAuthTest {
	private static HttpServer server;
	/** Answers every request with an empty body and keeps its URI. */
	private static HttpServer silent;
	/**
	 * volatile because the handler writes it on the HTTP server's thread while the test reads it
	 * on its own thread after verifyPwd returns.
	 */
	private static volatile String silentURI;

	@BeforeClass
	public static void startSSOServer() throws Exception {
		server = SSOServer.start(0);
		// Port 0 lets the system pick a free port, which config reads back through getAddress.
		silent = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		silent.createContext("/", ex -> {
			silentURI = ex.getRequestURI().toString();
			// A length of -1 sends the headers with no response body at all.
			ex.sendResponseHeaders(200, -1);
			ex.close();
		});
		silent.start();
	}

	@AfterClass
	public static void stopSSOServer() {
		server.stop(0);
		silent.stop(0);
	}

	private static ServiceConfig config(boolean SSOEnabled) throws Exception {
		return config(SSOEnabled, server);
	}

	private static ServiceConfig config(boolean SSOEnabled, HttpServer at) throws Exception {
		return new GetKeys(SSOEnabled, "crms", "http://cis.example:9080/cis/login",
				"http://127.0.0.1:" + at.getAddress().getPort() + "/ssoc/", "<key-password>").getServiceConfig();
	}

	@Test
	public void passwordIsCheckedWithSSOEnabled() throws Exception {
		VerifyAuth auth = new VerifyAuth(config(true));
		// The server holds pass0322 as A0322's password, so 000000 marks success and 000001 a
		// wrong password.
		assertTrue(auth.verifyPwd("A0322", "pass0322").contains("<RetCode>000000</RetCode>"));
		assertTrue(auth.verifyPwd("A0322", "pass0323").contains("<RetCode>000001</RetCode>"));
	}

	@Test
	public void passwordIsCheckedWithSSODisabled() throws Exception {
		assertTrue(new VerifyAuth(config(false)).verifyPwd("A0322", "pass0322").contains("<RetCode>000000</RetCode>"));
	}

	@Test
	public void emptyAnswerIsNoSuccess() throws Exception {
		// The silent server sends nothing back, so verifyPwd must not report success.
		assertFalse(new VerifyAuth(config(true, silent)).verifyPwd("A0322", "pass0322").contains("<RetCode>000000</RetCode>"));
	}

	@Test
	public void passwordStaysOutOfTheURL() throws Exception {
		new VerifyAuth(config(false, silent)).verifyPwd("A0322", "pass0322");
		// With SSO off the password must travel outside the URI, for example in a POST body, which
		// SSOServer also reads; the silent server keeps only the URI.
		assertFalse(silentURI.contains("pass0322"));
	}

	@Test
	public void userRecordKeepsItsChineseName() throws Exception {
		// SSOServer answers QueryUserServlet in GB2312, so the Chinese name survives only if
		// getInfo decodes the reply with that charset.
		assertTrue(new ServiceTool().getInfo(config(true), "A0322", "1").contains("userName=张三"));
	}
}
