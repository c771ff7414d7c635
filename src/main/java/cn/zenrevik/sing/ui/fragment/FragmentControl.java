/*
 * A process-wide singleton keeps a stack of name and fragment pairs alongside the activity's back
 * stack. closeFragment pops the top back stack entry and then the matching pair, so the two stay
 * in step. After a pop, the new top fragment is resumed by hand, unless its name is one of the
 * main tabs. BaseFragment asks this stack for the top fragment to decide page visibility and
 * whether it may close.
 */
package cn.zenrevik.sing.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.Pair;

import cn.zenrevik.sing.ui.activities.MainActivity;

import java.util.Stack;

public class FragmentControl {
	private static FragmentControl instance = new FragmentControl();

	public static FragmentControl getInstance() {
		return instance;
	}

	Stack<Pair<String, Fragment>> fragmentStack = new Stack<Pair<String, Fragment>>();

	/**
	 * Each pop past an empty stack is logged as an error rather than thrown. Calling onResume lets
	 * the new top BaseFragment fire onPageShow.
	 */
	void popFragments(int count) {
		for (int i = 0; i < count; i++) {
			if (fragmentStack.size() > 0)
				Log.d("FragmentControl", "pop fragment:"
						+ fragmentStack.pop().first);
			else {
				Log.e("FragmentControl", "pop fragment error");
			}
		}
		if (!isMainTab()) {
			Fragment fragment = getTopFragment();
			if (fragment != null)
				fragment.onResume();
		}
	}

	/**
	 * 关闭Fragment
	 */
	public boolean closeFragment() {
		Log.d("FragmentControl", "closeFragment ");
		try {
			FragmentManager fragManager = MainActivity.getInstance()
					.getSupportFragmentManager();

			int stackEntryCount = fragManager.getBackStackEntryCount();
			// At least one entry is always kept; with one or none nothing is popped and false is
			// returned.
			if (stackEntryCount > 1) {
				FragmentManager.BackStackEntry entry = fragManager
						.getBackStackEntryAt(stackEntryCount - 1);
				// Inclusive pop by the top entry's id removes exactly that entry.
				fragManager.popBackStack(entry.getId(),
						FragmentManager.POP_BACK_STACK_INCLUSIVE);
				popFragments(1);
			} else {
				return false;
			}
			return true;
		} catch (Exception e) {
			Log.e("FragmentControl", "closeFragment error!");
		}
		return false;
	}
	
	/**
	 * An empty stack yields the name TabFragment, which is not in this list, so the result is
	 * false.
	 */
	public boolean isMainTab(){
		String topName = getTopName();
		if(topName.equals("FrameSquare") 
		||topName.equals("FrameFamily")
		||topName.equals("FrameGame")
		||topName.equals("FramePank"))
			return true;
		return false;
	}
	public Fragment getTopFragment() {
		if (fragmentStack.size() > 0)
			return fragmentStack.get(fragmentStack.size() - 1).second;
		return null;
	}

	public String getTopName() {
		if (fragmentStack.size() > 0)
			return fragmentStack.get(fragmentStack.size() - 1).first;
		return "TabFragment";
	}

}
