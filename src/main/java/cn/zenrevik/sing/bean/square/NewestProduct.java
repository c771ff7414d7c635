/*
 * Pairs content and tital strings with a List of SquareProduct. All three fields are public and
 * null until set, so callers must check getList for null before iterating.
 */
package cn.zenrevik.sing.bean.square;

import java.util.List;

public class NewestProduct {
	public String content;
	public List<SquareProduct> list;
	public String tital;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public List<SquareProduct> getList() {
		return list;
	}

	public void setList(List<SquareProduct> list) {
		this.list = list;
	}

	public String getTital() {
		return tital;
	}

	public void setTital(String tital) {
		this.tital = tital;
	}


}
