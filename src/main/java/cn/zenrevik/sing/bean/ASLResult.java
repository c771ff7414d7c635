/*
 * Plain holder of public result fields; filesize starts as the string "0" rather than null.
 */
package cn.zenrevik.sing.bean;

public class ASLResult {
	public String url;
	public String filesize = "0";
	public String format;
	public String sig;
	public int bitrate;
	public String haskdatx;
}
