/*
 * Handles a long press on a comment row. It stores the row position in the activity's role field,
 * which DeleteCommentCallback later uses as the index to remove. It then offers the delete dialog
 * to members whose memberRole is 1, 2 or 3, or to the comment's own author.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;

import cn.zenrevik.sing.bean.family.FamilyComment;
import cn.zenrevik.sing.ui.manager.UserSession;

class CommentLongClickListener implements View.OnLongClickListener {
    final CommentAdapter adapter;
    final int position;

    CommentLongClickListener(CommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    public boolean onLongClick(View v) {
        adapter.activity.role = position;
        FamilyComment c = adapter.activity.adapter.getComments().get(adapter.activity.role);
        final String role_mask = adapter.activity.memberRole + c.getTouid()
                + UserSession.getUid() + c.getUid();
        if (adapter.activity.memberRole == 1 || adapter.activity.memberRole == 2
                || adapter.activity.memberRole == 3 || c.getUid().equals(UserSession.getUid())) {
            adapter.activity.showDeleteDialog(position);
        }
        // Returning true consumes the long press, so the row's click listener does not also fire.
        return true;
    }
}
