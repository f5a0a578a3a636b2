/*
 * Tests the Recent page over the Images node of the in-memory database, the no-network dialog it
 * raises, and FullAct's extras. Images are written before MainActivity starts, and each gets a
 * link of LINK plus its name and a download count one above its likes. That way the intent a tap
 * sends can be checked against known numbers.
 */
package com.milanex.mindset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.milanex.mindset.activities.FullAct;
import com.milanex.mindset.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Map;

public class RecentFragmentTest extends AppHost {

    private static final String LINK = "https://example.com/";

    private static DatabaseReference images() {
        return FirebaseDatabase.getInstance().getReference("Images");
    }

    private static Map<String, Object> image(String name, int like) {
        return Map.of("name", name, "image", LINK + name, "like", like, "download", like + 1);
    }

    @Test
    public void gridShowsImagesLeastLikedFirstAndAWriteRefreshesThemOnce() {
        images().setValue(Map.of("a", image("Lake", 12), "b", image("Forest", 3), "c", image("Desert", 7)));
        MainActivity activity = startMain();
        RecyclerView grid = activity.findViewById(R.id.recent_recycler);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.recent_progress).getVisibility());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullAct.class.getName(), intent.getComponent().getClassName());
        // Position 0 is Forest, which has the fewest likes (3 against 7 and 12), so the grid is
        // ordered by likes ascending.
        assertEquals(LINK + "Forest", intent.getStringExtra("image"));
        assertEquals("Forest", intent.getStringExtra("name"));
        assertEquals(3, intent.getIntExtra("like", -1));
        assertEquals(4, intent.getIntExtra("download", -1));
        assertEquals("recent", intent.getStringExtra("tag"));

        // The page's view is made anew after paging away and back
        ViewPager pager = activity.findViewById(R.id.main_pager);
        // Jumping straight to page 2 puts Recent beyond the pager's one-page offscreen range, so
        // its view is destroyed and made again on the way back.
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        idle();
        // The grid is looked up again because the old one belonged to the discarded view.
        grid = activity.findViewById(R.id.recent_recycler);
        int[] refreshes = refreshes(grid);
        // Raising Forest to 20 likes keeps three items. A count of one shows the write reaches
        // this new grid through a single listener.
        images().child("b/like").setValue(20);
        idle();
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(1, refreshes[0]);
    }

    @Test
    public void noNetworkShowsDialogThatTryAgainReopensAndContinueCloses() {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the connectivity check fails, so starting the app raises the
        // No Network dialog.
        shadowOf(manager).setActiveNetworkInfo(null);
        startMain();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("No Network", shadowOf(dialog).getTitle().toString());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        AlertDialog again = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        // Try Again, the positive button, brings up a new dialog rather than the first one while
        // the network is still absent.
        assertNotSame(dialog, again);
        assertTrue(again.isShowing());

        // Continue, the negative button, closes the dialog.
        again.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(again.isShowing());
    }

    @Test
    public void fullActShowsNameAndCountsOnlyForRecent() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullAct.class)
                .putExtra("image", LINK + "Lake").putExtra("name", "Lake")
                .putExtra("like", 12).putExtra("download", 4).putExtra("tag", "recent");
        FullAct recent = Robolectric.buildActivity(FullAct.class, intent).setup().get();
        assertEquals("Lake", ((TextView) recent.findViewById(R.id.full_name)).getText().toString());
        assertEquals("12 likes", ((TextView) recent.findViewById(R.id.full_like)).getText().toString());
        assertEquals("4 downloads", ((TextView) recent.findViewById(R.id.full_download)).getText().toString());
        assertEquals(View.VISIBLE, recent.findViewById(R.id.full_info).getVisibility());

        // The same intent with tag favorite leaves the info block hidden and the name empty, since
        // FullAct fills them only for recent.
        FullAct favorite = Robolectric.buildActivity(FullAct.class, intent.putExtra("tag", "favorite")).setup().get();
        assertEquals(View.GONE, favorite.findViewById(R.id.full_info).getVisibility());
        assertEquals("", ((TextView) favorite.findViewById(R.id.full_name)).getText().toString());
    }
}
