/*
 * Serves a fixed list of fragments as ViewPager pages, with optional titles matched to pages by
 * position; as a FragmentStatePagerAdapter it may destroy off-screen fragments and keep only their
 * saved state.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.List;

public class CoursePagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    /**
     * Titles are read by the same index as fragments, so the list needs an entry for each page;
     * setting it does not refresh the pager.
     */
    public void setTitles(List<String> titles) {
        this.titles = titles;
    }

    public CoursePagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments == null ? null : fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments == null ? 0 : fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles == null ? null : titles.get(position);
    }
}
