/*
 * Has the same shape as FamilyRecommendMore but lists XiaoKuRecommend. The list stays null until
 * setList runs, so iterating it needs a null check.
 */
package cn.zenrevik.sing.bean.square;

import java.util.ArrayList;

public class XiaoKuRecommendMore {
	private String content;
	private ArrayList<XiaoKuRecommend> list;
	private String tital;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	
	public ArrayList<XiaoKuRecommend> getList() {
		return list;
	}

	public void setList(ArrayList<XiaoKuRecommend> list) {
		this.list = list;
	}

	public String getTital() {
		return tital;
	}

	public void setTital(String tital) {
		this.tital = tital;
	}

}
