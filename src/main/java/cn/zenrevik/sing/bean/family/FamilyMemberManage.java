/*
 * Holds one member row: uid, nickName and pic, with hotLevel and richLevel as strings. The levels
 * stay text, so sorting members by level needs the caller to parse them and decide where null
 * sorts.
 */
package cn.zenrevik.sing.bean.family;

public class FamilyMemberManage {
	private String uid;
	private String nickName;
	private String pic;
	private String hotLevel;
	private String richLevel;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getNickName() {
		return nickName;
	}
	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
	public String getHotLevel() {
		return hotLevel;
	}
	public void setHotLevel(String hotLevel) {
		this.hotLevel = hotLevel;
	}
	public String getRichLevel() {
		return richLevel;
	}
	public void setRichLevel(String richLevel) {
		this.richLevel = richLevel;
	}
}
