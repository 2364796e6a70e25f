package com.welberel.CommInterface.servlet;

import java.io.Serializable;

public class Rank implements Serializable
{
	private String rankid = null;
	private String rankname = null;
	private String ranktype = null;

	public Rank(String aRankid, String aRankname, String aRanktype)
	{
		this.rankid = aRankid;
		this.rankname = aRankname;
		this.ranktype = aRanktype;
	}

	/**
	 * @return Returns the rankid.
	 */
	public String getRankid()
	{
		return rankid;
	}
	/**
	 * @return Returns the rankname.
	 */
	public String getRankname() 
	{
		return rankname;
	}
	/**
	 * @return Returns the ranktype.
	 */
	public String getRanktype()
	{
		return ranktype;
	}
	
	/**
	 * @param aRankid The rankid to set.
	 */
	public void setRankid(String aRankid) 
	{
		this.rankid = aRankid;
	}
	/**
	 * @param aRankname The rankname to set.
	 */
	public void setRankname(String aRankname)
	{
		this.rankname = aRankname;
	}
	/**
	 * @param aRanktype The ranktype to set.
	 */
	public void setRanktype(String aRanktype)
	{
		this.ranktype = aRanktype;
	}

}
