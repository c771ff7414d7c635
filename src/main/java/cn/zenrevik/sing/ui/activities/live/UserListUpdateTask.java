/*
 * Applies one audience-list change to the live room, adjusting userAdapter, audienceCount and
 * pageIndex and then refreshing the list. type and user are fixed at construction, so each queued
 * instance applies exactly one change.
 */
package cn.zenrevik.sing.ui.activities.live;

import cn.zenrevik.sing.bean.live.LiveUser;
import cn.zenrevik.sing.context.AppConfig;
import cn.zenrevik.sing.ui.manager.UserSession;

class UserListUpdateTask implements Runnable {
  final LiveRoomActivity activity;
  final int type;
  final LiveUser user ;

  UserListUpdateTask(LiveRoomActivity  activityArg, int t, LiveUser taUer) {
    this.activity = activityArg;
    this.type = t;
    this.user = taUer;
  }

  @Override
  public void run() {
    // Type 0 removes the user, type 1 adds, and type 2 updates. For stale messages types 0 and 1
    // only adjust pageIndex. Any other type only refreshes the list.
    if (this.type == 0) {
      // audienceCount drops by one in both branches. Only the list removal depends on whether the
      // message is stale.
      if (activity.isStaleMessage(this.user.getUid())) {
        activity.pageIndex--;
      } else {
        activity.userAdapter.removeUser(this.user);
      }
      activity.audienceCount--;
      activity.updateAudienceCount();
    } else if (this.type == 1) {
      if (activity.isStaleMessage(this.user.getUid())) {
        activity.pageIndex++;
      } else {
        // An existing entry with the same uid is removed first and its count undone, so a repeated
        // join replaces the user instead of duplicating it. The count then nets out: -1 here and
        // +1 below.
        if (activity.userAdapter.getUsers() != null
            && activity.userAdapter.getUsers().size() > 0) {
          for (int i = 0; i < activity.userAdapter.getUsers().size(); i++) {
            if (activity.userAdapter.getUsers().get(i).getUid()
                .equals(this.user.getUid())) {
              activity.userAdapter.getUsers().remove(i);
              activity.audienceCount--;
              break;
            }
          }
        }
        activity.userAdapter.insertUser(this.user);
      }
      activity.audienceCount++;
      activity.updateAudienceCount();
    } else if (this.type == 2) {
      if (this.user.getTid().equals(UserSession.getUid())) {
        // When the update targets the current user (tid equals the session uid), the new role is
        // written to both selfRoleLevel and the global AppConfig.userRole.
        activity.selfRoleLevel = AppConfig.userRole = this.user.getRole();
      }
      activity.userAdapter.updateRole(this.user);
    }
    activity.userAdapter.notifyDataSetChanged();
  }
}
