/*
 * Click listener attached to every page of the profile pager, holding the adapter that created it.
 */
package cn.zenrevik.sing.ui.activities.myhome;

import android.view.View;

class ProfilePageClickListener implements View.OnClickListener {
  
  final ProfilePagerAdapter adapter;
  
  ProfilePageClickListener(ProfilePagerAdapter profilePagerAdapter) {
    super();
    this.adapter = profilePagerAdapter;
  }

  @Override
  public void onClick(View v) {
    
  }
  
}
