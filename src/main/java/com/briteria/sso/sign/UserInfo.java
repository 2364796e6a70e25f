/*
 * Plain holder for a user's account and profile fields, filled and read only through its getters
 * and setters. Unlike Function and Role it does not implement Serializable. Every String field
 * starts as null and failNum starts at 0. The setters store values as given, with no checks and no
 * link between fields.
 */
package com.briteria.sso.sign;

/**
 * 代表用户信息的类.
 */
public class UserInfo {

  // 用户号码
  private String userId = null;
  // 用户名
  private String userName = null;
  // 密码
  private String password = null;
  // 密码
  private String password1 = null;
  // 密码
  private String password2 = null;
  // 角色号码
  private String roleid = null;
  // 性别
  private String gender = null;
  // 生日
  private String birthday = null;
  // 身份证
  private String id = null;
  // 员工编号
  private String empcardno = null;
  // 组号
  private String groupno = null;
  // 所属部门
  private String deptno = null;
  //  所属机构
  private String instno = null;
  //  银行机构等级
  private String banklevel = null;
  //  用户所处状态
  private String status = null;
  //  用户创建人编号
  private String crUserId = null;
  //  用户创建时间
  private String crtime = null;
  //  最后登录时间
  private String lstlogon = null;
  // 用户登录失败次数
  private int failNum = 0;
  // 机构名称
  private String instname = null;
  // 电话
  private String phone = null;
  // 手机
  private String mobil = null;

  public String getBanklevel() {
	return banklevel;
  }

  public String getBirthday() {
	return birthday;
  }

  public String getDeptno() {
	return deptno;
  }

  public String getEmpcardno() {
	return empcardno;
  }
  
  /**
   * The failure count is a plain int that no method here changes by itself, so a caller must read
   * it, change it and store it back with setFailNum.
   */
  public int getFailNum() {
	return failNum;
  }


  public String getGender() {
	return gender;
  }

  public String getId() {
	return id;
  }

  public String getInstno() {
	return instno;
  }

  /**
   * The password is kept as a plain String, exactly as passed to setPassword.
   */
  public String getPassword() {
	return password;
  }

  public String getStatus() {
	return status;
  }

  public String getUserId() {
	return userId;
  }

  public String getUserName() {
	return userName;
  }


  public void setBanklevel(String string) {
	banklevel = string;
  }

  public void setBirthday(String string) {
	birthday = string;
  }

  public void setDeptno(String string) {
	deptno = string;
  }

  public void setEmpcardno(String string) {
	empcardno = string;
  }

  public void setFailNum(int i) {
	failNum = i;
  }


  public void setGender(String string) {
	gender = string;
  }

  public void setId(String string) {
	id = string;
  }

  public void setInstno(String string) {
	instno = string;
  }

  public void setPassword(String string) {
	password = string;
  }

  public void setStatus(String string) {
	status = string;
  }

  public void setUserId(String string) {
	userId = string;
  }

  public void setUserName(String string) {
	userName = string;
  }


  /**
   * The creation time and last logon time are free-form strings that are never parsed, so their
   * format depends only on what callers store.
   */
  public String getCrtime() {
	return crtime;
  }
  public String getCrUserId() {
	return crUserId;
  }
  public String getLstlogon() {
	return lstlogon;
  }
  public void setCrtime(String string) {
	crtime = string;
  }
  public void setCrUserId(String string) {
	crUserId = string;
  }
  public void setLstlogon(String string) {
	lstlogon = string;
  }

  public String getRoleid() {
	return roleid;
  }

  public void setRoleid(String string) {
	roleid = string;
  }

  public String getGroupno() {
	return groupno;
  }

  public void setGroupno(String string) {
	groupno = string;
  }

   /**
    * password1 and password2 are separate fields that are never compared with each other or with
    * password here, so any check between them is up to the caller.
    */
   public String getPassword1() {
	  return password1;
   }
   
   public String getPassword2() {
	  return password2;
   }

   public void setPassword1(String value) {
	  password1 = value;
   }
   
   public void setPassword2(String value) {
	   password2 = value;
   }
   
   /**
    * These instname, phone and mobil accessors use lower-case names after get and set, unlike the
    * other accessors. Callers must use these exact method names.
    */
   public void setinstname(String value){
	   instname = value;
   }
   
   public String getinstname(){
	   return instname;
   }
   
   public String getphone(){
	   return phone;
   }

   public void setphone(String value){
	   phone = value;
   }
   
   public String getmobil(){
	   return mobil;
   }

   public void setmobil(String value){
	   mobil = value;
   }   
}
