/*
 * Sends GET and POST requests through one shared async HTTP client. Both request methods first
 * check for a network and, if there is none, show a toast and return false. Otherwise they add
 * version, time, device and key parameters to the URL, sign it with UrlUtils.signUrl and hand it
 * to the client with the caller's handler. buildUrl is a separate path that packs device details
 * into one encoded q parameter.
 */
package cn.zenrevik.sing.util;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import cn.zenrevik.framework.base64.DecodeUtils;
import cn.zenrevik.framework.device.AppContext;

import java.util.HashMap;
import java.util.Map;

public class NetworkRequestUtil {
  /**
   * Static and shared by every caller, so cancelRequests reaches any request started from anywhere
   * in the app with the same Context.
   */
  private static com.loopj.android.http.AsyncHttpClient client = new com.loopj.android.http.AsyncHttpClient() {
    /** Each request its own HttpContext over the shared one: httpclient 4.5 keeps the request's connection there. */
    @Override
    protected com.loopj.android.http.RequestHandle sendRequest(org.apache.http.impl.client.DefaultHttpClient httpClient,
        org.apache.http.protocol.HttpContext httpContext, org.apache.http.client.methods.HttpUriRequest request,
        String contentType, com.loopj.android.http.ResponseHandlerInterface handler, Context context) {
      return super.sendRequest(httpClient, new org.apache.http.protocol.BasicHttpContext(httpContext), request,
          contentType, handler, context);
    }
  };

  /**
   * The return value says only whether a network was found, not whether the request succeeded.
   */
  static public boolean getAsync(String url, final Context context, com.loopj.android.http.AsyncHttpResponseHandler callback) {
    boolean netExist = NetworkUtils.isNetworkAvailable(context);
    if (netExist) {
      String finalUrl = signParams(url);
      client.get(context, finalUrl, callback);
    } else {
      ToastUtils.showShortText("无法获取网络，请检查网络是否连接！");
    }
    return netExist;
  }

  public static String buildUrl(Uri.Builder builder, String url) {
    // sx is the current time in ten-second steps, e.g. 123456 ms gives "12", passed through
    // UrlUtils.mapDigits.
    builder
        .appendQueryParameter("from", "android")
        .appendQueryParameter("dev_id", AppContext.deviceId)
        .appendQueryParameter("dev_name", Build.MANUFACTURER)
        .appendQueryParameter("devType", Build.MODEL)
        .appendQueryParameter("devResolution", "" + AppContext.screenWidth + "×" + AppContext.screenHeight)
        .appendQueryParameter("version", AppContext.versionName)
        .appendQueryParameter("src", AppContext.channel)
        .appendQueryParameter("sx", UrlUtils.mapDigits((System.currentTimeMillis() / 10000) + ""));
    // With only query pairs in the builder, its string starts with "?", which substring(1) drops
    // before encoding.
    String params = builder.build().toString().substring(1);
    String encoded = DecodeUtils.encode(params, UrlUtils.signKey);
    StringBuilder sb = new StringBuilder(url);
    // The result is the url with an f parameter and then the encoded string as q.
    return sb.append("?f=" + "kg_ar").append("&q=" + encoded).toString();
  }

  /**
   * version and ver both carry versionName; the pairs sit in a HashMap, so their order is not
   * fixed before signing.
   */
  public static String signParams(String url) {
    Map<String, String> param = new HashMap<String, String>();
    String appVersion = AppContext.versionName;
    param.put("version", appVersion);
    param.put("time", "" + System.currentTimeMillis());
    param.put("ver", AppContext.versionName);
    param.put("device_type", Build.DEVICE);
    param.put("app_key", AppContext.deviceId);
    String newUrl = UrlUtils.appendParams(url, param);
    return UrlUtils.signUrl(newUrl);
  }

  public static void cancelRequests(Context context, boolean mayInterruptIfRunning) {
    client.cancelRequests(context, mayInterruptIfRunning);
  }

  static public boolean postAsync(String url, com.loopj.android.http.RequestParams params, final Context context, com.loopj.android.http.AsyncHttpResponseHandler callback) {
    boolean netExist = NetworkUtils.isNetworkAvailable(context);
    if (netExist) {
      // With params, version goes in the request body; with null params it is appended to the URL
      // here and then again with the pairs below.
      if (params != null) {
        String appVersion = AppContext.versionName;
        params.put("version", appVersion);
      } else {
        Map<String, String> param = new HashMap<String, String>();
        String appVersion = AppContext.versionName;
        param.put("version", appVersion);
        url = UrlUtils.appendParams(url, param);
      }

      Map<String, String> queryParam = new HashMap<String, String>();
      queryParam.put("version", AppContext.versionName);
      queryParam.put("time", "" + System.currentTimeMillis());
      queryParam.put("ver", AppContext.versionName);
      queryParam.put("device_type", Build.DEVICE);
      queryParam.put("app_key", AppContext.deviceId);
      String newUrl = UrlUtils.appendParams(url, queryParam);
      String finalUrl = UrlUtils.signUrl(newUrl);
      client.post(finalUrl, params, callback);
    } else {
      ToastUtils.showShortText("无法获取网络，请检查网络是否连接！");
    }
    return netExist;
  }
}
