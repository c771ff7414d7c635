/*
 * Holds two FavRoomInfo lists, rcm as an ArrayList and top as a List. Both are kept by reference
 * and stay null until set.
 */
package cn.zenrevik.sing.bean.live;

import java.util.ArrayList;
import java.util.List;

public class LiveSquareInfo {
	private ArrayList<FavRoomInfo> rcm;
	private List<FavRoomInfo> top;
	public ArrayList<FavRoomInfo> getRcm() {
		return rcm;
	}
	public void setRcm(ArrayList<FavRoomInfo> rcm) {
		this.rcm = rcm;
	}
	public List<FavRoomInfo> getTop() {
		return top;
	}
	public void setTop(List<FavRoomInfo> top) {
		this.top = top;
	}
}
