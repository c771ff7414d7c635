/*
 * Serializable content of one entry: text, a picture list, a work (wid, wname, wpic, wintro), a
 * nick with level, and actstatus. The setters for txt, nick, wname, wpic, wintro and each pic
 * entry run input through UrlUtils.urlDecode before storing, so getters return the processed form.
 * wid and the int fields are stored as given.
 */
package cn.zenrevik.sing.bean.family;

import cn.zenrevik.sing.util.UrlUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class FamilyHomeDynamicContent implements Serializable {

	private static final long serialVersionUID = 2920468496174247611L;
	
	private String txt;
	/**
	 * Declared as ArrayList, which is Serializable, so the field can be written along with the
	 * object.
	 */
	private ArrayList<String> pic;
	
	private String wid;
	private String wname;
	private String wpic;
	private String wintro;
	
	private String nick;
	private int level;
	
	private int actstatus;
	
	public int getActstatus() {
		return actstatus;
	}
	public void setActstatus(int actstatus) {
		this.actstatus = actstatus;
	}
	public String getTxt() {
		return txt;
	}
	public void setTxt(String txt) {
		this.txt = UrlUtils.urlDecode(txt);
	}
	public ArrayList<String> getPic() {
		return pic;
	}
	/**
	 * A null argument becomes a new empty list, so getPic returns non-null once this setter has
	 * run. Otherwise each entry is decoded in order into a fresh list; for example, two encoded
	 * URLs give a new two-element list. The caller's list is neither kept nor modified.
	 */
	public void setPic(ArrayList<String> pic) {
		if(pic == null) {
			this.pic = new ArrayList<String>();
		} else {
			ArrayList<String> tpic = new ArrayList<String>();
			for(int i=0; i<pic.size(); i++) {
				tpic.add(UrlUtils.urlDecode(pic.get(i)));
			}
			this.pic = tpic;
		}
	}
	public int getLevel() {
		return level;
	}
	public void setLevel(int level) {
		this.level = level;
	}
	public String getNick() {
		return nick;
	}
	public void setNick(String nick) {
		this.nick = UrlUtils.urlDecode(nick);
	}
	public String getWid() {
		return wid;
	}
	public void setWid(String wid) {
		// Unlike the other work fields, wid is stored without decoding.
		this.wid = wid;
	}
	public String getWname() {
		return wname;
	}
	public void setWname(String wname) {
		this.wname = UrlUtils.urlDecode(wname);
	}
	public String getWpic() {
		return wpic;
	}
	public void setWpic(String wpic) {
		this.wpic = UrlUtils.urlDecode(wpic);
	}
	public String getWintro() {
		return wintro;
	}
	public void setWintro(String wintro) {
		this.wintro = UrlUtils.urlDecode(wintro);
	}

}
