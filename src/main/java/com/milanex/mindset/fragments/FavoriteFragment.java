/*
 * Shows the signed in user's liked images. With a user signed in, onCreateView points mReference
 * at Users/<uid>/liked_images, attaches a value listener through RetrieveData and gives favList to
 * AdapterFavourite. On each change the listener replaces favList with the node's string children,
 * toggles the no item view and notifies the adapter. onResume attaches a fresh listener, and
 * onDestroyView detaches it. The get started button opens LoginDialogueAct whether or not anyone
 * is signed in.
 */
package com.milanex.mindset.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import com.milanex.mindset.R;
import com.milanex.mindset.activities.LoginDialogueAct;
import com.milanex.mindset.adapters.AdapterFavourite;
import com.milanex.mindset.classes.FireUtils;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class FavoriteFragment extends Fragment {

    // Variables
    private View favLoggedView, noItem;
    /**
     * Log tag used by onCancelled when the liked images read fails.
     */
    private static final String TAG = "Custom Error: ";
    private Context favoriteContext;
    private ProgressBar favProgress;
    /**
     * Stays null when no user was signed in at view creation; onDestroyView checks for that. A
     * sign in made later sets it only when the view is created again.
     */
    private DatabaseReference mReference;
    private FirebaseAuth mAuth;
    private AdapterFavourite fAdapter;
    private ArrayList<String> favList;
    /**
     * Holds the listener attached last. onResume and onDestroyView remove exactly this instance,
     * so RetrieveData must store each new listener here.
     */
    private ValueEventListener favListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflating the fragment layout
        View view = inflater.inflate(R.layout.frag_favorite, container, false);

        favLoggedView = view.findViewById(R.id.fav_logged_view);
        Button favBtn = view.findViewById(R.id.fav_get_started_btn);
        View favLoginView = view.findViewById(R.id.fav_login_view);
        favProgress = view.findViewById(R.id.fav_progress);
        noItem = view.findViewById(R.id.fav_no_item);

        favoriteContext = getActivity();

        mAuth = FirebaseAuth.getInstance();
        // Checked once per view creation, so a sign in made from LoginDialogueAct only shows here
        // once the view is built again.
        if (mAuth.getCurrentUser() != null) {
            favLoginView.setVisibility(View.GONE);
            favLoggedView.setVisibility(View.VISIBLE);
            // fireUserId reads the current user again, and that user was just checked to be non
            // null.
            String refUser = FireUtils.fireUserId();
            mReference = FireUtils.fireDatabase().getReference("Users").child(refUser).child("liked_images");
            RecyclerView favLikedRecycler = view.findViewById(R.id.liked_recycler);
            favList = new ArrayList<>();
            GridLayoutManager layoutManager = new GridLayoutManager(favoriteContext, 2);
            favLikedRecycler.setLayoutManager(layoutManager);
            favLikedRecycler.setHasFixedSize(true);

            // The adapter is created right after this call. onDataChange calls
            // fAdapter.notifyDataSetChanged, so it relies on fAdapter being set when the first
            // result arrives.
            RetrieveData();
            fAdapter = new AdapterFavourite(favoriteContext, favList);
            favLikedRecycler.setAdapter(fAdapter);

        }

        // LoginDialogueAct launching
        favBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the activity captured in onCreateView to start the login screen.
                Intent intent = new Intent(favoriteContext, LoginDialogueAct.class);
                favoriteContext.startActivity(intent);
            }
        });

        return view;
    }

    @Override
    public void onResume() {
        // The null check skips users who are not signed in; the clear avoids duplicate rows on
        // reload, and the old listener is replaced.
        if (favList != null && !favList.isEmpty()) {
            favList.clear();
            mReference.removeEventListener(favListener);
            RetrieveData();
        }
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The listener goes with the view it fills.
        if (mReference != null) {
            mReference.removeEventListener(favListener);
        }
        super.onDestroyView();
    }

    private void RetrieveData() {
        favListener = mReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                favList.clear();
                // With no likes the grid is hidden and the no item view shown, else the reverse.
                if(!dataSnapshot.hasChildren()){
                    // Showing noItem hides favLoggedView, the same container made visible in
                    // onCreateView, so the grid and the no item view never show together.
                    noItem.setVisibility(View.VISIBLE);
                    favLoggedView.setVisibility(View.GONE);
                } else {
                    noItem.setVisibility(View.GONE);
                    favLoggedView.setVisibility(View.VISIBLE);
                }

                // Each child is appended to the list cleared above, so a repeated callback adds no
                // duplicates.
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Each child value is read as a String, the image URL that AdapterFavourite
                    // loads; the child keys are not used.
                    String ld = snapshot.getValue(String.class);
                    favList.add(ld);
                }
                // Hidden after the first result, whether or not anything was liked.
                favProgress.setVisibility(View.GONE);
                fAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read is logged and the spinner hidden.
                Log.e(TAG, databaseError.getMessage() + " - No RetrieveData() method");
                favProgress.setVisibility(View.GONE);
            }
        });
    }
}
