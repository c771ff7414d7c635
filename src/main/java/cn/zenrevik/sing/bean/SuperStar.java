/*
 * Holds one user row of ranking, family and work data. Three getters (getFM_BADGE,
 * getHEAD_PIC_PATH and getUSER_NAME) return the stored value passed through UrlUtils.urlDecode.
 * Their setters store the raw value, so the field keeps what was set and decoding runs again on
 * every read. Every other accessor passes its value through unchanged.
 */
package cn.zenrevik.sing.bean;

import cn.zenrevik.sing.util.UrlUtils;

public class SuperStar {

	private String RANK_NAME; // 排名
	private String HEAD_PIC_PATH; // 用户头像
	private String HOT_NAME; // 热度
	private String FM_BADGE; // 家族徽章
	private String fmlname; // 家族名称
	private String FM_ID;
	private String USER_NAME;
	private String USER_ID;

	/**
	 * fans and works are counts held as Strings; parse them before any arithmetic or numeric
	 * comparison.
	 */
	private String fans;//粉丝数量
	private String pm;
	/**
	 * uid is a separate field from USER_ID; setting one leaves the other as it was.
	 */
	private String uid;
	private String works;//作品数量
	private String VS_COUNT;

	/**
	 * fmlel is the one int field, so it reads 0 if never set.
	 */
	private int fmlel;

	/**
	 * The getter decodes whatever was stored, so setFM_BADGE should receive the still-encoded
	 * value rather than an already decoded one.
	 */
	public String getFM_BADGE() {
		return UrlUtils.urlDecode(FM_BADGE);
	}

	public void setFM_BADGE(String value) {
		this.FM_BADGE = value;
	}

	public String getFM_ID() {
		return FM_ID;
	}

	public void setFM_ID(String value) {
		this.FM_ID = value;
	}

	public String getHEAD_PIC_PATH() {
		return UrlUtils.urlDecode(HEAD_PIC_PATH);
	}

	public void setHEAD_PIC_PATH(String value) {
		this.HEAD_PIC_PATH = value;
	}

	public String getHOT_NAME() {
		return HOT_NAME;
	}

	public void setHOT_NAME(String value) {
		this.HOT_NAME = value;
	}

	public String getRANK_NAME() {
		return RANK_NAME;
	}

	public void setRANK_NAME(String value) {
		this.RANK_NAME = value;
	}

	public String getUSER_ID() {
		return USER_ID;
	}

	public void setUSER_ID(String value) {
		this.USER_ID = value;
	}

	/**
	 * Decoding runs on each call, so a caller that reads the name repeatedly should keep the
	 * returned value.
	 */
	public String getUSER_NAME() {
		return UrlUtils.urlDecode(USER_NAME);
	}

	public void setUSER_NAME(String value) {
		this.USER_NAME = value;
	}

	public String getVS_COUNT() {
		return VS_COUNT;
	}

	public void setVS_COUNT(String value) {
		this.VS_COUNT = value;
	}

	public String getFans() {
		return fans;
	}

	public void setFans(String fans) {
		this.fans = fans;
	}

	public String getPm() {
		return pm;
	}

	public void setPm(String pm) {
		this.pm = pm;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getWorks() {
		return works;
	}

	public void setWorks(String works) {
		this.works = works;
	}

	public String getFmlname() {
		return fmlname;
	}

	public void setFmlname(String fmlname) {
		this.fmlname = fmlname;
	}

	public int getFmlel() {
		return fmlel;
	}

	public void setFmlel(int fmlel) {
		this.fmlel = fmlel;
	}

}
