/*
 * Holds eleven public String fields prefixed with f, each with a getter and setter that pass the
 * value through unchanged.
 */
package cn.zenrevik.sing.bean.square;

public class HotFamily {
	public String fbadge;
	public String fhostcost;
	public String fid;
	public String flevel;
	public String fmembers;
	public String fname;
	public String fpic;
	/**
	 * fsort is a String, so sorting on it compares text: "10" comes before "2".
	 */
	public String fsort;
	public String fuid;
	public String funame;
	public String fworks;
	public String getFbadge() {
		return fbadge;
	}
	public void setFbadge(String fbadge) {
		this.fbadge = fbadge;
	}
	public String getFhostcost() {
		return fhostcost;
	}
	public void setFhostcost(String fhostcost) {
		this.fhostcost = fhostcost;
	}
	public String getFid() {
		return fid;
	}
	public void setFid(String fid) {
		this.fid = fid;
	}
	public String getFlevel() {
		return flevel;
	}
	public void setFlevel(String flevel) {
		this.flevel = flevel;
	}
	public String getFmembers() {
		return fmembers;
	}
	public void setFmembers(String fmembers) {
		this.fmembers = fmembers;
	}
	public String getFname() {
		return fname;
	}
	public void setFname(String fname) {
		// No setter here decodes its argument, unlike several setters in the live package.
		this.fname = fname;
	}
	public String getFpic() {
		return fpic;
	}
	public void setFpic(String fpic) {
		this.fpic = fpic;
	}
	public String getFsort() {
		return fsort;
	}
	public void setFsort(String fsort) {
		this.fsort = fsort;
	}
	public String getFuid() {
		return fuid;
	}
	public void setFuid(String fuid) {
		this.fuid = fuid;
	}
	public String getFuname() {
		return funame;
	}
	public void setFuname(String funame) {
		this.funame = funame;
	}
	public String getFworks() {
		return fworks;
	}
	public void setFworks(String fworks) {
		this.fworks = fworks;
	}
	
}
