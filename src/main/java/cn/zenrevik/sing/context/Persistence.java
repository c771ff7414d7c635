/*
 * Holds the signed-in user, the last credentials, the family, the search and room history, the
 * square activities and the cancelled downloads as public fields. Every field type must itself be
 * serializable for the whole object to be written.
 */
package cn.zenrevik.sing.context;

import cn.zenrevik.sing.bean.SquareActivity;
import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.family.FamilyInfo;
import cn.zenrevik.sing.bean.live.FavRoomInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;

/**
 * State kept across runs; Config reads and writes it as one serialized object.
 */
public class Persistence implements Serializable {
	/**
	 * A fixed id lets objects saved earlier still deserialize after compatible changes.
	 */
	private static final long serialVersionUID = 1L;
	public User user;
	public boolean isLogin;
	public String lastUname;
	public String lastPwd;
	public FamilyInfo familyInfo;
	public Stack<String> searchHistory;
	public Stack<String> roomSearchHistory;
	public ArrayList<FavRoomInfo> recentRoomHistory;
	/** Square activity by its share url. */
	public HashMap<String, SquareActivity> squareActivityMap;
	/** Per music id: whether its download was cancelled. */
	public HashMap<String, Boolean> musicCancelMap;
}
