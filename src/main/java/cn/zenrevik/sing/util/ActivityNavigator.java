/*
 * Builds intents for the app's screens and puts each screen's arguments into a Bundle under fixed
 * keys. Every plain launch goes through startActivity(Context, Class, Bundle); result launches
 * call the activity directly. The many aliases add no behaviour of their own, so a change to one
 * of the core methods reaches every caller of its aliases too.
 */
package cn.zenrevik.sing.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.zenrevik.sing.ui.activities.PlayActivity;
import cn.zenrevik.sing.ui.activities.family.FamilyHomeActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.ui.activities.songset.SongListActivity;

/**
 * Opens the app's screens. The callers name the same few jumps in several ways, so most methods
 * below only forward to startActivity, openWorks or openUserHome.
 */
public class ActivityNavigator {

	/**
	 * Starts cls with the extras, which may be null. A context that is no activity, such as the
	 * application, needs FLAG_ACTIVITY_NEW_TASK.
	 */
	public static void startActivity(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		// Null extras are allowed; then the intent carries no extras at all.
		if (extras != null) {
			intent.putExtras(extras);
		}
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * These aliases only pass null or the given extras through unchanged; none of them adds flags
	 * or keys.
	 */
	public static void startActivity(Context context, Class<?> cls) { startActivity(context, cls, null); }
	public static void start(Context context, Class<?> cls) { startActivity(context, cls, null); }
	public static void start(Context context, Class<?> cls, Bundle extras) { startActivity(context, cls, extras); }
	public static void open(Context context, Class<?> cls) { startActivity(context, cls, null); }
	public static void open(Context context, Class<?> cls, Bundle extras) { startActivity(context, cls, extras); }
	public static void navigate(Context context, Class<?> cls) { startActivity(context, cls, null); }
	public static void navigateTo(Context context, Class<?> cls) { startActivity(context, cls, null); }
	public static void launch(Context context, Class<?> cls) { startActivity(context, cls, null); }
	public static void openWithExtras(Context context, Class<?> cls, Bundle extras) { startActivity(context, cls, extras); }
	public static void startActivityWithExtras(Context context, Class<?> cls, Bundle extras) { startActivity(context, cls, extras); }
	public static void openActivity(Context context, Class<?> cls, Bundle extras) { startActivity(context, cls, extras); }
	public static void launchActivity(Context context, Class<?> cls, Bundle extras) { startActivity(context, cls, extras); }

	/** The result comes back to activity.onActivityResult with requestCode. */
	public static void startActivityForResult(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
		// Unlike startActivity, this never adds FLAG_ACTIVITY_NEW_TASK, because the parameter type
		// guarantees the launcher is an activity.
		Intent intent = new Intent(activity, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * Overload resolution picks this result launch when an Activity and an int code are passed;
	 * navigateTo(Context, Class) starts without a result.
	 */
	public static void navigateTo(Activity activity, Class<?> cls, int requestCode) { startActivityForResult(activity, cls, null, requestCode); }

	/**
	 * Opens the player on the works whose ids are kids, at position; from names the list the
	 * works came from ("other" when empty, as PlayController reads it).
	 */
	public static void openWorks(Context context, String[] kids, int position, String from) {
		// The keys "kids", "position" and "from" are the whole argument set of this launch, so the
		// receiving screen must read exactly these names.
		Bundle extras = new Bundle();
		extras.putStringArray("kids", kids);
		// position is not checked against kids.length here; for example, kids of length 3 with
		// position 5 are passed on as they are.
		extras.putInt("position", position);
		extras.putString("from", from);
		// Going through startActivity means a non-activity context also gets
		// FLAG_ACTIVITY_NEW_TASK.
		startActivity(context, PlayActivity.class, extras);
	}

	/**
	 * Every overload below only forwards to openWorks; openSongList too opens PlayActivity with
	 * the ids, not SongListActivity.
	 */
	public static void open(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void openWorkDetail(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void openSong(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void openWorkPlayer(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void startPlayActivity(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void openDetail(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void openWorkPreview(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void openPlayActivity(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void playWorks(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void playSongs(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }
	public static void openSongList(Context context, String[] kids, int position, String from) { openWorks(context, kids, position, from); }

	/** Opens a user's home page; name and avatar may be null, the page loads them by uid. */
	public static void openUserHome(Context context, String uid, String name, String avatar) {
		// The name and avatar travel under "uname" and "uPic", not under "name" or "avatar".
		Bundle extras = new Bundle();
		extras.putString("uid", uid);
		extras.putString("uname", name);
		extras.putString("uPic", avatar);
		startActivity(context, MyHomeNewActivity.class, extras);
	}

	public static void openUserCenter(Context context, String uid, String name, String avatar) { openUserHome(context, uid, name, avatar); }
	public static void openUserProfile(Context context, String uid, String name, String avatar) { openUserHome(context, uid, name, avatar); }
	public static void startUserHome(Context context, String uid, String name, String avatar) { openUserHome(context, uid, name, avatar); }

	public static void openFamily(Context context, String fid) {
		Bundle extras = new Bundle();
		// fid is the only argument; a null fid is stored as a null string extra.
		extras.putString("fid", fid);
		startActivity(context, FamilyHomeActivity.class, extras);
	}

	public static void openFamilyPage(Context context, String fid) { openFamily(context, fid); }

	/** Opens the song list of a board, as the type list and the board push open it (type 3). */
	public static void openBoard(Context context, String title, String boardId) {
		// type 3 and flag "subSongList" are fixed, so every board opens in the same song-list
		// mode; the board id goes under "listID".
		Bundle extras = new Bundle();
		extras.putString("title", title);
		extras.putString("listID", boardId);
		extras.putInt("type", 3);
		extras.putString("flag", "subSongList");
		startActivity(context, SongListActivity.class, extras);
	}

	public static void openBoardDetail(Context context, String title, String boardId) { openBoard(context, title, boardId); }
}
