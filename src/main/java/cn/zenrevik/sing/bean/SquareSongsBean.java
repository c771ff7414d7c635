/*
 * Mutable holder of eight private String fields, each with a getter and setter that pass the value
 * through unchanged. Nothing here is decoded, trimmed or checked.
 */
package cn.zenrevik.sing.bean;

public class SquareSongsBean {
	private String wid;//作品ID字串
	private String uid;
	private String wi;
	private String ai;
	private String wn;
	private String wa;
	private String m;
	/**
	 * sort is text, so ordering entries by it compares strings: "10" comes before "9" unless the
	 * values are parsed to numbers first.
	 */
	private String sort;
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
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
	public String getAi() {
		return ai;
	}
	public void setAi(String ai) {
		this.ai = ai;
	}
	public String getWn() {
		return wn;
	}
	public void setWn(String wn) {
		this.wn = wn;
	}
	public String getWa() {
		return wa;
	}
	public void setWa(String wa) {
		this.wa = wa;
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
	
	
}
