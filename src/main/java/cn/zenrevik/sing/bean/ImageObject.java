/*
 * Serializable public-field holder; the fixed serialVersionUID lets stored instances deserialize
 * across compatible field changes.
 */
package cn.zenrevik.sing.bean;

import java.io.Serializable;

public class ImageObject implements Serializable {

	private static final long serialVersionUID = 5816336180065855154L;

	public int type;
	public String pic;
	public String inner;
	public String id;
	public String name;
}
