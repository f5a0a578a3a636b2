/*
 * Shows image entries as tiles, each built from a DataHolder with a name, image URL, like count
 * and download count. Picasso loads the URL into a 640 square. A tap passes all four values to
 * FullAct with the tag "recent". RecentFragment fills the list in query order and notifies the
 * adapter after each change.
 */
package com.milanex.mindset.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milanex.mindset.R;
import com.milanex.mindset.activities.FullAct;
import com.milanex.mindset.classes.DataHolder;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class AdapterRecent extends RecyclerView.Adapter<AdapterRecent.ViewHolder> {

    // Variables
    private Context rAdapterContext;
    /**
     * Typed as List although the constructor asks for an ArrayList. It is the fragment's own list,
     * refilled in place on each database change.
     */
    private List<DataHolder> aList;

    // Constructor
    public AdapterRecent(Context rAdapterContext, ArrayList<DataHolder> list) {
        this.rAdapterContext = rAdapterContext;
        this.aList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating the layout
        View view = LayoutInflater.from(rAdapterContext).inflate(R.layout.la_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Receiving data
        final DataHolder ld = aList.get(i);
        final String imageName = ld.getName();
        final String imageUrl = ld.getImage();
        // These are ints, so they go into the intent as int extras under "like" and "download",
        // and the receiver has to read them back as ints.
        final int imageLikes = ld.getLikes();
        final int imageDownloads = ld.getDownloads();

        // Loading images
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.placeholder)
                .resize(640, 640)
                .centerCrop()
                .into(viewHolder.list_item_image);

        viewHolder.list_item_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sending full screen image to FullAct
                Intent intent = new Intent(rAdapterContext, FullAct.class);
                intent.putExtra("image", imageUrl);
                intent.putExtra("like", imageLikes);
                intent.putExtra("download", imageDownloads);
                intent.putExtra("name", imageName);
                intent.putExtra("tag", "recent");
                rAdapterContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return aList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView list_item_image;
        RelativeLayout list_item_parent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            list_item_image = itemView.findViewById(R.id.list_item_image);
            list_item_parent = itemView.findViewById(R.id.list_item_parent);
        }
    }
}
