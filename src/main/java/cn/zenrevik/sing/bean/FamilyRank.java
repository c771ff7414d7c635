/*
 * Groups three lists of Family records; the constructor fills each with a new empty ArrayList, so
 * the getters return non-null lists until a setter replaces one.
 */
package cn.zenrevik.sing.bean;

import java.util.ArrayList;
import java.util.List;

public class FamilyRank {
	private List<Family> totallist;
	private List<Family> daylastlist;
	private List<Family> weeklist;
	
	public FamilyRank(){
		totallist=new ArrayList<Family>();
		daylastlist=new ArrayList<Family>();
		weeklist=new ArrayList<Family>();
	}
	/**
	 * Getters hand out the live list, so a caller that adds to it changes this object.
	 */
	public List<Family> getTotallist() {
		return totallist;
	}
	/**
	 * Setters replace the list reference outright and accept null, after which the matching getter
	 * returns null.
	 */
	public void setTotallist(List<Family> totallist) {
		this.totallist = totallist;
	}
	public List<Family> getDaylastlist() {
		return daylastlist;
	}
	public void setDaylastlist(List<Family> daylastlist) {
		this.daylastlist = daylastlist;
	}
	public List<Family> getWeeklist() {
		return weeklist;
	}
	public void setWeeklist(List<Family> weeklist) {
		this.weeklist = weeklist;
	}
	
	
}
