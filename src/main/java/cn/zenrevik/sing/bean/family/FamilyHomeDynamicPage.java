/*
 * Response page holding a status and msg, the family info, a map of users keyed by String and a
 * list of FamilyHomeDynamic entries. Every accessor stores and returns references unchanged.
 */
package cn.zenrevik.sing.bean.family;

import java.util.List;
import java.util.Map;

public class FamilyHomeDynamicPage {
	
	private int status;
	private String msg;
	
	private FamilyInfo fminfo;
	/**
	 * Lookups must use the same String key form the map was filled with; for the standard Map
	 * implementations, get on an absent key returns null.
	 */
	private Map<String, SimpleUser> userlist;
	private List<FamilyHomeDynamic> actlist;
	public FamilyInfo getFminfo() {
		return fminfo;
	}
	public void setFminfo(FamilyInfo fminfo) {
		this.fminfo = fminfo;
	}
	public Map<String, SimpleUser> getUserlist() {
		return userlist;
	}
	public void setUserlist(Map<String, SimpleUser> userlist) {
		this.userlist = userlist;
	}
	public List<FamilyHomeDynamic> getActlist() {
		return actlist;
	}
	public void setActlist(List<FamilyHomeDynamic> actlist) {
		this.actlist = actlist;
	}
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

}
