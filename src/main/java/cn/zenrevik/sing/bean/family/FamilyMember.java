/*
 * Pairs an int frole with a list of Member entries; the list is kept by reference and may be null.
 */
package cn.zenrevik.sing.bean.family;

import java.util.List;

public class FamilyMember {
	private int frole;
	private List<Member> list;
	public int getFrole() {
		return frole;
	}
	public void setFrole(int frole) {
		this.frole = frole;
	}
	public List<Member> getList() {
		return list;
	}
	public void setList(List<Member> list) {
		this.list = list;
	}
}
