/*
 * Hosts three ranking pages, the rich, popularity and works lists, in a ViewPager with a tab label
 * for each. Tab taps go to PankTabClickListener and page swipes to PankPageChangeListener.
 * selectTab repaints the labels so the one for the given index stands out. It relies on the colors
 * and tab views set in initViews, so the view must exist before it is called.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class PankNewFragment extends BaseFragment {
    private View rootView;
    ViewPager viewPager;
    private RichListFragment richListFragment;
    private RenQiListFragment renQiListFragment;
    private WorkListFragment workListFragment;
    private TextView tab1View;
    private TextView tab2View;
    private TextView tab3View;
    /**
     * Read from resources in initViews: the selected tab's text uses color_pink and the others use
     * common_gray.
     */
    private int selectedColor;
    private int normalColor;

    private View.OnClickListener tabClickListener = new PankTabClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflated without a parent, so the layout root's layout parameters are not resolved
        // against the container.
        rootView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_pank_new, null);

        initViews();

        return rootView;
    }

    private void initViews() {
        selectedColor = getResources().getColor(R.color.color_pink);
        normalColor = getResources().getColor(R.color.common_gray);

        tab1View = (TextView) rootView
                .findViewById(R.id.pank_rich_tv);
        tab2View = (TextView) rootView
                .findViewById(R.id.pank_renqi_tv);
        tab3View = (TextView) rootView
                .findViewById(R.id.pank_works_tv);
        tab1View.setOnClickListener(tabClickListener);
        tab2View.setOnClickListener(tabClickListener);
        tab3View.setOnClickListener(tabClickListener);

        viewPager = (ViewPager) rootView
                .findViewById(R.id.pank_new_viewpager);
        richListFragment = new RichListFragment();
        renQiListFragment = new RenQiListFragment();
        workListFragment = new WorkListFragment();

        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(richListFragment);
        fragments.add(renQiListFragment);
        fragments.add(workListFragment);
        // With three pages, an offscreen limit of 2 keeps all of them created, so switching tabs
        // does not rebuild a list.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new SongAdapter(getChildFragmentManager(),
                fragments));
        viewPager.setOnPageChangeListener(new PankPageChangeListener(this));
        // Starts on the first page, the rich list.
        viewPager.setCurrentItem(0);
    }

    /**
     * Resets every tab to the plain background and normal color, then highlights only the tab at
     * selectedIndex. For index 1, the second tab gets the highlight drawable and pink text. An
     * index outside 0 to 2 leaves all three plain.
     */
    void selectTab(int selectedIndex) {
        tab1View.setBackgroundResource(R.color.pank_tabitem_bigboght_bft);
        tab2View.setBackgroundResource(R.color.pank_tabitem_bigboght_bft);
        tab3View.setBackgroundResource(R.color.pank_tabitem_bigboght_bft);
        tab1View.setTextColor(normalColor);
        tab2View.setTextColor(normalColor);
        tab3View.setTextColor(normalColor);
        switch (selectedIndex) {
            case 0:
                tab1View.setBackgroundResource(R.drawable.pank_tabitem_bigboght_bt);
                tab1View.setTextColor(selectedColor);
                break;
            case 1:
                tab2View.setBackgroundResource(R.drawable.pank_tabitem_bigboght_bt);
                tab2View.setTextColor(selectedColor);
                break;
            case 2:
                tab3View.setBackgroundResource(R.drawable.pank_tabitem_bigboght_bt);
                tab3View.setTextColor(selectedColor);
                break;
        }
    }

}
