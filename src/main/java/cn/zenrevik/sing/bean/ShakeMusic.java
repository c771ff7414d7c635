/*
 * Public-field record of one work and its user: ids, intro, play address and names. The getters
 * and setters read and write those same public fields, so direct field access and accessor calls
 * see the same values.
 */
package cn.zenrevik.sing.bean;

public class ShakeMusic {
	public String uid;//user id;
	public String wi;//作品简介
	public String wpalyurl;//播放地址
	public String wid;//作品ID
	public String wn;//作品名称
	public String un;//用户名称
	/**
	 * The fields are public, so callers may bypass these accessors, and nothing here checks or
	 * converts the values.
	 */
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getWi() {
		return wi;
	}
	public void setWi(String wi) {
		this.wi = wi;
	}
	public String getWpalyurl() {
		return wpalyurl;
	}
	public void setWpalyurl(String wpalyurl) {
		this.wpalyurl = wpalyurl;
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
	public String getUn() {
		return un;
	}
	public void setUn(String un) {
		this.un = un;
	}
	
}
