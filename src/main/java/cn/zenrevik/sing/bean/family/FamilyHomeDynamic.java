/*
 * Holds one dynamic entry: id, uid, userName and userPic, the ints type, commentcnt and istop, tm
 * as a long, and a nested content object. The accessors store and return values unchanged, and
 * content stays null until set.
 */
package cn.zenrevik.sing.bean.family;

import java.io.Serializable;

/**
 * Java serialization also writes content, so writing an instance with non-null content requires
 * FamilyHomeDynamicContent to be Serializable. Otherwise NotSerializableException is thrown.
 */
public class FamilyHomeDynamic implements Serializable {
	private String id;
	private String uid;
	private String userName;
	private String userPic;
	private int type;
	private int commentcnt;
	private long tm;
	private int istop;
	private FamilyHomeDynamicContent content;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public String getUserPic() {
		return userPic;
	}
	public void setUserPic(String userPic) {
		this.userPic = userPic;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getCommentcnt() {
		return commentcnt;
	}
	public void setCommentcnt(int commentcnt) {
		this.commentcnt = commentcnt;
	}
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public int getIstop() {
		return istop;
	}
	public void setIstop(int istop) {
		this.istop = istop;
	}
	public FamilyHomeDynamicContent getContent() {
		return content;
	}
	public void setContent(FamilyHomeDynamicContent content) {
		this.content = content;
	}
}
