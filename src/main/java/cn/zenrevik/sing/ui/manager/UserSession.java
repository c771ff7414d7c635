/*
 * Static access to the signed-in user held in Config's persistence object. Reads return the stored
 * user, uid, sid, nickname or family id only while that object exists, holds a user and has
 * isLogin set; otherwise they return null or an empty string. Each write changes persistence
 * fields and then calls Config.savePersistence. Login first records in preferences whether the
 * incoming uid differs from the previous one. Logout only clears the login flag and keeps the user
 * object.
 */
package cn.zenrevik.sing.ui.manager;

import android.text.TextUtils;

import cn.zenrevik.sing.bean.User;
import cn.zenrevik.sing.bean.family.FamilyInfo;
import cn.zenrevik.sing.context.App;
import cn.zenrevik.sing.context.Config;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.util.PreferenceUtils;

public class UserSession {
    public static User getUser() {
        return isLoggedIn() ? Config.getPersistence().user : null;
    }

    /**
     * Every getter below is gated on this check.
     */
    public static boolean isLoggedIn() {
        return Config.getPersistence() != null
                && Config.getPersistence().user != null
                && Config.getPersistence().isLogin;
    }

    public static String getUid() {
        return isLoggedIn() ? Config.getPersistence().user.uid : "";
    }

    /**
     * Returns the id only when the family info was stamped with the current uid, so family info
     * saved under another account reads as an empty string.
     */
    public static String getFamilyId() {
        if (isLoggedIn() && Config.getPersistence().familyInfo != null) {
            String familyUid = Config.getPersistence().familyInfo.getUid();
            if (getUid().equals(familyUid)) {
                return Config.getPersistence().familyInfo.getId();
            }
        }

        return "";
    }

    public static String getSid() {
        return isLoggedIn() ? Config.getPersistence().user.sid : "";
    }

    public static String getNickname() {
        return isLoggedIn() ? Config.getPersistence().user.nickname : "";
    }

    /**
     * The user and stored credentials stay in persistence. MainActivity refreshes only when an
     * instance exists and is not destroyed.
     */
    public static void logout() {
        if (Config.getPersistence() != null) {
            Config.getPersistence().isLogin = false;
            Config.savePersistence();
            MainActivity mainActivity = MainActivity.getInstance();
            if (mainActivity != null && !mainActivity.destroyed) {
                mainActivity.refreshUserState();
            }
        }
    }

    /**
     * Stamps the current uid, which getFamilyId compares against. Does nothing while logged out,
     * and a null familyInfo throws here.
     */
    public static void setFamilyInfo(FamilyInfo familyInfo) {
        if (isLoggedIn()) {
            familyInfo.setUid(getUid());
            Config.getPersistence().familyInfo = familyInfo;
            Config.savePersistence();
        }
    }

    public static void clearFamilyInfo() {
        if (Config.getPersistence() != null) {
            Config.getPersistence().familyInfo = null;
            Config.savePersistence();
        }
    }

    /**
     * Replaces the whole FamilyInfo with one holding only the new id. Nothing changes when the id
     * is the same.
     */
    public static void setFamilyId(String newFamilyId) {
        String orgFamilyId = getFamilyId();
        if (TextUtils.isEmpty(orgFamilyId) || !orgFamilyId.equals(newFamilyId)) {
            FamilyInfo familyInfo = new FamilyInfo();
            familyInfo.setId(newFamilyId);
            setFamilyInfo(familyInfo);
        }
    }

    /**
     * recordUserChange must run before the user is overwritten, because it compares against the
     * previous user. This method assumes the persistence object exists.
     */
    public static void login(User user) {
        recordUserChange(user);

        Config.getPersistence().user = user;
        Config.getPersistence().isLogin = true;
        Config.savePersistence();
    }

	/**
	 * Stores "true" only when the previous user had a non-null uid that differs from the new one;
	 * a null new uid compared with a stored uid also gives "true".
	 */
	private static void recordUserChange(User user) {
		if (Config.getPersistence().user == null) {
			PreferenceUtils.putUserInfo(App.getInstance(), "isUserChanged", "false", "boolean");
		}
		else {
			if (Config.getPersistence().user.uid == null) {
				PreferenceUtils.putUserInfo(App.getInstance(), "isUserChanged", "false", "boolean");
			}
			else if (Config.getPersistence().user.uid.equals(user.uid)) {
	    		// 登陆的用户，和上次的用户相同
				PreferenceUtils.putUserInfo(App.getInstance(), "isUserChanged", "false", "boolean");
	    	}
	    	else {
	    		// 登陆的用户，跟上次的用户不同
	    		PreferenceUtils.putUserInfo(App.getInstance(), "isUserChanged", "true", "boolean");
	    	}
		}
	}

    /**
     * Also saves the username and password alongside the user.
     */
    public static void loginWithCredentials(User user, String uname, String pwd) {
    	recordUserChange(user);
    	
        Config.getPersistence().user = user;
        Config.getPersistence().isLogin = true;
        Config.getPersistence().lastUname = uname;
        Config.getPersistence().lastPwd = pwd;
        Config.savePersistence();
    }
}
