/*
 * Supplies a fixed set of fragments to a ViewPager. The constructor copies the given list, so
 * later changes to the caller's list are not seen. BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT means
 * only the page on screen is resumed.
 */
package com.mitavio.testsuite.ui;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabPagerAdapter extends FragmentStatePagerAdapter {

    public final List<Fragment> fragments = new ArrayList<>();
    /**
     * Assigned from outside after construction; it may be null or shorter than the fragment list.
     */
    public List<String> pageTitles;

    public TabPagerAdapter(@NonNull FragmentManager fm, List<Fragment> fragments) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments.addAll(fragments);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position with no entry in pageTitles, or a null pageTitles, gets no title text rather
        // than an index error.
        if (pageTitles != null && pageTitles.size() > position) {
            return pageTitles.get(position);
        }
        return "";
    }
}
