/*
 * Holds one user entry as eight strings: uid, name, avatar, richlevel, badge, cost, gid and gnum.
 * WorkDetailInfo keeps a list of these as hotfans. All values stay text, so any caller that
 * compares or adds richlevel, cost or gnum must parse them first. Null is passed through
 * unchanged.
 */
package cn.zenrevik.sing.bean;

public class VIPUser {
	private String uid;
	private String name;
	private String avatar;
	private String richlevel;
	private String badge;
	private String cost;
	private String gid;
	private String gnum;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getRichlevel() {
		return richlevel;
	}
	public void setRichlevel(String richlevel) {
		this.richlevel = richlevel;
	}
	public String getBadge() {
		return badge;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
	public String getCost() {
		return cost;
	}
	public void setCost(String cost) {
		this.cost = cost;
	}
	public String getGid() {
		return gid;
	}
	public void setGid(String gid) {
		this.gid = gid;
	}
	public String getGnum() {
		return gnum;
	}
	public void setGnum(String gnum) {
		this.gnum = gnum;
	}
}
