/*
 * Tests the Favourites page and the login dialog against the in-memory FirebaseAuth and
 * FirebaseDatabase. Signed out, the page shows a login view; signed in, it lists the links under
 * Users/<uid>/liked_images, and later writes there update it. Sign-in sets the current user at
 * once, so a test that needs a user signs in before starting MainActivity.
 */
package com.milanex.mindset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static androidx.test.platform.app.InstrumentationRegistry.getInstrumentation;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.milanex.mindset.activities.FullAct;
import com.milanex.mindset.activities.LoginDialogueAct;
import com.milanex.mindset.activities.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

public class FavoriteFragmentTest extends AppHost {

    private static final String EMAIL = "ann@example.com";

    private static MainActivity startOnFavourites() {
        MainActivity activity = startMain();
        ((ViewPager) activity.findViewById(R.id.main_pager)).setCurrentItem(1);
        idle();
        return activity;
    }

    private static String signIn() {
        FirebaseAuth.getInstance().signInWithEmailAndPassword(EMAIL, "secret");
        return FirebaseAuth.getInstance().getCurrentUser().getUid();
    }

    @Test
    public void signedOutShowsLoginViewWhoseButtonOpensLogin() {
        MainActivity activity = startOnFavourites();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fav_login_view).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.fav_logged_view).getVisibility());

        activity.findViewById(R.id.fav_get_started_btn).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginDialogueAct.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void loginRefusesEmptyFieldsAndSignsInAFilledPair() {
        LoginDialogueAct login = Robolectric.buildActivity(LoginDialogueAct.class).setup().get();
        EditText email = login.findViewById(R.id.login_email);
        EditText password = login.findViewById(R.id.login_password);
        // Only the password is filled, so the email check refuses the tap and no user gets signed
        // in.
        password.setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        idle();
        assertNotNull(email.getError());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        email.setText(EMAIL);
        // With an email present, clearing the password exercises the second check.
        password.setText("");
        login.findViewById(R.id.login_btn).performClick();
        idle();
        assertNotNull(password.getError());
        assertNull(FirebaseAuth.getInstance().getCurrentUser());

        password.setText("secret");
        login.findViewById(R.id.login_btn).performClick();
        idle();
        // The started MainActivity comes from the completion listener, which runs on the main
        // thread, hence the idle before these checks.
        assertNotNull(FirebaseAuth.getInstance().getCurrentUser());
        Intent intent = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signedInGridShowsLikedLinksAndOpensThemFullScreen() {
        String uid = signIn();
        FirebaseDatabase.getInstance().getReference("Users").child(uid).child("liked_images")
                .setValue(Map.of("a", "https://example.com/lake.jpg", "b", "https://example.com/forest.jpg"));
        // The likes are written before the page starts, so its first read already holds two links.
        MainActivity activity = startOnFavourites();
        RecyclerView grid = activity.findViewById(R.id.liked_recycler);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.GONE, activity.findViewById(R.id.fav_progress).getVisibility());

        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FullAct.class.getName(), intent.getComponent().getClassName());
        // Map.of gives no fixed order, but the tree stores keys sorted, so key a's lake link is
        // position 0 if the page keeps the snapshot's order.
        assertEquals("https://example.com/lake.jpg", intent.getStringExtra("image"));
        assertEquals("favorite", intent.getStringExtra("tag"));

        // After a resume, a new like refreshes the grid once
        getInstrumentation().callActivityOnPause(activity);
        getInstrumentation().callActivityOnResume(activity);
        idle();
        // The observer is registered after the resume has settled, so only refreshes from the new
        // like are counted. A listener added again on resume without the old one being removed
        // would make this count two.
        int[] refreshes = refreshes(grid);
        FirebaseDatabase.getInstance().getReference("Users").child(uid).child("liked_images/c")
                .setValue("https://example.com/desert.jpg");
        idle();
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(1, refreshes[0]);

        // Another account sees its own likes only
        FirebaseAuth.getInstance().signOut();
        FirebaseAuth.getInstance().signInWithEmailAndPassword("bob@example.com", "secret");
        grid = startOnFavourites().findViewById(R.id.liked_recycler);
        assertEquals(0, grid.getAdapter().getItemCount());
    }

    @Test
    public void signedInWithoutLikesShowsNoItemViewUntilALike() {
        String uid = signIn();
        MainActivity activity = startOnFavourites();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fav_no_item).getVisibility());
        // With no likes, the grid view is hidden and the no-item view shows instead.
        assertEquals(View.GONE, activity.findViewById(R.id.fav_logged_view).getVisibility());

        FirebaseDatabase.getInstance().getReference("Users").child(uid).child("liked_images/a")
                .setValue("https://example.com/lake.jpg");
        // The page sees this write through the listener it already holds, without being restarted.
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.fav_no_item).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fav_logged_view).getVisibility());
    }
}
