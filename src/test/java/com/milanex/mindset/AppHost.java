package com.milanex.mindset;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.milanex.mindset.activities.MainActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Does the host's part for the tests and the start runner: an empty database and no signed-in
 * user (the sandbox keeps static state between tests), Picasso's provider, MainActivity started
 * and the main looper idled.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

    @Before
    public void resetHost() {
        // Writing null at the root removes the whole tree, so each test starts with no data.
        FirebaseDatabase.getInstance().getReference().setValue(null);
        // Signed out, Favourites shows its login view unless a test signs in.
        FirebaseAuth.getInstance().signOut();
        // Picasso.get() takes its context from this provider, which is not created by itself here.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    static MainActivity startMain() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Database listeners post to the main looper, so the first reads land only after idling.
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Counts notifyDataSetChanged calls from now on; the caller reads the array later.
     */
    static int[] refreshes(RecyclerView grid) {
        int[] count = {0};
        grid.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                count[0]++;
            }
        });
        return count;
    }
}
