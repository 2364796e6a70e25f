/*
 * Checks a user's password against a remote SSO servlet and returns the outcome as a small XML
 * document declared as GBK. verifyPwd calls requestUrl, which takes the address built by compUrl,
 * posts everything after its '?' as the request body to the part before it, and reads the reply as
 * GBK text. When serviceConfig reports SSO disabled, compUrl sends userId and password unchanged;
 * otherwise it adds a freshly signed Credentials pair and the service name, and encrypts the
 * password with the SSO public key. verifyPwd then parses the '|'-separated reply into a code and
 * a message.
 */
package com.welberel.auth.util;

import com.briteria.sso.base.Credentials;
import com.briteria.sso.base.PKIException;
import com.briteria.sso.base.SSOUser;
import com.briteria.sso.base.SecurityTool;
import com.briteria.sso.base.ServiceConfig;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.StringTokenizer;

/**
 * 通过SSO系统的VerifySSOPwdServlet验证用户的密码，并以XML格式返回验证结果
 */
public class VerifyAuth
{

	private ServiceConfig serviceConfig = null;

	public VerifyAuth(ServiceConfig config)
	{
		serviceConfig = config;
	}

	/**
	 * 验证登陆用户的密码是否与统一身份认证数据库中的密码匹配
	 * 
	 * @param userid
	 *            用户名
	 * @param pwd
	 *            用户的密码
	 * @return 前台输出信息，格式如下：
	 * 
	 * <pre>
	 *  &lt;?xml version=&quot;1.0&quot; encoding=&quot;GBK&quot;?&gt;
	 *  &lt;Auth&gt;
	 *    &lt;RetCode&gt;返回码&lt;/RetCode&gt;
	 *    &lt;RetMsg&gt;&lt;![CDATA[返回信息]]&gt;&lt;/RetMsg&gt;
	 *  &lt;/Auth&gt;
	 * </pre>
	 */
	public String verifyPwd(String userid, String pwd) throws IOException, PKIException, MalformedURLException
	{
		// These defaults apply when the reply is empty, so no reply yields the failure result.
		String retCode = "000002"; // 返回码，无返回时为验证失败
		String retMsg = "SSO 验证失败"; // 返回信息
		StringBuffer xmlBuf = new StringBuffer();
		// 返回以"|"分隔的"键=值"字段：返回码、返回信息、用户名
		String response = this.requestUrl(userid, pwd);
		// 将所返回的字符串转换成StringTokenizer
		StringTokenizer tokenizer = new StringTokenizer(response, "|");
		// Expects at least three tokens; with fewer, nextToken throws NoSuchElementException to
		// the caller. Each token keeps only the text after its first '=', and a token without '='
		// is kept whole because indexOf gives -1 and substring(0) follows. For example,
		// "c=000000|m=OK|u=A01" gives code 000000, message OK and user A01.
		if (tokenizer.hasMoreElements())
		{
			retCode = tokenizer.nextToken();
			int index = retCode.indexOf('=');
			retCode = retCode.substring(index + 1);
			retMsg = tokenizer.nextToken();
			index = retMsg.indexOf('=');
			retMsg = retMsg.substring(index + 1);
			String retUserId=tokenizer.nextToken();
			index = retUserId.indexOf('=');
			retUserId = retUserId.substring(index + 1);
			// A reply naming a different user is turned into the failure result, whatever code it
			// carried.
			if(!userid.equals(retUserId)){
				retCode="000002";
				retMsg="SSO 验证失败";
			}
		}
		xmlBuf.append("<?xml version=\"1.0\" encoding=\"GBK\"?>");
		xmlBuf.append("<Auth>");
		xmlBuf.append("<RetCode>").append(retCode).append("</RetCode>");
		// The message is wrapped in CDATA, so characters such as '<' or '&' inside it need no
		// escaping.
		xmlBuf.append("<RetMsg><![CDATA[").append(retMsg).append("]]>")
				.append("</RetMsg>");
		xmlBuf.append("</Auth>");
		return xmlBuf.toString();
	}

	/**
	 * 生成用于登陆验证的URL
	 * 
	 * @param userId
	 *            用户名
	 * @param password
	 *            用户的密码
	 * @return URL字符串
	 */
	private String compUrl(String userId, String password) throws PKIException
	{
		String url = null;
		// 当前节点没有配置在SSO系统上，则直接调用VerifySSOPwdServlet程序验证
		if(!serviceConfig.isSSOEnabled()){	
			// String.valueOf turns a null id or password into the text "null" before encoding.
			url =  new StringBuffer(String.valueOf(serviceConfig.getSSOSystemUrl()))
						.append("servlet/com.briteria.sso.base.VerifySSOPwdServlet?")	
						.append("userId=").append(URLEncoder.encode(String.valueOf(userId)))
						.append("&password=").append(URLEncoder.encode(String.valueOf(password)))
						.toString();
			return url;	
		}
		//封装URL
		SSOUser user = new SSOUser(userId);
		// 构建一个Credentials，有效期为60000000000毫秒
		Credentials cred = new Credentials(user, "60000000000");
		// Fills cred.getAuthStringURL with the URL-encoded signed pair that is appended to the
		// address below.
		cred.generate(serviceConfig.getSSOPubKey(), serviceConfig
				.getLocPriKey());
		// 用SSO公钥加密密码后再传送
		String pwd = SecurityTool.encrypt(serviceConfig.getSSOPubKey(),
				password);
		// Both branches place a '?' right after the servlet path, which is the split point
		// requestUrl relies on.
		url = new StringBuffer(String.valueOf(serviceConfig.getSSOSystemUrl()))
				.append("servlet/com.briteria.sso.base.VerifySSOPwdServlet?")
				.append(cred.getAuthStringURL()).append("&serviceName=")
				.append(serviceConfig.getLocalSystemName()).append("&userId=")
				.append(URLEncoder.encode(String.valueOf(userId)))
				.append("&password=").append(URLEncoder.encode(pwd))
				.toString();
		return url;
	}

	/**
	 * 通过URL的调用得到返回字符
	 * 
	 * @return 调用返回的字符串
	 */
	private String requestUrl(String userId, String password)
			throws MalformedURLException, PKIException, IOException
	{
		String response = "";
		URL url = null;
		HttpURLConnection conn = null;
		InputStream urlStream = null;
		// 参数（含密码）放在POST请求体中传送，不出现在URL中
		String target = compUrl(userId, password);
		// compUrl always inserts a '?', so index is never -1 here.
		int index = target.indexOf('?');
		url = new URL(target.substring(0, index));
		conn = (HttpURLConnection) url.openConnection();
		try
		{
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			OutputStream out = conn.getOutputStream();
			out.write(target.substring(index + 1).getBytes());
			// Closing the output stream ends the request body before the reply is read.
			out.close();
			urlStream = conn.getInputStream();				
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					urlStream,"GBK"));
			String line = "";
			while ((line = reader.readLine()) != null)
			{
				// Lines are joined without separators, so a reply spread over several lines
				// reaches the '|' tokenizer as one string.
				response += line;
			}
		}
		finally
		{
			// Runs even if writing or reading throws; urlStream is still null when the failure
			// happened before getInputStream.
			if (urlStream != null)
				urlStream.close();
			conn.disconnect();
		}
		return response;
	}

}
