package com.milanex.mindset.classes;

/**
 * One image of the Images node, filled by the database from its keys name, image, like and
 * download.
 */
public class DataHolder {

    // Variables
    private String name;
    private String image;
    private int like;
    private int download;

    public void setName(String name) {
        this.name = name;
    }

    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Setter names follow the database keys like and download; the getters use other names.
     */
    public void setLike(int like) {
        this.like = like;
    }

    public void setDownload(int download) {
        this.download = download;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public int getLikes() {
        return like;
    }

    public int getDownloads() {
        return download;
    }
}
