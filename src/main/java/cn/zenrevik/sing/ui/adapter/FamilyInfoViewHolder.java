/*
 * Caches the nine child views of one item_family_info row, so FamilyInfoAdapter.getView runs
 * findViewById only when it inflates a new row.
 */
package cn.zenrevik.sing.ui.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class FamilyInfoViewHolder {
    FamilyInfoViewHolder(FamilyInfoAdapter this$) {
        owner = this$;
    }

    final FamilyInfoAdapter owner;

    ImageView avatar; //家族头像
    TextView name; //家族姓名
    TextView idText; //家族id
    TextView memberCount; //家族成员数
    TextView worksCount; //家族作品数
    TextView levelText; //家族等级
    TextView introText; //家族简介
    TextView introHint; //家族简介提示
    ImageView levelIcon; //家族等级图标
}
