package cn.zenrevik.sing.context;

import com.umeng.message.entity.UMessage;

/**
 * Process-wide mutable settings held in static fields. Nothing here saves them.
 */
public class AppConfig {
    public static String appKey = "YOUR_APP_KEY";

    public static int appVersion = 1;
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
