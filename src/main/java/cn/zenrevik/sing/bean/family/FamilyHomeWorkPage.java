/*
 * Response page of an int status, a msg and a FamilyHomeWork list. The setter keeps the caller's
 * list reference, so later changes to that list show through getWorkList.
 */
package cn.zenrevik.sing.bean.family;

import java.util.List;

public class FamilyHomeWorkPage {
	private int status;
	private String msg;
	private List<FamilyHomeWork> workList;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public List<FamilyHomeWork> getWorkList() {
		return workList;
	}
	public void setWorkList(List<FamilyHomeWork> workList) {
		this.workList = workList;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	

}
