/*
 * Opens the home of a comment's author when its avatar is tapped, reading the FamilyComment that
 * CommentAdapter.getView stores as the avatar's tag.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.bean.family.FamilyComment;

class AvatarClickListener implements View.OnClickListener {
    final CommentAdapter adapter;

    AvatarClickListener(CommentAdapter adapter) {
        this.adapter = adapter;
    }

    public void onClick(View v) {
        FamilyComment comment = (FamilyComment) v.getTag();
        adapter.activity.openUserHome(comment.getUid(), comment.getName(), comment.getPic());
    }
}
