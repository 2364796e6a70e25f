/*
 * Holds a service name together with a public and a private key, which SecurityTool reads from two
 * input streams keyed by that name. initialize must be called before the getters return keys;
 * until then, both keys are null.
 */
package com.briteria.sso.base;

import java.io.InputStream;
import java.security.PrivateKey;
import java.security.PublicKey;

/**
 * SSO 服务声明类，保存服务名及其公钥、私钥。
 */
public class SSOService
{
	  private PublicKey publicKey = null;
      private PrivateKey privateKey = null;
      private String serviceName = null;
      private String serviceURL = null;

	  public SSOService(String name) {this.serviceName = name;}
	  public String getName(){return this.serviceName;}
	  public PrivateKey getPrivateKey(){return this.privateKey;}
      public PublicKey getPublicKey(){return this.publicKey;}
      private String getURL(){return this.serviceURL;}
     
      public boolean initialize(InputStream X509PubKeyStream, InputStream PKCS8PriKeyStream) throws PKIException
      {
         // Passes a null password, so only the public key is loaded and getPrivateKey keeps
         // returning null.
         return initialize(null, X509PubKeyStream, PKCS8PriKeyStream);
      }
      
      public boolean initialize(String ProPasswdString, InputStream X509PubKeyStream, InputStream PKCS8PriKeyStream) throws PKIException
      {
      	 // A null or empty service name throws PKIException before either stream is read.
      	 if (!(this.serviceName == null) && !this.serviceName.equals(""))
      	 {
          	// 读公钥
           PublicKey publicKey = SecurityTool.readPublicKey(this.serviceName, X509PubKeyStream);
           this.setPublicKey(publicKey);
      	 }
      	 else
      	 {
      	    throw new PKIException("serviceName is null.");	
      	 }  
         
         // Without a password, the private key stream is left unread and the private key stays as
         // it was.
         if (ProPasswdString != null)
         {
          // 读私钥
           PrivateKey privateKey = SecurityTool.readPrivateKey(this.serviceName, ProPasswdString, PKCS8PriKeyStream);
           this.setPrivateKey(privateKey);
        }
        // Returns true on every path that does not throw.
        return true;
      }
     
      private void setPrivateKey(PrivateKey key){this.privateKey = key;}
      private void setPublicKey(PublicKey key){this.publicKey = key;}
}
