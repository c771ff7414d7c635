/*
 * Opens the detail for a tapped row of the family home list. The action depends on the activity's
 * current tab: tab 0 opens a member's home page, tab 1 opens the work viewer, and tab 2 opens
 * comments for a dynamic. Each case checks that its adapter holds data before it reads from the
 * adapter.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.view.View;
import android.widget.AdapterView;

import cn.zenrevik.sing.bean.family.FamilyHomeDynamic;
import cn.zenrevik.sing.bean.family.FamilyHomeWork;
import cn.zenrevik.sing.bean.family.Member;

import java.util.List;

class FamilyHomeItemClickListener implements AdapterView.OnItemClickListener {
    final FamilyHomeActivity activity;
    FamilyHomeItemClickListener(FamilyHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // the list has two header rows
        if (position >= 2) {
            // Subtracting the two header rows turns a list position into an adapter index;
            // position 5 becomes index 3, and taps on positions 0 and 1 are ignored.
            int index = position - 2;
            switch (this.activity.currentTab) {
                case 0:
                    // The non-empty check means taps on a placeholder row do nothing while the
                    // member list is null or empty.
                    if (this.activity.memberAdapter.getMembers() != null && this.activity.memberAdapter.getMembers().size() > 0) {
                        Member member = (Member) this.activity.memberAdapter.getItem(index);
                        this.activity.openMyHome(member.getUid(), member.getUSER_NAME(), member.getHEAD_PIC_PATH());
                    }
                    break;
                case 1:
                    if (this.activity.workAdapter.getWorks() != null && this.activity.workAdapter.getWorks().size() > 0) {
                        List<FamilyHomeWork> works = this.activity.workAdapter.getWorks();
                        if (works != null) {
                            // The viewer receives the whole works list along with the index, not
                            // just the single tapped work.
                            this.activity.openWorkViewer(index, works);
                        }
                    }
                    break;
                case 2:
                    if (this.activity.dynamicAdapter.getDynamics() != null && this.activity.dynamicAdapter.getDynamics().size() > 0) {
                        FamilyHomeDynamic dynamic = (FamilyHomeDynamic) this.activity.dynamicAdapter.getItem(index);
                        int type = dynamic.getType();
                        // Dynamics of type 2 or 4 do not open comments. For the other types, the
                        // index is stored in clickedPosition before openComment is called, so the
                        // activity can find the row again later.
                        if (type != 2 && type != 4) {
                            this.activity.clickedPosition = index;
                            this.activity.openComment(dynamic);
                        }
                    }
                    break;
                default:
                    break;
            }

        }
    }
}
