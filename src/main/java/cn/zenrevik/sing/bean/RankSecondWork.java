/*
 * Holds fifteen private String fields, each with a getter/setter pair that stores and returns the
 * value unchanged, with no parsing even for names ending in Cnt.
 */
package cn.zenrevik.sing.bean;

/**
 * 副唱排行二级界面
 */
public class RankSecondWork {
	
	/**
	 * The first seven fields repeat names found on InfoBean and MTV, but nothing here copies one
	 * into another as MTV's setters do.
	 */
	private String wid;
	private String uid;
	private String wi;
	private String ai;
	private String wn;
	private String wa;
	private String m;//mv,audio

	private String badge;
	private String tjz;
	private String tm;
	private String sort;
	/**
	 * PlayCnt, TransCnt and VoteCnt start upper-case while commentCnt does not; their setters
	 * assign without this because the parameter name differs in case.
	 */
	private String PlayCnt;
	private String TransCnt;
	private String VoteCnt;
	private String commentCnt;
	
	
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getWi() {
		return wi;
	}
	public void setWi(String wi) {
		this.wi = wi;
	}
	public String getAi() {
		return ai;
	}
	public void setAi(String ai) {
		this.ai = ai;
	}
	public String getWn() {
		return wn;
	}
	public void setWn(String wn) {
		this.wn = wn;
	}
	public String getWa() {
		return wa;
	}
	public void setWa(String wa) {
		this.wa = wa;
	}
	public String getM() {
		return m;
	}
	public void setM(String m) {
		this.m = m;
	}
	public String getBadge() {
		return badge;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
	public String getTjz() {
		return tjz;
	}
	public void setTjz(String tjz) {
		this.tjz = tjz;
	}
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	/**
	 * Counts are Strings here while MTV holds playCnt and transCnt as int, so moving values
	 * between the two needs parsing and a null check.
	 */
	public String getPlayCnt() {
		return PlayCnt;
	}
	public void setPlayCnt(String playCnt) {
		PlayCnt = playCnt;
	}
	public String getTransCnt() {
		return TransCnt;
	}
	public void setTransCnt(String transCnt) {
		TransCnt = transCnt;
	}
	public String getVoteCnt() {
		return VoteCnt;
	}
	public void setVoteCnt(String voteCnt) {
		VoteCnt = voteCnt;
	}
	public String getCommentCnt() {
		return commentCnt;
	}
	public void setCommentCnt(String commentCnt) {
		this.commentCnt = commentCnt;
	}
	
}
