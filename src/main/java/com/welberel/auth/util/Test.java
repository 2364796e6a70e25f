/*
 * Manual check that loads service settings through GetKeys from a service name, a login address,
 * an SSO address and a key password. It then asks ServiceTool for the employee code carried by a
 * sample ssoAuth/ssoSign pair and for the logout target, printing both. Any exception is printed
 * with its stack trace.
 */
package com.welberel.auth.util;

import com.briteria.sso.sign.ServiceTool;
import com.briteria.sso.util.GetKeys;

public class Test
{
    public static void main(String[] args)
    {
    	try
	    {
	    	
	    	GetKeys gk = new GetKeys(true, "crms", "http://cis.example:9080/cis/login",
	    			"http://ssoc.example:9080/ssoc/","<key-password>");
	                
	        ServiceTool loginTool = new ServiceTool();
	        
	        System.out.println("\n得到登陆的柜员号：");
	         
	        // Both string arguments still contain percent escapes such as %0D%0A and %3D, in the
	        // form they take inside a query string.
	        System.out.println(loginTool.getSSOEmployeeCodeAtUnDecode(gk.getServiceConfig(),"VXNlck5hbWVBMDMyMjpBdXRoVFMxMTk1Nzg1Mzk4NDQ0OlRTSW50ZXJ2YWw2MDAwMDpWZXJzaW9u%0D%0AMS4wOkF1dGhlbnRpY2F0aW9uVHlwZTAwMDAx","rzTsjcpqCoP57a3XxOt%2BZ3IvTfYOd22Gq2NonMuJsEtYgGZP7jSsaiFgv5LgQbESUE4JiWwh8kQg%0D%0AgXDxBMd5rA%3D%3D%0D%0A"));
	        
	        
	        ServiceTool logoutTool = new ServiceTool();
	        System.out.println("\n得到退出的地址：");
	        System.out.println(logoutTool.logout(gk.getServiceConfig()));
	    }
	    catch (Exception e) { e.printStackTrace();
	    }
    }
}
