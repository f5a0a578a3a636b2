/*
 * Shows the user's liked images, given as plain URL strings, in the same tile layout as the other
 * adapters. Picasso loads each string into a 640 square, and a tap sends it to FullAct tagged
 * "favorite". Only the URL travels, so this grid passes no name or counts. FavoriteFragment owns
 * the list, refills it from the database and calls notifyDataSetChanged.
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
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class AdapterFavourite extends RecyclerView.Adapter<AdapterFavourite.ViewHolder> {

    // Variables
    private Context rAdapterContext;
    /**
     * The same list object FavoriteFragment clears and refills. The constructor keeps the
     * reference, so changes show up here after a notify.
     */
    private ArrayList<String> aList;

    // Constructor
    public AdapterFavourite(Context rAdapterContext, ArrayList<String> aList) {
        this.rAdapterContext = rAdapterContext;
        this.aList = aList;
    }

    @NonNull
    @Override
    public AdapterFavourite.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating the layout
        View view = LayoutInflater.from(rAdapterContext).inflate(R.layout.la_list_item, viewGroup, false);
        return new AdapterFavourite.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterFavourite.ViewHolder viewHolder, int i) {
        // Captured by the click listener below. It is read again on each bind, so a recycled
        // holder always points at the URL it currently shows.
        final String imageUrl = aList.get(i);

        // Loading images
        Picasso.get()
                .load(imageUrl)
                .placeholder(R.drawable.placeholder)
                .resize(640, 640)
                .centerCrop()
                .into(viewHolder.list_item_fav_image);

        viewHolder.list_item_parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Sending full screen image to FullAct
                Intent intent = new Intent(rAdapterContext, FullAct.class);
                intent.putExtra("image", imageUrl);
                intent.putExtra("tag", "favorite");
                rAdapterContext.startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return aList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Found by the shared list_item_image id in la_list_item; only the field name differs from
         * the other adapters.
         */
        ImageView list_item_fav_image;
        RelativeLayout list_item_parent;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            list_item_fav_image = itemView.findViewById(R.id.list_item_image);
            list_item_parent = itemView.findViewById(R.id.list_item_parent);
        }
    }
}
