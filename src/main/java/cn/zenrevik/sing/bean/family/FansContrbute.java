/*
 * Holds one contribution row: uid, uname, upic, hlevel, rlvel and phtotal, all as strings. phtotal
 * stays text, so ranking rows by it needs numeric parsing, because string order puts "9" after
 * "10".
 */
package cn.zenrevik.sing.bean.family;

public class FansContrbute {
	private String uid;
	private String uname;
	private String upic;
	private String hlevel;
	private String rlvel;
	private String phtotal;
	public String getUid() {
		return uid;
	}
	public void setUid(String uid) {
		this.uid = uid;
	}
	public String getUname() {
		return uname;
	}
	public void setUname(String uname) {
		this.uname = uname;
	}
	public String getUpic() {
		return upic;
	}
	public void setUpic(String upic) {
		this.upic = upic;
	}
	public String getHlevel() {
		return hlevel;
	}
	public void setHlevel(String hlevel) {
		this.hlevel = hlevel;
	}
	public String getRlvel() {
		return rlvel;
	}
	public void setRlvel(String rlvel) {
		this.rlvel = rlvel;
	}
	public String getPhtotal() {
		return phtotal;
	}
	public void setPhtotal(String phtotal) {
		this.phtotal = phtotal;
	}
}
