/*
 * Holds nine public String fields with getters and setters that store and return values unchanged.
 * Since the fields are public, code can also bypass the accessors.
 */
package cn.zenrevik.sing.bean.square;

public class FamilyRecommend {
	public String badge;
	public String ai;
	public String m;
	/**
	 * sort is a String, so any ordering on it compares text: "10" sorts before "9".
	 */
	public String sort;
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

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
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
