package com.welberel.auth.util;

import static org.junit.Assert.assertTrue;

import com.briteria.sso.base.ServiceConfig;
import com.briteria.sso.sign.ServiceTool;
import com.briteria.sso.util.GetKeys;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import ssoc.SSOServer;

public class VerifyAuthTest {
	private static HttpServer server;

	@BeforeClass
	public static void startSSOServer() throws Exception {
		server = SSOServer.start(0);
	}

	@AfterClass
	public static void stopSSOServer() {
		server.stop(0);
	}

	private static ServiceConfig config(boolean SSOEnabled) throws Exception {
		return new GetKeys(SSOEnabled, "crms", "http://cis.example:9080/cis/login",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/ssoc/", "<key-password>").getServiceConfig();
	}

	@Test
	public void passwordIsCheckedWithSSOEnabled() throws Exception {
		VerifyAuth auth = new VerifyAuth(config(true));
		assertTrue(auth.verifyPwd("A0322", "pass0322").contains("<RetCode>000000</RetCode>"));
		assertTrue(auth.verifyPwd("A0322", "pass0323").contains("<RetCode>000001</RetCode>"));
	}

	@Test
	public void passwordIsCheckedWithSSODisabled() throws Exception {
		assertTrue(new VerifyAuth(config(false)).verifyPwd("A0322", "pass0322").contains("<RetCode>000000</RetCode>"));
	}

	@Test
	public void userRecordKeepsItsChineseName() throws Exception {
		assertTrue(new ServiceTool().getInfo(config(true), "A0322", "1").contains("userName=张三"));
	}
}
