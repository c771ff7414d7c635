/*
 * Caches the nine child views of one item_family row, so FamilyListAdapter.getView looks them up
 * only when it inflates a new row.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FamilyViewHolder {
    FamilyViewHolder(FamilyListAdapter this$) {
        owner = this$;
    }

    final FamilyListAdapter owner;

    ImageView avatar; //家族头像
    TextView name; //家族姓名
    TextView familyId; //家族id
    TextView badge; //家族徽章
    TextView memberCount; //家族成员数
    TextView worksCount; //家族作品数
    TextView levelText; //家族等级
    ImageView levelIcon; //家族等级图标
    TextView fsortBadge; //家族排名
}
