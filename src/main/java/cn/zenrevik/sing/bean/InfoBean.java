/*
 * Serializable holder of seven private String fields, each with a getter/setter pair that stores
 * and returns the value unchanged.
 */
package cn.zenrevik.sing.bean;

import java.io.Serializable;

public class InfoBean implements Serializable{
	/**
	 * Declared public, and fixed so serialized copies stay loadable after compatible edits.
	 */
	public final static long serialVersionUID = -2009433256258772455L;
	/**
	 * Every field starts null; the same seven names appear on MTV, whose setters copy some of them
	 * into other fields, while these setters copy nothing.
	 */
	private String wid;
	private String uid;
	private String wi;
	private String ai;
	private String wn;
	private String wa;	
	private String m;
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
	
	
}
