/*
 * Lets the list of MyHomeNewActivity load further pages. Load-more advances the page counter
 * before onContentReady runs, so the request uses the next page. Refresh does nothing.
 */
package cn.zenrevik.sing.ui.activities.myhome;

class HomeListListener implements cn.zenrevik.sing.widget.KuwoListView.KuwoListViewListener
{

 final MyHomeNewActivity activity;

 HomeListListener(MyHomeNewActivity myhomenewactivity){
     activity = myhomenewactivity;
 }

 @Override
 public void onLoadMore()
 {
     activity.increasePage();
     activity.onContentReady();
 }

 @Override
 public void onRefresh()
 {
 }
}
