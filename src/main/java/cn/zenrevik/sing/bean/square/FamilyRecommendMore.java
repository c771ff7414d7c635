/*
 * Wraps content and tital strings around an ArrayList of FamilyRecommend. The list stays null
 * until setList is called, unlike the lists SquareItemNew creates in its constructor.
 */
package cn.zenrevik.sing.bean.square;

import java.util.ArrayList;

public class FamilyRecommendMore {
	private String content;
	private ArrayList<FamilyRecommend> list;
	private String tital;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public ArrayList<FamilyRecommend> getList() {
		return list;
	}

	public void setList(ArrayList<FamilyRecommend> list) {
		this.list = list;
	}

	public String getTital() {
		return tital;
	}

	public void setTital(String tital) {
		this.tital = tital;
	}

}
