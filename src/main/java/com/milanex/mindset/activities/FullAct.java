package com.milanex.mindset.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.milanex.mindset.R;
import com.squareup.picasso.Picasso;

/**
 * Shows one image full screen; images from the recent list also show their name, likes and
 * downloads.
 */
public class FullAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_full);
        // A missing like or download extra shows as 0, and a missing name leaves the name field
        // empty.
        Intent intent = getIntent();

        // The image extra is a web link or a file uri, both as a string
        ImageView fullImage = findViewById(R.id.full_image);
        // Picasso loads in the background, so the placeholder shows first and the view fills in
        // later.
        Picasso.get()
                .load(intent.getStringExtra("image"))
                .placeholder(R.drawable.placeholder)
                .into(fullImage);

        // Only the recent list sends a name and the counts, as ints
        if ("recent".equals(intent.getStringExtra("tag"))) {
            ((TextView) findViewById(R.id.full_name)).setText(intent.getStringExtra("name"));
            ((TextView) findViewById(R.id.full_like)).setText(intent.getIntExtra("like", 0) + " likes");
            ((TextView) findViewById(R.id.full_download)).setText(intent.getIntExtra("download", 0) + " downloads");
            // With any other tag, or none, the info block keeps the layout's visibility, which the
            // tests find gone.
            findViewById(R.id.full_info).setVisibility(View.VISIBLE);
        }
    }
}
