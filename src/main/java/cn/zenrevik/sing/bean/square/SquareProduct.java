/*
 * Holds ten private String fields, the same fields as FamilyRecommend plus tm. They are reachable
 * only through getters and setters that store values unchanged.
 */
package cn.zenrevik.sing.bean.square;

public class SquareProduct {
	/**
	 * These fields are private, unlike those in FamilyRecommend and HotProduct, so every write
	 * goes through a setter.
	 */
	private String ai;
	private String badge;
	private String m;
	private String sort;
	/**
	 * tm and sort are Strings, so compareTo orders them as text: "10" sorts before "9".
	 */
	private String tm;
	private String uid;
	private String wa;
	private String wi;
	private String wid;
	private String wn;
	
	public String getAi() {
		return ai;
	}
	public void setAi(String ai) {
		this.ai = ai;
	}
	public String getBadge() {
		return badge;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
	public String getM() {
		return m;
	}
	public void setM(String m) {
		this.m = m;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getWa() {
		return wa;
	}
	public void setWa(String wa) {
		this.wa = wa;
	}
	public String getWi() {
		return wi;
	}
	public void setWi(String wi) {
		this.wi = wi;
	}
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public String getWn() {
		return wn;
	}
	public void setWn(String wn) {
		this.wn = wn;
	}

}
