package cn.zenrevik.sing.bean;

public class FamilyDynamic {
	private String wid;
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		this.wid = wid;
	}
}
