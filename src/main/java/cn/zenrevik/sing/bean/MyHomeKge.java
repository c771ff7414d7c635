/*
 * Public-field record sharing most of Kge's fields but with no annotations, holding time as a
 * String in place of date.
 */
package cn.zenrevik.sing.bean;

public class MyHomeKge {
	public String src;
	public String id;
	public String author;
	public int view;
	public int comment;
	public int flower;
	public String title;
	public int sid;
	public String kid;
	public boolean hasUpload;
	public String time;
	public String squareActivityName;
	public String score;
}
