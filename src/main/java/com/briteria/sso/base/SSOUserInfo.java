/*
 * Holds one signed-on user's profile as eleven string fields. It can be filled from a positional
 * array, from eleven separate arguments, or one field at a time through the setters on an empty
 * instance. Nothing is checked beyond the array length, so any field may stay null.
 */
package com.briteria.sso.base;

public class SSOUserInfo {
	private String userId = null;

	private String userName = null;
	
	private String roleid = null;
	
	private String gender = null;
	
	private String birthday = null;

	private String id = null;

	private String empcardno = null;

	private String groupno = null;

	private String deptno = null;

	private String instno = null;

	private String banklevel = null;

	/**
	 * The array is read by position, from index 0 (user id) to index 10 (bank level). Any length
	 * other than exactly 11 is rejected, and the message reports 11 minus the length, so a
	 * 9-element array reports 2 missing. A null array throws NullPointerException when its length
	 * is read.
	 */
	public SSOUserInfo(String[] info) throws Exception {
		if (info.length == 11) {
			userId = info[0];
			userName = info[1];
			roleid = info[2];
			gender = info[3];
			birthday = info[4];
			id = info[5];
			empcardno = info[6];
			groupno = info[7];
			deptno = info[8];
			instno = info[9];
			banklevel = info[10];
		} else {
			throw new Exception("数据量不足，缺少" + (11 - info.length) + "个数据");
		}
	}

	/**
	 * Leaves every field null for the setters to fill.
	 */
	public SSOUserInfo() {

	}

	/**
	 * The arguments follow the same order as the array constructor's indices, so both forms build
	 * equal objects from the same values.
	 */
	public SSOUserInfo(String userId, String userName, String roleid,
			String gender, String birthday, String id, String empcardno,
			String groupno, String deptno, String instno, String banklevel) {
		this.userId = userId;
		this.userName = userName;
		this.roleid = roleid;
		this.gender = gender;
		this.birthday = birthday;
		this.id = id;
		this.empcardno = empcardno;
		this.groupno = groupno;
		this.instno = instno;
		this.deptno = deptno;
		this.banklevel = banklevel;
	}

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

	public String getGender() {
		return gender;
	}

	public String getGroupno() {
		return groupno;
	}

	public String getId() {
		return id;
	}

	public String getInstno() {
		return instno;
	}

	public String getRoleid() {
		return roleid;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public void setBanklevel(String banklevel) {
		this.banklevel = banklevel;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public void setDeptno(String deptno) {
		this.deptno = deptno;
	}

	public void setEmpcardno(String empcardno) {
		this.empcardno = empcardno;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setGroupno(String groupno) {
		this.groupno = groupno;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInstno(String instno) {
		this.instno = instno;
	}

	public void setRoleid(String roleid) {
		this.roleid = roleid;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

}
