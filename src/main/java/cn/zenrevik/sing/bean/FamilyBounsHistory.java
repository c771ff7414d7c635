/*
 * Carries one history row as four text fields, tonickname, cgekb, cgebk and c_time. Each has a
 * plain accessor pair with no checks or conversion, so null passes through unchanged.
 */
package cn.zenrevik.sing.bean;

public class FamilyBounsHistory {
	private String tonickname;
	private String cgekb;
	private String cgebk;
	private String c_time;
	public String getTonickname() {
		return tonickname;
	}
	public void setTonickname(String tonickname) {
		this.tonickname = tonickname;
	}
	public String getCgekb() {
		return cgekb;
	}
	public void setCgekb(String cgekb) {
		this.cgekb = cgekb;
	}
	public String getCgebk() {
		return cgebk;
	}
	public void setCgebk(String cgebk) {
		this.cgebk = cgebk;
	}
	public String getC_time() {
		return c_time;
	}
	public void setC_time(String c_time) {
		this.c_time = c_time;
	}
}
