/*
 * Holds one fan-ranking row for display: ids, name, picture, rank and hot names and cost as text,
 * plus the ph and pm ints. The accessors only store and return values, so nothing parses cost or
 * checks that ph and pm agree with each other.
 */
package cn.zenrevik.sing.bean;

/**
 * Fan ranking entry; ph is the rank (-1 when unranked) and pm the rank shown in the gift panel.
 */
public class FansBean {
	private String uid;
	private String tid;
	/**
	 * USER_ID and uid are separate fields, and setting one leaves the other unchanged, so a caller
	 * must read the same one it filled.
	 */
	private String USER_ID;
	private String USER_NAME;
	private String HEAD_PIC_PATH;
	private String RANK_NAME;
	private String HOT_NAME;
	/**
	 * cost stays text, so sorting or summing it needs the caller to parse it and handle null.
	 */
	private String cost;
	private int ph;
	private int pm;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getTid() {
		return tid;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public String getUSER_ID() {
		return USER_ID;
	}
	public void setUSER_ID(String uSER_ID) {
		USER_ID = uSER_ID;
	}
	public String getUSER_NAME() {
		return USER_NAME;
	}
	public void setUSER_NAME(String uSER_NAME) {
		USER_NAME = uSER_NAME;
	}
	public String getHEAD_PIC_PATH() {
		return HEAD_PIC_PATH;
	}
	public void setHEAD_PIC_PATH(String hEAD_PIC_PATH) {
		HEAD_PIC_PATH = hEAD_PIC_PATH;
	}
	public String getRANK_NAME() {
		return RANK_NAME;
	}
	public void setRANK_NAME(String rANK_NAME) {
		RANK_NAME = rANK_NAME;
	}
	public String getHOT_NAME() {
		return HOT_NAME;
	}
	public void setHOT_NAME(String hOT_NAME) {
		HOT_NAME = hOT_NAME;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public int getPh() {
		return ph;
	}
	public void setPh(int ph) {
		this.ph = ph;
	}
	public int getPm() {
		return pm;
	}
	public void setPm(int pm) {
		this.pm = pm;
	}
}
