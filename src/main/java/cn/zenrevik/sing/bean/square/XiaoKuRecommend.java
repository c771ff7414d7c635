/*
 * Holds thirteen public fields: the ten SquareProduct strings plus tjz, fmlname and the int fmlel.
 * Each accessor stores or returns its value unchanged.
 */
package cn.zenrevik.sing.bean.square;

public class XiaoKuRecommend {
	public String tjz;//推荐者
	public String fmlname;
	public String tm;
	/**
	 * An int, so it reads 0 when never set, while the String fields read null.
	 */
	public int fmlel;//等级
	public String ai;
	public String badge;
	public String m;
	public String sort;
	public String uid;
	public String wa;
	public String wi;
	public String wid;
	public String wn;
	/**
	 * The fields are public, so direct assignment skips these accessors; nothing here validates or
	 * decodes values.
	 */
	public String getTjz() {
		return tjz;
	}
	public void setTjz(String tjz){
		this.tjz = tjz;
	}
	public String getFmlname() {
		return fmlname;
	}
	public void setFmlname(String fmlname) {
		this.fmlname = fmlname;
	}
	public int getFmlel() {
		return fmlel;
	}
	public void setFmlel(int fmlel) {
		this.fmlel = fmlel;
	}
	public String getAi() {
		return ai;
	}
	public void setAi(String ai) {
		this.ai = ai;
	}
	
	public String getBadge() {
		return badge;
	}
	public String getTm() {
		return tm;
	}
	public void setTm(String tm) {
		this.tm = tm;
	}
	public void setBadge(String badge) {
		this.badge = badge;
	}
	public String getM() {
		return m;
	}
	public void setM(String m) {
		this.m = m;
	}
	public String getSort() {
		return sort;
	}
	public void setSort(String sort) {
		this.sort = sort;
	}
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getWa() {
		return wa;
	}
	public void setWa(String wa) {
		this.wa = wa;
	}
	public String getWi() {
		return wi;
	}
	public void setWi(String wi) {
		this.wi = wi;
	}
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
	public String getWn() {
		return wn;
	}
	public void setWn(String wn) {
		this.wn = wn;
	}
	
	

}
