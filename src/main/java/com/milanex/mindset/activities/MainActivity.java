/*
 * Sets the main layout and fills its ViewPager with a FragmentPagerAdapter. TITLES gives the
 * adapter's page count and titles, and the pages are built by position.
 */
package com.milanex.mindset.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.milanex.mindset.R;
import com.milanex.mindset.fragments.DownloadFragment;
import com.milanex.mindset.fragments.FavoriteFragment;
import com.milanex.mindset.fragments.RecentFragment;

/**
 * The launcher: Recent, Favourites and Downloads as pages with a title strip.
 */
public class MainActivity extends FragmentActivity {

    // Variables
    private static final String[] TITLES = {"Recent", "Favourites", "Downloads"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_main);

        ViewPager mPager = findViewById(R.id.main_pager);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls this only when it has no fragment yet for a position,
                // and reuses that fragment afterwards.
                if (position == 0) {
                    return new RecentFragment();
                }
                // Every position other than 0 and 1 gets a DownloadFragment, which is only
                // position 2 while TITLES has three entries; a new title needs its own branch
                // here.
                return position == 1 ? new FavoriteFragment() : new DownloadFragment();
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
    }
}
