/*
 * Routes taps on the square fragment's buttons and tabs. Five category views each open a category
 * through the fragment by a fixed number. The other handled views start the star list, nearby or
 * friends screens, or pass the tap to the fragment's right-button handler. Views with any other id
 * are ignored.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.content.Intent;
import android.view.View;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.near.SquareNearActivity;
import cn.zenrevik.sing.ui.manager.UserSession;

class SquareFragmentClickListener implements View.OnClickListener {
    final SquareFragment fragment;

    SquareFragmentClickListener(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so one instance can be set on every one of these views.
        switch (v.getId()) {
            case R.id.tv_gxdt:
                fragment.openCategory(9);
                break;
            case R.id.tv_rmjq:
                fragment.openCategory(6);
                break;
            case R.id.tv_zxgc:
                fragment.openCategory(7);
                break;
            case R.id.tv_zwp:
                fragment.openCategory(8);
                break;
            case R.id.tv_gdmXK:
                fragment.openCategory(11);
                break;
            case R.id.tv_square_more_banner:
                fragment.startActivity(new Intent(fragment.getActivity(), SquareSuperStarActivity.class));
                break;
            case R.id.btn_square_publish:
                // The friends screen opens only for a logged-in user; otherwise a login-required
                // toast is shown and nothing starts.
                if (UserSession.isLoggedIn()) {
                    fragment.startActivity(new Intent(fragment.getActivity(), SongFriendsActivity.class));
                } else {
                    fragment.showToast(R.string.tip_need_login);
                }
                break;
            case R.id.tv_nearby:
                fragment.startActivity(new Intent(fragment.getActivity(), SquareNearActivity.class));
                break;
            case R.id.btn_right:
                fragment.onRightButtonClick();
                break;
            default:
                break;
        }
    }
}
