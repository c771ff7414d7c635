/*
 * Two String fields with accessors; setProvinceName assigns the capitalised field without this,
 * which works because the parameter name differs in case.
 */
package cn.zenrevik.sing.bean;

public class Province {
	private String ProvinceName;
	private String id;
	public String getProvinceName() {
		return ProvinceName;
	}
	public void setProvinceName(String provinceName) {
		ProvinceName = provinceName;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
}
