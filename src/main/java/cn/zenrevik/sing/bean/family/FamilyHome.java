/*
 * Holds an int status, a msg string, nested fminfo and relation objects, and a transfer string.
 * The nested objects are kept by reference and stay null until set, so a caller must null-check
 * fminfo and relation before reading them.
 */
package cn.zenrevik.sing.bean.family;

public class FamilyHome {
	private int status;
	private String msg;
	private FamilyInfo fminfo;
	private FamilyRelation relation;
	private String transfer;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public FamilyInfo getFminfo() {
		return fminfo;
	}
	public void setFminfo(FamilyInfo fminfo) {
		this.fminfo = fminfo;
	}
	public FamilyRelation getRelation() {
		return relation;
	}
	public void setRelation(FamilyRelation relation) {
		this.relation = relation;
	}
	public String getTransfer() {
		return transfer;
	}
	public void setTransfer(String transfer) {
		this.transfer = transfer;
	}
}
