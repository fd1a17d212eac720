/*
 * Holds one item shown in a content grid: a numeric id, key, data and URL strings, MIME type,
 * album-art URL and artist, a checked flag, a directory flag, and the
 * ContentGridAdapter.ViewHolder it is tied to. There is no logic beyond getters, setters and
 * toString.
 */
package com.lge.app2.view;

import com.lge.app2.adapter.ContentGridAdapter;

public class ThumbImageInfo {
    private long id;
    private String key;
    private String data;
    private String url;
    private boolean checkedState;
    private boolean isDirectory;
    private String mimetype;
    private String album_art_url;

    private String artist;

    /**
     * Link from the item back to the ContentGridAdapter row holder it was given; it stays null
     * after the no-argument constructor.
     */
    private ContentGridAdapter.ViewHolder viewHolder;

    /**
     * Leaves every string and the holder null, both flags false and id 0, so callers fill it
     * through setters.
     */
    public ThumbImageInfo() {
    }

    /**
     * Parameter order differs from field order: mimeType follows url, the two flags come after
     * album_art_url, and artist and the holder come last. Several adjacent String parameters means
     * a swapped argument still compiles.
     */
    public ThumbImageInfo(long id, String key, String data, String url, String mimeType, String album_art_url, boolean checkedState, boolean isDirectory, String artist, ContentGridAdapter.ViewHolder viewHolder) {
        this.id = id;
        this.key = key;
        this.data = data;
        this.url = url;
        this.checkedState = checkedState;
        this.isDirectory = isDirectory;
        this.mimetype = mimeType;
        this.album_art_url = album_art_url;
        this.artist = artist;
        this.viewHolder = viewHolder;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getCheckedState() {
        return checkedState;
    }

    public void setCheckedState(boolean checkedState) {
        this.checkedState = checkedState;
    }

    public boolean getIsDirectory() {
        return isDirectory;
    }

    public void setIsDirectory(boolean isDirectory) {
        this.isDirectory = isDirectory;
    }

    public String getMimetype() {
        return mimetype;
    }

    public void setMimetype(String mimetype) {
        this.mimetype = mimetype;
    }

    public String getAlbum_art_url() {
        return album_art_url;
    }

    public void setAlbum_art_url(String album_art_url) {
        this.album_art_url = album_art_url;
    }

    public void setArtist(String artist) {
        this.artist = artist;
    }

    public String getArtist() {
        return artist;
    }

    public void setViewHolder(ContentGridAdapter.ViewHolder holder) {
        this.viewHolder = holder;
    }

    public ContentGridAdapter.ViewHolder getViewHolder() {
        return this.viewHolder;
    }

    /**
     * Leaves out artist and the view holder, so log lines built from it never show them.
     */
    @Override
    public String toString() {
        return "ThumbImageInfo{" +
                "id=" + id +
                ", key='" + key + '\'' +
                ", data='" + data + '\'' +
                ", checkedState=" + checkedState +
                ", isDirectory=" + isDirectory +
                ", url='" + url + '\'' +
                ", mimetype='" + mimetype + '\'' +
                ", album_art_url='" + album_art_url + '\'' +
                '}';
    }
}
