/*
 * Name and picture holder whose setters run each value through UrlUtils.urlDecode. Getters return
 * what urlDecode produced, or null if the value was never set.
 */
package cn.zenrevik.sing.bean.family;

import cn.zenrevik.sing.util.UrlUtils;

public class SimpleUser {

	private String name;
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = UrlUtils.urlDecode(name);
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = UrlUtils.urlDecode(pic);
	}
	private String pic;
	
}
