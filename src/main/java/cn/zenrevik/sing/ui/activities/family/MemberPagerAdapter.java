/*
 * Shows a fixed list of prebuilt page views in a ViewPager, returning each view itself as its page
 * key and giving it a click listener.
 */
package cn.zenrevik.sing.ui.activities.family;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

class MemberPagerAdapter extends PagerAdapter {
    private List pages;
    final FamilyHomeHeader owner;

    public MemberPagerAdapter(FamilyHomeHeader owner, List pages) {
        this.owner = owner;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return this.pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key is the view itself, so identity comparison is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) this.pages.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = (View) this.pages.get(position);
        page.setOnClickListener(new PagerItemClickListener(this));
        // A view can have only one parent, so a page still attached elsewhere is detached first;
        // otherwise addView would throw IllegalStateException.
        if (page.getParent() != null) {
            ((ViewGroup) page.getParent()).removeView(page);
        }

        // Each page is inserted at child index 0 of the container.
        container.addView(page, 0);
        return this.pages.get(position);
    }
}
