package cn.zenrevik.sing.context;

import com.umeng.message.entity.UMessage;

/**
 * Process-wide mutable settings held in static fields. Nothing here saves them.
 */
public class AppConfig {
    public static String appKey = "YOUR_APP_KEY";

    public static int decodedChannelCount = 1;
    public static boolean useTestServer = false;
    public static boolean showDebugInfo = false;

    public static boolean forceUpdate = false;

    public static boolean loggedIn = false;

    private static long lastTimeMillis;
    private static int requestCounter;

    public static int retryCount = 0;

    public static int errorCount = 0;

    /**
     * 5 * 60 = 300 seconds.
     */
    public static int timeoutSeconds = 5 * 60;

    public static boolean useHttps = false;

    public static boolean cacheEnabled = true;

    public static String signSecret = "YOUR_SIGN_SECRET";

    public static int sequence = 0;

    public static boolean pushEnabled = true;

    public static boolean firstRun = false;

    public static String deviceToken = "";

    public static String channel = "";

    public static String httpPort = "80";

    public static String pollInterval = "40";

    public static String networkType = "0";

    public static String sessionId = "";

    public static String userId = "";

    public static String accessToken = "";

    /**
     * 600000000 bytes is 600 MB in decimal units, about 572 MiB.
     */
    public static int maxCacheBytes = 600000000; //600M

    public static UMessage lastMessage;

    public static boolean running = false;

    /** Coins the user can spend ("cuse") and points ("cubk"), which coins are exchanged into. */
    public static int coinCount;
    public static int pointCount;

    /** Guest account for live rooms while not logged in. */
    public static String anonymousUid = "";
    public static String anonymousSid = "";

    /** The user's own live room; "0" means none yet. */
    public static String currentRoomId = "";

    /** Live room roles as the server sends them, and the user's own role in the open room. */
    public static final String ROLE_OWNER = "80";
    public static final String roleAdmin = "40";
    public static final String roleNormal = "0";
    public static String userRole = "";

    /** Uids above this are guest accounts. */
    public static int maxUserId = 1000000000;

    /** True while a live room is open: the song screens then pick a song for its mic queue. */
    public static boolean songRequestMode;

    /** The song picked for the mic queue; the song screens close while it is set. */
    public static String selectedMusicId = "";
    public static String selectedMusicName = "";

    public static boolean playerEnabled = true;
    public static boolean danmuEnabled = true;

    /** 1 while the MV or collection player plays (PlayService then pauses), 2 after it. */
    public static int playState;

    /** Shown once per process: the mobile-data warning; the song list dialog's extra prompt. */
    public static boolean mobileWarningShown;
    public static boolean mobileTipShown;
    public static boolean alertSingleShown;

    /** Set after a payment so the pay screens reload the balance. */
    public static boolean needRefresh;

    public static void resetRequestCounter() {
        lastTimeMillis = System.currentTimeMillis();
        requestCounter = 0;
    }

    /**
     * Appends the counter to the timestamp from the last reset, so lastTimeMillis 1000 and the
     * third call give "10003". Before any reset, the timestamp part is "0".
     */
    public static String nextRequestId() {
        requestCounter += 1;
        return String.valueOf(lastTimeMillis) + requestCounter;
    }
}
