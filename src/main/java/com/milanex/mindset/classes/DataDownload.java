package com.milanex.mindset.classes;

import android.net.Uri;

/**
 * One file of the Mindset folder: its name and its uri.
 */
public class DataDownload {

    // Variables
    private String name;
    private Uri uri;

    public void setName(String name) {
        this.name = name;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    /**
     * Its string form is the image extra sent to FullAct.
     */
    public Uri getUri() {
        return uri;
    }
}
