package com.briteria.sso.sign;

/**
 * Every key shares the package prefix, so these session attribute names never clash with other
 * packages; for example SSO_KEY is "com.briteria.sso.sign.sso".
 */
public class Constants {
    protected static final String Package = "com.briteria.sso.sign";

    /**
     * SESSION中SSO的KEY
     */
    public static final String SSO_KEY = Package + ".sso";

    /**
     * SESSION中功能列表请求的KEY
     */
    public static final String FUNCTIONS_KEY = Package + ".func";
    /**
     * SESSION中角色列表请求的KEY
     */
    public static final String ROLES_KEY = Package + ".role";
    /**
     * SESSION中机构列表请求的KEY
     */
    public static final String INSTITUTION_KEY = Package + ".institution";
    /**
     * SESSION中用户信息请求的KEY
     */
    public static final String USERINFO_KEY = Package + ".user";
    /**
     * SESSION中服务KEY
     */
    public static final String SERVICE_KEY = Package + ".service";
    /**
     * SESSION中SSO服务器的KEY
     */
    public static final String SSOSERVER_KEY = Package + ".server";




}
