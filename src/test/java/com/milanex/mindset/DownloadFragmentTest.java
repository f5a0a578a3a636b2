/*
 * Tests the Downloads page against the Mindset folder on external storage. Each test starts with
 * the folder removed, then creates files or an empty folder and starts MainActivity on page 2. It
 * checks the grid, the progress and empty views, and the intent a tap sends to FullAct.
 */
package com.milanex.mindset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.milanex.mindset.activities.FullAct;
import com.milanex.mindset.activities.MainActivity;

import org.junit.Before;
import org.junit.Test;

import java.io.File;

public class DownloadFragmentTest extends AppHost {

    private File folder;

    @Before
    public void removeFolder() {
        folder = new File(Environment.getExternalStorageDirectory(), "Mindset");
        File[] files = folder.listFiles();
        // listFiles gives null when the folder is missing, so the loop walks an empty array then.
        // The files go first because delete refuses a non-empty directory.
        for (File file : files == null ? new File[0] : files) {
            file.delete();
        }
        folder.delete();
    }

    private static MainActivity startOnDownloads() {
        MainActivity activity = startMain();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(2);
        // Idling runs the work that switching to page 2, Downloads, posts to the main looper, so
        // the caller can check its views.
        idle();
        return activity;
    }

    @Test
    public void gridShowsFolderFilesAndOpensThemFullScreen() throws Exception {
        assertTrue(folder.mkdirs());
        assertTrue(new File(folder, "a.jpg").createNewFile());
        assertTrue(new File(folder, "b.jpg").createNewFile());
        MainActivity activity = startOnDownloads();
        RecyclerView grid = activity.findViewById(R.id.down_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.down_progress).getVisibility());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullAct.class.getName(), intent.getComponent().getClassName());
        // The expected link is the first entry listFiles returns, so this matches grid position 0
        // only if the page lists the folder in that same order.
        assertEquals(Uri.fromFile(folder.listFiles()[0]).toString(), intent.getStringExtra("image"));
        assertEquals("download", intent.getStringExtra("tag"));

        // A file saved while the app was away shows when it comes back
        assertTrue(new File(folder, "c.jpg").createNewFile());
        getInstrumentation().callActivityOnPause(activity);
        getInstrumentation().callActivityOnResume(activity);
        idle();
        // This counts laid-out child views rather than adapter items, so it checks that the grid
        // really redrew the three files after the resume.
        assertEquals(3, grid.getChildCount());
    }

    @Test
    public void missingOrEmptyFolderShowsEmptyViewWithoutSpinner() {
        MainActivity activity = startOnDownloads();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.down_empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.down_view).getVisibility());

        assertTrue(folder.mkdirs());
        activity = startOnDownloads();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.down_empty_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.down_progress).getVisibility());
    }
}
