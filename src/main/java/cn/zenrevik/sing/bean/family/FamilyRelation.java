/*
 * Three int fields describing a user's tie to a family, each 0 until set.
 */
package cn.zenrevik.sing.bean.family;

public class FamilyRelation {

	private int relationstatus;//家族成员态
	public int getRelationstatus() {
		return relationstatus;
	}
	public void setRelationstatus(int relationstatus) {
		this.relationstatus = relationstatus;
	}
	public int getRelationrole() {
		return relationrole;
	}
	public void setRelationrole(int relationrole) {
		this.relationrole = relationrole;
	}
	public int getApplycnt() {
		return applycnt;
	}
	public void setApplycnt(int applycnt) {
		this.applycnt = applycnt;
	}
	/**
	 * Because 0 is both the int default and the "none" role, an object never given a role reads as
	 * having none.
	 */
	private int relationrole;//0无，1成员，2管理员，3群主
	private int applycnt;//申请家族人员数量
	
}
