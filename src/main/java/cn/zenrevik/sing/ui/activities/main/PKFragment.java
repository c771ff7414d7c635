/*
 * Hosts two swipeable pages in a ViewPager that uses the child fragment manager: the ranking pages
 * from PankNewFragment at index 0 and GameNowAndOverFragment at index 1. A page-change listener
 * that receives this fragment is attached.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.activities.GameNowAndOverFragment;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PKFragment extends BaseFragment {

    private ViewPager viewPager;
    private View rootView;
    private GameNowAndOverFragment nowFragment;
    private PankNewFragment newFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_pk, null);

        initViews();
        return rootView;
    }

    private void initViews() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pk_viewpager);
        newFragment = new PankNewFragment();
        nowFragment = new GameNowAndOverFragment();
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(newFragment);
        fragments.add(nowFragment);
        // With two pages, an offscreen limit of 1 keeps both alive while the other is shown.
        viewPager.setOffscreenPageLimit(1);
        // The child fragment manager ties the page fragments' lifecycle to this fragment.
        viewPager.setAdapter(new SongAdapter(getChildFragmentManager(),
                fragments));
        viewPager.setOnPageChangeListener(new PKPageChangeListener(this));
    }

    // 设置当前显示的页面
    public void setCurrentPage(int position) {
        // Position 0 selects the ranking page and 1 the other. Calls made before onCreateView has
        // built the pager are ignored.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }
}
