/*
 * Shows every entry under the Images node as a two-column grid, ordered by each entry's like
 * child. onCreateView builds the query, warns if there is no network, creates mList and attaches a
 * lasting value listener through RetrieveData. It then hands the list to AdapterRecent. Each
 * snapshot refills the list with DataHolder objects and notifies the adapter. onDestroyView
 * detaches the listener. checkNetwork only warns: the query is attached whether or not a network
 * is present.
 */
package com.milanex.mindset.fragments;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.milanex.mindset.R;
import com.milanex.mindset.adapters.AdapterRecent;
import com.milanex.mindset.classes.DataHolder;
import com.milanex.mindset.classes.FireUtils;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.Query;
import com.google.firebase.database.ValueEventListener;

import java.util.ArrayList;

public class RecentFragment extends Fragment {

    // Variables
    private Query popularQuery;
    private ProgressBar mBar;
    private ArrayList<DataHolder> mList;
    private AdapterRecent mAdapter;
    /**
     * onDestroyView needs this exact instance to remove it from popularQuery.
     */
    private ValueEventListener mListener;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        // Inflating the fragment layout
        View view = inflater.inflate(R.layout.frag_recent, container, false);

        // Initializing progress bar
        mBar = view.findViewById(R.id.recent_progress);
        RecyclerView mRecyclerView = view.findViewById(R.id.recent_recycler);
        // Sorts ascending by the like value: with likes of 3, 10 and 7, the grid shows 3, 7, 10,
        // least liked first. Entries with no like child come before all the others.
        popularQuery = FireUtils.fireDatabase().getReference("Images").orderByChild("like");
        FragmentActivity fragmentActivity = getActivity();

        // Runs after mBar is found, since with no network it hides the spinner. show() does not
        // block, so the steps below still run while the dialog is open.
        checkNetwork();

        mList = new ArrayList<>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(fragmentActivity, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        RetrieveData();
        mAdapter = new AdapterRecent(fragmentActivity, mList);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The listener goes with the view it fills.
        popularQuery.removeEventListener(mListener);
        super.onDestroyView();
    }

    private void RetrieveData() {
        // The listener stays attached while the view lives, so each database change refills mList
        // with the whole result.
        mListener = popularQuery.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Each snapshot carries the whole query result, so clearing first keeps each image
                // in the list only once.
                mList.clear();
                for (DataSnapshot snapshot : dataSnapshot.getChildren()) {
                    // Firebase maps each child's fields onto a DataHolder, and the objects are
                    // added in the order the query returns them.
                    DataHolder data = snapshot.getValue(DataHolder.class);
                    mList.add(data);
                }
                mAdapter.notifyDataSetChanged();
                mBar.setVisibility(View.GONE);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // A failed read is logged and the spinner hidden.
                Log.w("custom", "Failed firebase.", databaseError.toException());
                mBar.setVisibility(View.GONE);
            }
        });
    }

    //Checking for network
    private void checkNetwork() {
        // Here getContext is the hosting activity. getActiveNetworkInfo gives null when there is
        // no default network.
        ConnectivityManager connMgr = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        // A network that exists but is not connected is treated the same as no network at all.
        if (networkInfo == null || !networkInfo.isConnected()) {
            mBar.setVisibility(View.GONE);
            new AlertDialog.Builder(getContext()).setIcon(R.drawable.ic_network).setTitle("No Network")
                    .setMessage("Please enable network to use all functionality.")
                    .setPositiveButton("TRY AGAIN", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Checks again after the dismiss; if the device is still offline the
                            // dialog appears again, so the user can retry as often as needed. It
                            // does not touch the query.
                            checkNetwork();
                        }
                    })
                    .setNegativeButton("CONTINUE", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Leaves the grid as it is; the spinner was already hidden above.
                            dialog.dismiss();
                        }
                    }).show();
        }
    }
}
