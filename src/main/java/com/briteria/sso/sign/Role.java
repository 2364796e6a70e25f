/*
 * Serializable holder for one user role: its id, its name, the string of functions it may use, and
 * the application it belongs to. The constructor and setters store values as given, with no
 * checks, so any field may be null.
 */
package com.briteria.sso.sign;

import java.io.Serializable;

/**
 * 代表用户的角色类.
 */
public class Role implements Serializable{

  // 角色号码
  private String roleid = null;
  // 角色名称
  private String rolenamme = null;
  // 拥有权限的功能串
  private String permtfunc = null;
  // 此对象关联的项目
  private String appname = null;

  public Role(String roleid,String rolenamme,String permtfunc,String appname){
    this.roleid = roleid ;
    this.rolenamme = rolenamme;
    this.permtfunc = permtfunc;
    this.appname = appname;
  }

  public String getAppname() {
    return appname;
  }

  public String getPermtfunc() {
    return permtfunc;
  }

  public String getRoleid() {
    return roleid;
  }

  public String getRolenamme() {
    return rolenamme;
  }


  public void setAppname(String string) {
    appname = string;
  }

  public void setPermtfunc(String string) {
    permtfunc = string;
  }

  public void setRoleid(String string) {
    roleid = string;
  }

  public void setRolenamme(String string) {
    rolenamme = string;
  }

}
