/*
 * Holds one work entry: id, uid, userName, userPic, title, intro and workPic, the comment, trans,
 * gift and play counts as strings, tm as a long and status as an int. The accessors store and
 * return values unchanged, with no null or format checks.
 */
package cn.zenrevik.sing.bean.family;

public class FamilyHomeWork {
	private String id;
	private String uid;
	private String userName;
	private String userPic;
	private String title;
	private String intro;
	private String workPic;
	/**
	 * WorkDetailInfo holds comment, trans, gift and play as ints. Copying between the two classes
	 * therefore needs integer parsing and handling of null or non-numeric text.
	 */
	private String comment;
	private String trans;
	private String gift;
	private String play;
	private long tm;
	private int status;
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
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getIntro() {
		return intro;
	}
	public void setIntro(String intro) {
		this.intro = intro;
	}
	public String getWorkPic() {
		return workPic;
	}
	public void setWorkPic(String workPic) {
		this.workPic = workPic;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getTrans() {
		return trans;
	}
	public void setTrans(String trans) {
		this.trans = trans;
	}
	public String getGift() {
		return gift;
	}
	public void setGift(String gift) {
		this.gift = gift;
	}
	public String getPlay() {
		return play;
	}
	public void setPlay(String play) {
		this.play = play;
	}
	public long getTm() {
		return tm;
	}
	public void setTm(long tm) {
		this.tm = tm;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
