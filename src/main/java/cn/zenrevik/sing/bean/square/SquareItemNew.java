/*
 * Collects four public lists, one each of FamilyRecommend, HotFamily, HotProduct and
 * XiaoKuRecommend, plus a status string.
 */
package cn.zenrevik.sing.bean.square;

import java.util.ArrayList;

public class SquareItemNew {

	public ArrayList<FamilyRecommend> fm;
	public ArrayList<HotFamily> fmhot;
	public ArrayList<HotProduct> hot;
	public ArrayList<XiaoKuRecommend> xk;
	public String status;
	/**
	 * Creates all four lists up front, so the getters return empty lists rather than null until a
	 * setter replaces them. status is left null.
	 */
	public SquareItemNew(){
		fm= new ArrayList<FamilyRecommend>();
		fmhot=new ArrayList<HotFamily>();
		hot= new ArrayList<HotProduct>();
		xk=new ArrayList<XiaoKuRecommend>();
	}

	public ArrayList<FamilyRecommend> getFm() {
		return fm;
	}

	/**
	 * Replaces the reference, so passing null undoes the constructor's non-null list.
	 */
	public void setFm(ArrayList<FamilyRecommend> fm) {
		this.fm = fm;
	}

	public ArrayList<HotFamily> getFmhot() {
		return fmhot;
	}

	public void setFmhot(ArrayList<HotFamily> fmhot) {
		this.fmhot = fmhot;
	}

	public ArrayList<HotProduct> getHot() {
		return hot;
	}

	public void setHot(ArrayList<HotProduct> hot) {
		this.hot = hot;
	}

	public ArrayList<XiaoKuRecommend> getXk() {
		return xk;
	}

	public void setXk(ArrayList<XiaoKuRecommend> xk) {
		this.xk = xk;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
	
}
