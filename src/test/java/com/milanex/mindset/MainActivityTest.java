/*
 * Starts MainActivity and pages through its three tabs, checking each title and that a view from
 * each page's layout is present once that page is shown.
 */
package com.milanex.mindset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.view.ViewPager;

import com.milanex.mindset.activities.MainActivity;

import org.junit.Test;

public class MainActivityTest extends AppHost {

    @Test
    public void startShowsRecentAndReachesFavouritesAndDownloads() {
        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        assertEquals("Recent", pager.getAdapter().getPageTitle(0));
        assertNotNull(activity.findViewById(R.id.recent_recycler));

        pager.setCurrentItem(1);
        // Idling lets the pager attach the newly selected page's fragment so its views can be
        // found.
        idle();
        assertEquals("Favourites", pager.getAdapter().getPageTitle(1));
        assertNotNull(activity.findViewById(R.id.fav_login_view));

        pager.setCurrentItem(2);
        idle();
        assertEquals("Downloads", pager.getAdapter().getPageTitle(2));
        assertNotNull(activity.findViewById(R.id.down_view));
    }
}
