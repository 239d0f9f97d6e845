/*
 * Supplies a ViewPager with pages from a fragment list given by the caller, so both the page count
 * and the fragment at each position come straight from that list.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * @ClassName: HomeFragmentPagerAdapter
 * @Description:  Home Fragment PageAdapter
 */
public class HomeFragmentPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public HomeFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Only the reference is kept, not a copy, so the caller and this adapter share one list.
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
