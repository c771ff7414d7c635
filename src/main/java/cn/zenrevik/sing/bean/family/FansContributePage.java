/*
 * Holds two separate FansContrbute lists, wealthlist and pointlist. The setters keep the caller's
 * list references and the getters return them, so each reads null until set.
 */
package cn.zenrevik.sing.bean.family;

import java.util.List;

public class FansContributePage {
	private List<FansContrbute> wealthlist;
	private List<FansContrbute> pointlist;
	public List<FansContrbute> getWealthlist() {
		return wealthlist;
	}
	public void setWealthlist(List<FansContrbute> wealthlist) {
		this.wealthlist = wealthlist;
	}
	public List<FansContrbute> getPointlist() {
		return pointlist;
	}
	public void setPointlist(List<FansContrbute> pointlist) {
		this.pointlist = pointlist;
	}
	
}
