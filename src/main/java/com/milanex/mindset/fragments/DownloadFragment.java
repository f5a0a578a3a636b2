/*
 * Lists the files in the Mindset folder of external storage as a two-column grid. onCreateView
 * finds the views, fills downList through RetrieveData and hands that same list to
 * AdapterDownload. onResume clears and refills the list when it already holds items, so the grid
 * reflects the folder again. RetrieveData switches between the grid, the spinner and the empty
 * view, depending on whether the folder exists and has files.
 */
package com.milanex.mindset.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.milanex.mindset.R;
import com.milanex.mindset.adapters.AdapterDownload;
import com.milanex.mindset.classes.DataDownload;

import java.io.File;
import java.util.ArrayList;

public class DownloadFragment extends Fragment {

    // Variables
    private ProgressBar downProgress;
    private View downEmptyView;
    private RelativeLayout downView;
    /**
     * One list for the fragment's view. RetrieveData only appends to it and the adapter reads it,
     * so it has to be cleared before any reload.
     */
    private ArrayList<DataDownload> downList;
    private AdapterDownload mAdapter;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {

        // Inflating the fragment layout
        View view = inflater.inflate(R.layout.frag_download, container, false);
        downProgress = view.findViewById(R.id.down_progress);
        downEmptyView = view.findViewById(R.id.down_empty_view);
        downView = view.findViewById(R.id.down_view);
        RecyclerView mRecyclerView = view.findViewById(R.id.down_recycler);

        // ArrayList initialized
        downList = new ArrayList<>();

        FragmentActivity fragmentActivity = getActivity();

        GridLayoutManager mLayoutManager = new GridLayoutManager(fragmentActivity, 2);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Fills downList before the adapter is made, so the first layout already has every file
        // and no notify is needed here.
        RetrieveData();
        mAdapter = new AdapterDownload(fragmentActivity, downList);
        mRecyclerView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onResume() {
        // Only a list that already holds files is reloaded. The order is clear, refill, notify,
        // because RetrieveData appends to whatever is there.
        if (downList != null && !downList.isEmpty()) {
            downList.clear();
            RetrieveData();
            mAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    private void RetrieveData() {

        // Getting the path
        String path = Environment.getExternalStorageDirectory().toString() + "/Mindset";
        File fileCur = new File(path);

        // Sending out empty view
        if (!fileCur.exists()) {
            downView.setVisibility(View.GONE);
            downProgress.setVisibility(View.GONE);
            downEmptyView.setVisibility(View.VISIBLE);
        }

        // Checking file path
        if (fileCur.exists()) {
            File[] list = fileCur.listFiles();
            // An empty folder shows the empty view and hides the spinner.
            if (list.length == 0) {
                downView.setVisibility(View.GONE);
                downProgress.setVisibility(View.GONE);
                downEmptyView.setVisibility(View.VISIBLE);
            }
            // Adds one DataDownload per folder entry, with its name and a file Uri, in whatever
            // order listFiles returns. The spinner is hidden as soon as any entry is added.
            for (File file : list) {
                DataDownload ld = new DataDownload();
                ld.setName(file.getName());
                ld.setUri(Uri.fromFile(file));
                downList.add(ld);
                downProgress.setVisibility(View.GONE);
            }
        }

    }
}
