/*
 * Holds the same public String fields as FamilyRecommend except sort, with getters and setters
 * that store values unchanged.
 */
package cn.zenrevik.sing.bean.square;

public class HotProduct {
	/**
	 * The fields are public, so direct writes skip the setters. No field has a default other than
	 * null.
	 */
	public String badge;
	public String m;
	public String ai;
	public String uid;
	public String wa;
	public String wi;
	public String wid;
	public String wn;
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
