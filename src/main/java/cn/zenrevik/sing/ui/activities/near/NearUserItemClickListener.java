/*
 * Opens the profile screen of a tapped nearby user, passing its uid in a Bundle and starting the
 * activity from the MainActivity instance.
 */
package cn.zenrevik.sing.ui.activities.near;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import cn.zenrevik.sing.bean.NearUser;
import cn.zenrevik.sing.ui.activities.MainActivity;
import cn.zenrevik.sing.ui.activities.myhome.MyHomeNewActivity;
import cn.zenrevik.sing.util.ActivityNavigator;

import java.util.List;

class NearUserItemClickListener implements OnItemClickListener {

    final NearUserFragment fragment;

    NearUserItemClickListener(NearUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the list header
        if (position >= 1) {
            List<NearUser> users = fragment.adapter.getUsers();
            Bundle bundle = new Bundle();
            // The header takes position 0, so the list position is one ahead of the adapter index;
            // position 3 opens users.get(2).
            bundle.putString("uid", users.get(position - 1).getUid());
            ActivityNavigator.startActivity(MainActivity.getInstance(),
                    MyHomeNewActivity.class, bundle);
        }
    }

}
