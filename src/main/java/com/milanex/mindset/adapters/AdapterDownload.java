/*
 * Shows downloaded images as a grid of tiles. Each DataDownload in the list supplies a file Uri,
 * which Picasso loads into a cropped square. Tapping a tile opens FullAct with that Uri as a
 * string and the tag "download". The constructor keeps the caller's list by reference, so whoever
 * changes that list must call notifyDataSetChanged for the grid to follow.
 */
package com.milanex.mindset.adapters;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.milanex.mindset.R;
import com.milanex.mindset.activities.FullAct;
import com.milanex.mindset.classes.DataDownload;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdapterDownload extends RecyclerView.Adapter<AdapterDownload.ViewHolder> {

    // Variables
    private Context mContextDownload;
    /**
     * Shared with the caller: getItemCount and onBindViewHolder read it directly, so its current
     * size sets the number of tiles.
     */
    private List<DataDownload> dList;

    // Constructor
    public AdapterDownload(Context mContextDownload, List<DataDownload> dList) {
        this.mContextDownload = mContextDownload;
        this.dList = dList;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating the layout
        View view = LayoutInflater.from(mContextDownload).inflate(R.layout.la_list_item, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        // Final so the click listener below can capture it. Each bind sets a fresh listener, so a
        // recycled holder opens the image it now shows.
        final Uri imageUri = dList.get(i).getUri();
        // Loading images
        Picasso.get()
                .load(imageUri)
                .placeholder(R.drawable.placeholder)
                .resize(640, 640)
                .centerCrop()
                .into(viewHolder.list_item_image);

        viewHolder.list_item_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sending full screen image to FullAct
                Intent intent = new Intent(mContextDownload, FullAct.class);
                intent.putExtra("image", imageUri.toString());
                // FullAct gets "download" here, "favorite" from AdapterFavourite and "recent" from
                // AdapterRecent, so the tag tells it which grid sent the image.
                intent.putExtra("tag", "download");
                mContextDownload.startActivity(intent);

            }
        });
    }

    @Override
    public int getItemCount() {
        return dList.size();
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
