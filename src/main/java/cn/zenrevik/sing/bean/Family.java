/*
 * Plain data holder of fifteen String fields, each with a getter/setter pair that stores and
 * returns the value with no conversion or validation.
 */
package cn.zenrevik.sing.bean;

public class Family {
	/**
	 * Every field is a String that starts null, including ones whose names end in count or level,
	 * so any numeric use needs a null check and parsing by the caller.
	 */
	private String fid;
	private String fhotcost;
	private String fname;
	private String fpic;
	private String fcreate_tm;
	private String flevel;
	private String fbadge;
	private String fworks;
	private String fmembers;
	private String nick;
	private String leave;
	private String nextnick;
	private String ph;
	private String fsort;
	private String fwealthcount;
	
	
	/**
	 * Each getter returns the stored reference as is, or null if its setter never ran.
	 */
	public String getFid() {
		return fid;
	}
	/**
	 * Setters store the argument unchanged and accept null or empty strings.
	 */
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFhotcost() {
		return fhotcost;
	}
	public void setFhotcost(String fhotcost) {
		this.fhotcost = fhotcost;
	}
	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		this.fname = fname;
	}
	public String getFpic() {
		return fpic;
	}
	public void setFpic(String fpic) {
		this.fpic = fpic;
	}
	public String getFcreate_tm() {
		return fcreate_tm;
	}
	public void setFcreate_tm(String fcreate_tm) {
		this.fcreate_tm = fcreate_tm;
	}
	public String getFlevel() {
		return flevel;
	}
	public void setFlevel(String flevel) {
		this.flevel = flevel;
	}
	public String getPh() {
		return ph;
	}
	public void setPh(String ph) {
		this.ph = ph;
	}
	public String getFsort() {
		return fsort;
	}
	public void setFsort(String fsort) {
		this.fsort = fsort;
	}
	public String getFwealthcount() {
		return fwealthcount;
	}
	public void setFwealthcount(String fwealthcount) {
		this.fwealthcount = fwealthcount;
	}
	public String getNextnick() {
		return nextnick;
	}
	public void setNextnick(String nextnick) {
		this.nextnick = nextnick;
	}
	public String getLeave() {
		return leave;
	}
	public void setLeave(String leave) {
		this.leave = leave;
	}
	
	
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = nick;
	}
	public String getFmembers() {
		return fmembers;
	}
	public void setFmembers(String fmembers) {
		this.fmembers = fmembers;
	}
	public String getFworks() {
		return fworks;
	}
	public void setFworks(String fworks) {
		this.fworks = fworks;
	}
	public String getFbadge() {
		return fbadge;
	}
	public void setFbadge(String fbadge) {
		this.fbadge = fbadge;
	}
	
	
}
