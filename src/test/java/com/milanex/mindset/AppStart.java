package com.milanex.mindset;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.milanex.mindset.activities.MainActivity;

import org.junit.Test;

import java.util.Map;

/**
 * Starts the app as its host does, on sample data, and prints what the screen shows. Run with
 * `mvn -q test -Dtest=AppStart`; sign in as demo@mindset.app to see that user's favourites.
 */
public class AppStart extends AppHost {

    @Test
    public void start() {
        DatabaseReference reference = FirebaseDatabase.getInstance().getReference();
        // Recent shows least liked first, so its grid reads Forest, Desert, Lake.
        reference.child("Images").setValue(Map.of(
                "img1", Map.of("name", "Lake", "image", "https://example.com/lake.jpg", "like", 12, "download", 4),
                "img2", Map.of("name", "Forest", "image", "https://example.com/forest.jpg", "like", 3, "download", 1),
                "img3", Map.of("name", "Desert", "image", "https://example.com/desert.jpg", "like", 7, "download", 2)));
        reference.child("Users/demo-mindset-app/liked_images").setValue(Map.of(
                "l1", "https://example.com/lake.jpg"));

        MainActivity activity = startMain();
        ViewPager pager = activity.findViewById(R.id.main_pager);
        RecyclerView grid = activity.findViewById(R.id.recent_recycler);
        // With this data it prints page Recent and 3 images.
        System.out.println("Mindset started: page " + pager.getAdapter().getPageTitle(pager.getCurrentItem())
                + " open, its grid holds " + grid.getAdapter().getItemCount() + " images");
    }
}
