/*
 * Hosts three ranking lists as swipeable pages of a ViewPager, in a fixed order: rich, popularity,
 * then works. The child fragment manager feeds the pages through a SongAdapter, and a
 * PankPageChangeListener receives page changes. On detach, a private field of the support Fragment
 * class is cleared through reflection.
 */
package cn.zenrevik.sing.ui.activities.main;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.zenrevik.sing.R;
import cn.zenrevik.sing.ui.adapter.SongAdapter;
import cn.zenrevik.sing.ui.fragment.BaseFragment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 排行榜主Fragment
 *
 */
public class PankFragment extends BaseFragment { 
	
    private View rootView;
    private ViewPager viewPager;
    private RichListFragment richListFragment;
    private RenQiListFragment renQiListFragment;
    private WorkListFragment workListFragment;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// The layout is inflated without a parent, so the container is not used.
    	rootView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_pank_viewpager, null);
    	initViewPager();
        return rootView;
    }

    private void initViewPager() {
    	viewPager = (ViewPager) rootView.findViewById(R.id.vp_pank);
    	
        richListFragment = new RichListFragment();
        renQiListFragment = new RenQiListFragment();
        workListFragment = new WorkListFragment();
        
        List<Fragment> fragments = new ArrayList<Fragment>();
        fragments.add(richListFragment);
        fragments.add(renQiListFragment);
        fragments.add(workListFragment);
    
        // With three pages, a limit of 2 keeps every page alive whichever one is showing, so no
        // list is destroyed and reloaded when the user swipes.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new SongAdapter(getChildFragmentManager(), fragments));
        viewPager.setOnPageChangeListener(new PankPageChangeListener(this));
    }

    /**
     * 通过反射将 mChildFragmentManager 置为 null
     */
	@Override
	public void onDetach()
	{
		super.onDetach();

		try
		{
			// Once the field is null, the next getChildFragmentManager call builds a fresh manager
			// instead of reusing the one from the old attachment.
			Field field = Fragment.class.getDeclaredField("mChildFragmentManager");
			field.setAccessible(true);
			field.set(this, null);
		}
		catch (NoSuchFieldException e)
		{
			// If the support library has no field with this exact name, detaching crashes with a
			// RuntimeException.
			throw new RuntimeException(e);
		}
		catch (IllegalAccessException e)
		{
			throw new RuntimeException(e);
		}
	}
}
