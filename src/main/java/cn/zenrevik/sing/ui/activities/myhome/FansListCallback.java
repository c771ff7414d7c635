/*
 * Passes a successful list response body to MyHomeNewActivity together with the page number fixed
 * at construction, so each reply is handled against the page it requested. Failures are not
 * overridden.
 */
package cn.zenrevik.sing.ui.activities.myhome;

class FansListCallback extends com.loopj.android.http.AsyncHttpResponseHandler
{

 final MyHomeNewActivity activity;
 final int page;

 FansListCallback(MyHomeNewActivity myhomenewactivity, int i)
 {
     super();
     activity = myhomenewactivity;
     page = i;
 }

 @Override
 public void onSuccess(int i, String s)
 {
     activity.handleListResponse(s, page);
 }
}
