/*
 * Serializable record persisted through ORMLite annotations, with date as the id column; isClicked
 * and bitPeople carry no annotation and are not stored as columns.
 */
package cn.zenrevik.sing.bean;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

public class Kge implements Serializable {

	private static final long serialVersionUID = -5702993554940643391L;
	
	/**
	 * Because date is the id, two records with the same date value share one key.
	 */
	@DatabaseField(id=true)
	public long date;
	@DatabaseField
	public String src;
	@DatabaseField
	public String id;
	@DatabaseField
	public String author;
	@DatabaseField
	public int view;
	@DatabaseField
	public String artist;
	@DatabaseField
	public int comment;
	@DatabaseField
	public int flower;
	@DatabaseField
	public String title;
	@DatabaseField
	public int sid;
	@DatabaseField
	public String kid;
	@DatabaseField
	public boolean hasUpload;
	public boolean isClicked = false;
	@DatabaseField
	public String squareActivityName;
	@DatabaseField
	public String score;
	public int bitPeople; // 几位评委
}
