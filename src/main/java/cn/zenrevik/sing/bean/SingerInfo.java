/*
 * Holds an id, name and pic as text; the accessors store and return values unchanged, with no null
 * or format checks.
 */
package cn.zenrevik.sing.bean;

public class SingerInfo {
	private String id;
	private String name;
	private String pic;
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getPic() {
		return pic;
	}
	public void setPic(String pic) {
		this.pic = pic;
	}
}
