/*
 * Serializable holder of four public Strings, with no declared serialVersionUID.
 */
package cn.zenrevik.sing.bean;

import java.io.Serializable;

public class SquareActivity implements Serializable {
	public String bangId;
	public String type;
	public String sharecont;
	public String zip;
}
