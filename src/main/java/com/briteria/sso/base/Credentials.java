/*
 * Builds and checks a signed single sign-on token made of two strings: ssoAuth, the Base64 form of
 * a colon-separated text such as UserId<id>:AuthTS<ms>:TSInterval<ms>:Version1.0…, and ssoSign, a
 * signature over that plain text from SecurityTool.sign. The constructors taking a user or user
 * info prepare a call to generate, which fills ssoAuth, ssoSign, the joined authString and the
 * URL-encoded authStringURL. The constructors taking a received pair prepare a call to isvalidate,
 * which decodes ssoAuth, checks ssoSign with SecurityTool.verify, rejects expired tokens and then
 * rebuilds user or userinfo from the text. Each isvalidate overload parses the layout written by
 * one generate form, so the two must change together.
 */
package com.briteria.sso.base;

import com.ibm.misc.BASE64Decoder;
import com.ibm.misc.BASE64Encoder;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * SSO 认证信息（ssoAuth）及其签名（ssoSign）的生成与验证
 */
public class Credentials 
{

	private String  authTS = null;
	private String  ssoAuth = null;
	private String  ssoSign = null;
	private String  authString = ""; // ssoAuth&ssoSign
	/**
	 * Holds the same pair as authString with both values URL-encoded; it stays empty until
	 * generate runs.
	 */
	private String  authStringURL = ""; 
	/**
	 * Set by the SSOUser constructor and read by generate(PublicKey, PrivateKey); a successful
	 * isvalidate replaces it with the identity parsed from the token.
	 */
	private SSOUser user = null;
	/**
	 * Each constructor that takes an interval overwrites this default; the constructors that take
	 * a received pair keep it but never read it.
	 */
	private String  TSInterval = "60000"; //证书有效期的时间间隔,单位:毫秒
	/**
	 * When true, the received pair is URL-decoded before being stored.
	 */
	private boolean     fromCookie = false;
    

// 构造和初始化
    public Credentials(SSOUser user,String TSInterval){
    	// Prepares generate(PublicKey, PrivateKey), which reads user; userinfo stays null here, so
    	// calling generate(PrivateKey) after this constructor throws NullPointerException.
    	this.user = user;
  	  	this.TSInterval = TSInterval;
    }
    
    /**
     * Credentials 的构建方法
     * @param uInfo SSOUserInfo 对象，包含用户的所有属性
     * @param TSInterval String 间隔时间，即该票据的有效时间，单位为毫秒
     */
    public Credentials( SSOUserInfo uInfo , String TSInterval){
	    // Prepares generate(PrivateKey), which reads every userinfo getter; user stays null until
	    // a successful isvalidate.
	    userinfo = uInfo;
	    this.TSInterval = TSInterval;
    }
    
    /**
     * Set by the SSOUserInfo constructor and rebuilt only by the one-key isvalidate; the other
     * isvalidate forms leave it untouched.
     */
    private SSOUserInfo userinfo = null;
    
    public Credentials(String ssoAuth, String ssoSign) {
    	// Stores the received pair as given, without URL-decoding.
    	this(ssoAuth, ssoSign, false);
    }
    
    public Credentials(String ssoAuth, String ssoSign, boolean ssoAuthencodeURL) {
    	this.fromCookie = ssoAuthencodeURL;
    	// Null, empty or the literal text "null" in either value clears both fields, so every
    	// isvalidate overload returns false at its first check.
    	if( ssoAuth == null || ssoSign == null 
    		|| ssoAuth.equals("") || ssoSign.equals("")
    		||"null".equals(ssoAuth)||"null".equals(ssoSign))  	  	
    	{
    	  this.ssoAuth = null;
    	  this.ssoSign = null;
    	}
    	else
    	{
    	  // The raw values are stored first so that a failed decode below, whose exception is
    	  // swallowed, still leaves the pair usable.
    	  this.ssoAuth = ssoAuth;
    	  this.ssoSign = ssoSign;
    	  if(fromCookie)try{
    	  this.ssoAuth = URLDecoder.decode(ssoAuth);
    	  this.ssoSign = URLDecoder.decode(ssoSign);
    	  }catch(Exception e){}
    	}
    }
    
    /**
     * 产生用户的用户信息密文及签名，使用用户的私钥进行签名
     * @param locPriKey
     * @throws PKIException
     */
    public void generate(PrivateKey locPriKey) throws PKIException {
       // Builds the text that gets signed: each field is a fixed label glued to its value with ':'
       // between fields, and AuthTS is the current time in milliseconds. getString strips the
       // labels by their character lengths, so labels and order here must match it.
       String AuthInfo = new StringBuffer("UserId")
				      .append(userinfo.getUserId())   
					  .append(":AuthTS")
					  .append(System.currentTimeMillis())
					  .append(":TSInterval")
					  .append(TSInterval)
					  .append(":Version")
					  .append("1.0")
					  .append(":name")
					  .append(userinfo.getUserName())
					  .append(":gender")
					  .append(userinfo.getGender())
					  .append(":birthday")
				      .append(userinfo.getBirthday())
				      .append(":id")
					  .append(userinfo.getId())
					  .append(":empcardno")
					  .append(userinfo.getEmpcardno())	
					  .append(":group")
					  .append(userinfo.getGroupno())
					  .append(":department")	
					  .append(userinfo.getDeptno())
					  .append(":institution")	
					  .append(userinfo.getInstno())	
					  .append(":banklevel")	
					  .append(userinfo.getBanklevel())		  	
				      .toString();
	   String encodedAuth = null;
	   try 
	   {
		   byte authBytes[] = AuthInfo.getBytes();      
		   BASE64Encoder base64encoder = new BASE64Encoder();
		   // trim drops surrounding whitespace, such as the trailing line break the encoder
		   // appends.
		   encodedAuth = base64encoder.encodeBuffer(authBytes).trim();		   
	   } 
	   catch(Exception e)
	   {
	    throw (new PKIException(e.toString()));
	   }
	   this.ssoAuth = encodedAuth;
	   // The signature covers the plain AuthInfo text, not its Base64 form, so isvalidate must
	   // decode ssoAuth before verifying.
	   this.ssoSign = SecurityTool.sign(locPriKey, AuthInfo);
	   this.authString = new StringBuffer("ssoAuth=")  // 缺省拼接
							 .append(ssoAuth)
							 .append("&ssoSign=")
							 .append(ssoSign)
							 .toString();
	   // URLEncoder.encode escapes characters such as '+', '/' and '=' from the Base64 and
	   // signature text so the pair can travel in a query string.
	   this.authStringURL = new StringBuffer("ssoAuth=")   
								 .append(URLEncoder.encode(ssoAuth))
								 .append("&ssoSign=")
								 .append(URLEncoder.encode(ssoSign))
						         .toString();
    }
    
    /**
     * 产生用户的用户名及签名，使用用户的私钥进行签名
     * @param ssoPubKey
     * @param locPriKey
     * @throws PKIException
     */
    public void generate(PublicKey ssoPubKey, PrivateKey locPriKey)throws PKIException {
	   // Writes the shorter layout UserName<name>:AuthTS<ms>:TSInterval<ms>:Version1.0, which the
	   // two- and three-argument isvalidate parse.
	   String AuthInfo = new StringBuffer("UserName")
				      .append(user.getUserName())
					  .append(":AuthTS")
					  .append(System.currentTimeMillis())
					  .append(":TSInterval")
					  .append(TSInterval)
					  .append(":Version")
					  .append("1.0")
					  .toString();
	   String encodedAuth = null;
	   try 
	   {
		   byte authBytes[] = AuthInfo.getBytes();      
		   BASE64Encoder base64encoder = new BASE64Encoder();
		   encodedAuth = base64encoder.encodeBuffer(authBytes).trim();		   
	   } 
	   catch(Exception e)
	   {
	    throw (new PKIException(e.toString()));
	   }
	   this.ssoAuth = encodedAuth;
	   this.ssoSign = SecurityTool.sign(locPriKey, AuthInfo);
	   this.authString = new StringBuffer("ssoAuth=")  // 缺省拼接
							 .append(ssoAuth)
							 .append("&ssoSign=")
							 .append(ssoSign)
							 .toString();
	   this.authStringURL = new StringBuffer("ssoAuth=")   
								 .append(URLEncoder.encode(ssoAuth))
								 .append("&ssoSign=")
								 .append(URLEncoder.encode(ssoSign))
						         .toString();
    }
    
    /**
     * 获取与用户相关的认证信息的密文及签名
     * @return String (Authentication String)
     */
	public String getAuthString()
	{
		// Empty until generate runs; the constructors that take a received pair never set it.
		return this.authString;
	}
	
	/**
	 * 获取URL编码的认证信息（ssoAuth与ssoSign都进行URLEncoder.encode()）
	 * @return String (Authentication String)
	 */
	public String getAuthStringURL()
	{
		return this.authStringURL;
	}
	
	/**
	 * 获取认证信息
	 * @return String (ssoAuth)
	 */
	public String getSSOAuth()
	{
		return ssoAuth;
	}
	
	/**
	 * 获取用户名
	 * @return SSOUser
	 */
	public SSOUser getSSOUser(){return user;}
	
	/**
	 * 获取用户信息 SSOUserInfo
	 */
	public SSOUserInfo getSSOUserInfo(){
		return userinfo;
	}
	
	/**
	 * 获取认证信息签名
	 * @return String (ssoSign)
	 */
	public String getSSOSign(){return ssoSign;}
	
	/**
	 * Splits the long layout on c and strips each fixed label by its length: for example, token
	 * "AuthTS1000" yields "1000" through substring(6). The resulting vector holds 13 values in the
	 * order generate(PrivateKey) writes them.
	 */
	private Vector getString(String s, String c)
	 {
	 		try
	 		{
	      		Vector v=new Vector();
	      		StringTokenizer strTok = new StringTokenizer(s, c);
	      		// A missing token or a label shorter than its cut length throws, and the catch
	      		// below then returns null instead of a partial vector.
	      		String userId = strTok.nextToken().substring(6);
	      		String authTS = strTok.nextToken().substring(6);
	      		String tsInterval = strTok.nextToken().substring(10);
	      		String version = strTok.nextToken().substring(7);           	
            		
	      		String name=strTok.nextToken().substring(4);
	      		String gender=strTok.nextToken().substring(6);
	      		String birthday=strTok.nextToken().substring(8);
	      		String id=strTok.nextToken().substring(2);
	      		
                String empcardno=strTok.nextToken().substring(9);	
				String group=strTok.nextToken().substring(5);	
				String department=strTok.nextToken().substring(10);	
				String institution=strTok.nextToken().substring(11);
				String banklevel=strTok.nextToken().substring(9);			
	  										
                  v.add(0, userId);
	      		  v.add(1, authTS);
	      		  v.add(2, tsInterval);
	      		  v.add(3, version);            	            	
	      		  v.add(4, name);
	      		  v.add(5, gender);
	      		  v.add(6, birthday);
	      		  v.add(7, id);
	      		  v.add(8, empcardno);
				  v.add(9, group);
				  v.add(10, department);
 				  v.add(11, institution);
 				  v.add(12, banklevel);  				              	            	            	
                  return v;
	  		} 
	  		catch(Exception e)
	 		{
	   	   		System.out.println(new StringBuffer("Credentials.getString():")
							 	   			  .append(e.toString())
							 	   			  .toString());	   
	   	   		return null;
	  		}   		
    }
    
    /**
     * 用用户公钥验证用户的认证信息（包括：用户名\用户有效期等信息）
     * @param ssoPubKey 用户 PublicKey
     * @return boolean 验证通过：true，否则：false
     * @throws PKIException
     */
    public boolean isvalidate(PublicKey ssoPubKey) throws PKIException {
    	 /*开始验证用户的认证信息，验证用户的公钥是否是和该证书匹配的公钥 */
    	if ((getSSOAuth()==null) || (getSSOSign()==null)){
    		// A pair cleared by the constructor, or one that was never generated, fails here
    		// before any decoding.
    		return false; 
    	}
	  
	  	String AuthInfo = null;
	  	try
        {
            BASE64Decoder base64decoder = new BASE64Decoder();
            byte authBytes[] = base64decoder.decodeBuffer(getSSOAuth());
            AuthInfo = new String(authBytes);
	  	}
	  	catch(Exception e)
        {// 执行验证认证信息出错
         System.out.println(new StringBuffer("Credentials.isvalidate(1):")
                                         .append(e.toString())
                                         .toString());
        }
         
	  	// Verifies the decoded text against ssoSign, matching what generate signed.
	  	boolean b = SecurityTool.verify(ssoPubKey, AuthInfo, getSSOSign());
	  	if (!b)
      	{ /* 验证认证信息失败 */
         return false;
      	}
      	else
      	{
         /* 验证认证信息成功，继续判断TSInterval字段，验证是否过期*/
         //Vector 0userId 1authTS 2tsInterval 3version
         Vector v=getString(AuthInfo, ":");
         try
         {  
         		String userId=(String)v.get(0);//用户ID
         		String authTS=(String)v.get(1);
         		String tsInterval=(String)v.get(2);
         		System.out.println(tsInterval);
         		String version=(String)v.get(3);//Version
         		
         		String name=(String)v.get(4);
	      		String gender=(String)v.get(5);
	      		String birthday=(String)v.get(6);
	      		String id=(String)v.get(7);
	      		
         		String empcardno=(String)v.get(8);
				String group=(String)v.get(9);
				String department=(String)v.get(10);
				String institution=(String)v.get(11);
				String banklevel=(String)v.get(12);
				
         		// tsInterval 无法解析时使用默认值
         		long     itTSInterval=60000; // 默认60s
         		long     itAuthTS=0 ;// 默认0
         		/* 转换时间戳和有效期 */
         		try{
         			// An unparsable timestamp rejects the token, while an unparsable interval
         			// quietly keeps the 60000 ms default.
         			itAuthTS=Long.parseLong(authTS);//时间戳
         		}
         		catch(Exception e){return false;}  		
         		try{
         				itTSInterval=Long.parseLong(tsInterval);//有效期
         			}catch(Exception e){}     
		          
		        long sntime = System.currentTimeMillis(); 
		        // The token is expired when now minus the interval exceeds the issue time. With
		        // AuthTS 1000 and an interval of 60000, now = 61000 passes (1000 > 1000 is false)
		        // and now = 61001 fails.
		        if ((sntime - itTSInterval) > itAuthTS){ /* 该证书已过有效期*/
		           return false;      
		        }  
		    	// Reached only for a verified, unexpired token; user and userinfo are rebuilt so
		    	// that getSSOUser and getSSOUserInfo return the token's identity, with an empty
		    	// string as the third SSOUserInfo argument.
		    	user = new SSOUser(userId);
		      	userinfo= new SSOUserInfo(userId,name,"",gender,birthday,id,empcardno,group,department,institution,banklevel);
         }
         catch(Exception e)
         {
           // 执行验证认证信息出错
           System.out.println(new StringBuffer("Credentials.isvalidate(1):")
                                         	  .append(e.toString())
                                              .toString());
           return false;
         }
       }
       return true;
    }
    
	/**
     * 利用用户公钥验证用户的认证信息（包括：用户名\用户有效期等信息）
     * @param ssoPubKey 用户 PublicKey
     * @param locPriKey
     * @return boolean 验证通过：true，否则：false
     * @throws PKIException
     */
    public boolean isvalidate(PublicKey ssoPubKey, PrivateKey locPriKey) throws PKIException {
       /* 开始验证用户的认证信息 */
    	if ((getSSOAuth()==null) || (getSSOSign()==null)){
    		return false; 
    	}
       
       String AuthInfo = "";
       try
       {
       		BASE64Decoder base64decoder = new BASE64Decoder();
       		byte authBytes[] = base64decoder.decodeBuffer(getSSOAuth());
       		AuthInfo = new String(authBytes);
       }
       catch(Exception e)
       {// 执行验证认证信息出错
         System.out.println(new StringBuffer("Credentials.isvalidate(2):")
                                              .append(e.toString())
                                              .toString());
       	// A Base64 decoding error here returns false at once.
       	return false;
       }
       
       
       boolean b = SecurityTool.verify(ssoPubKey, AuthInfo, getSSOSign());
       if (!b)
       { /* 验证认证信息失败 */
         return false;     
       }
       else
       {
         /* 验证认证信息成功，继续判断TSInterval字段，验证是否过期*/
         StringTokenizer strTok = new StringTokenizer(AuthInfo, ":");
         try
         {
         		String userId = strTok.nextToken();
         		String authTS = strTok.nextToken().substring(6);
         		String tsInterval = strTok.nextToken().substring(10);
         		
         		// tsInterval 无法解析时使用默认值
         		long     itTSInterval=60000; // 默认60s
         		long     itAuthTS=0 ;// 默认0
         		/* 转换时间戳和有效期 */
         		try{
         			itAuthTS=Long.parseLong(authTS);//时间戳
         		}
         		catch(Exception e){return false;}  		
         		try{
         			itTSInterval=Long.parseLong(tsInterval);//有效期
         			}catch(Exception e){}     
                
                // Applies the same expiry rule as the one-key form: the token is rejected once now
                // minus the interval exceeds AuthTS.
                long sntime = System.currentTimeMillis(); 
                if ((sntime - itTSInterval) > itAuthTS){ /* 该证书已过有效期*/
                 return false;      
                }
         		// Strips the 8-character "UserName" label. This form sets only user, and userinfo
         		// keeps whatever it held before.
         		user = new SSOUser(userId.substring(8));
         }
         catch(Exception e)
         {
           // 执行验证认证信息出错
           System.out.println(new StringBuffer("Credentials.isvalidate(2):")
                                                  .append(e.toString())
                                              	 .toString());
           return false; 
         }   
       }
       return true;
    }
    
    /**
     * 利用用户公钥验证用户的认证信息（包括：用户名\用户有效期等信息）
     * @param ssoPubKey 用户 PublicKey
     * @param locPriKey
     * @param astr  为"0"时才检查有效期
     * @return boolean 验证通过：true，否则：false
     * @throws PKIException
     */
    public boolean isvalidate(PublicKey ssoPubKey, PrivateKey locPriKey,String astr) throws PKIException {
       /* 开始验证用户的认证信息 */
    	if ((getSSOAuth()==null) || (getSSOSign()==null)){
    		System.out.println("getSSOAuth() or getSSOSign() =null");
    		return false; 
    	}
       
       String AuthInfo = "";
       try
       {
       		BASE64Decoder base64decoder = new BASE64Decoder();
       		byte authBytes[] = base64decoder.decodeBuffer(getSSOAuth());
       		AuthInfo = new String(authBytes);
       }
       catch(Exception e)
       {// 执行验证认证信息出错
         System.out.println(new StringBuffer("Credentials.isvalidate(3):")
                                              .append(e.toString())
                                              .toString());
       	return false;
       }
       
       
       boolean b = SecurityTool.verify(ssoPubKey, AuthInfo, getSSOSign());
       
       if (!b)
       { /* 验证认证信息失败 */
       	 System.out.println("verify is false");
         return false;     
       }
       else
       {
         /* 验证认证信息成功，继续判断TSInterval字段，验证是否过期*/
         StringTokenizer strTok = new StringTokenizer(AuthInfo, ":");
         try
         {
         		String userId = strTok.nextToken();
         		// Only "0" enforces the time window; any other value accepts an old token once its
         		// signature checks out. A null astr throws inside this try, so the method returns
         		// false.
         		if(astr.equals("0")){//按原处理
         			String authTS = strTok.nextToken().substring(6);
	         		String tsInterval = strTok.nextToken().substring(10);
	         		
	         		// tsInterval 无法解析时使用默认值
	         		long     itTSInterval=60000; // 默认60s
	         		long     itAuthTS=0 ;// 默认0
	         		/* 转换时间戳和有效期 */
	         		try{
	         			itAuthTS=Long.parseLong(authTS);//时间戳
	         		}
	         		catch(Exception e){return false;}  		
	         		try{
	         			itTSInterval=Long.parseLong(tsInterval);//有效期
	         			}catch(Exception e){}     
	                
	                long sntime = System.currentTimeMillis(); 
	                if ((sntime - itTSInterval) > itAuthTS){ /* 该证书已过有效期*/
	                	System.out.println("time is error");
	                 	return false;      
                	}
         		}
         		// Reached whether or not the expiry check ran; userinfo is not touched by this
         		// form.
         		user = new SSOUser(userId.substring(8));
         }
         catch(Exception e)
         {
           // 执行验证认证信息出错
           System.out.println(new StringBuffer("Credentials.isvalidate(3):")
                                                  .append(e.toString())
                                              	 .toString());
           return false; 
         }   
       }
       return true;
    }
    
    private void setAuthString(String ss)
	{
		this.authString = ss;
	}
	
	private void setAuthStringURL(String ss)
	{
		this.authStringURL = ss;
	}
	
	private void setSSOAuth(String s)
	{
		ssoAuth = s;
	}
	
	private void setSSOSign(String s)
	{
		ssoSign = s;  	
	}
}
