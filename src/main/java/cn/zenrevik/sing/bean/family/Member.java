/*
 * Mutable record of one member: ids (uid, sid, fid, USER_ID), a long tm, display strings, the ints
 * frole and pm, and the isTranferHome flag. Every accessor stores and returns values unchanged,
 * and, unlike SuperStar, nothing is decoded on read.
 */
package cn.zenrevik.sing.bean.family;

public class Member {
	
	private String uid;
	private String sid;
	private String fid;
	/**
	 * tm reads 0 if never set.
	 */
	private long tm;
	private String USER_NAME;
	/**
	 * USER_ID and uid are separate fields; setting one leaves the other unchanged.
	 */
	private String USER_ID;
	private String RANK_NAME;
	private String HEAD_PIC_PATH;
	private String HOT_NAME;
	private int frole;
	/**
	 * pm is an int here, while RichBean and SuperStar hold pm as a String, so copying between them
	 * needs a conversion.
	 */
	private int pm;
	//是否是转移之家族信息(因为转移之家族接口返回数据结构少一些);
	private boolean isTranferHome=false;
	
	/**
	 * The accessors follow the JavaBean boolean pattern for a property named tranferHome, while
	 * the field itself is isTranferHome.
	 */
	public boolean isTranferHome() {
		return isTranferHome;
	}
	public void setTranferHome(boolean isTranferHome) {
		this.isTranferHome = isTranferHome;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getSid() {
		return sid;
	}
	public void setSid(String sid) {
		this.sid = sid;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String value) {
		this.USER_ID = value;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String value) {
		this.USER_NAME = value;
	}
	public int getFrole() {
		return frole;
	}
	public void setFrole(int frole) {
		this.frole = frole;
	}
	
	public String getRANK_NAME() {
		return RANK_NAME;
	}
	public void setRANK_NAME(String value) {
		this.RANK_NAME = value;
	}
	public int getPm() {
		return pm;
	}
	public void setPm(int pm) {
		this.pm = pm;
	}
	public String getHOT_NAME() {
		return HOT_NAME;
	}
	public void setHOT_NAME(String value) {
		this.HOT_NAME = value;
	}
	public String getHEAD_PIC_PATH() {
		return HEAD_PIC_PATH;
	}
	public void setHEAD_PIC_PATH(String value) {
		this.HEAD_PIC_PATH = value;
	}

}
