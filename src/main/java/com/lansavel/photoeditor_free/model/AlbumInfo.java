/*
 * Mutable holder whose fields are filled one by one through setters. bucketId has no setter and is
 * written directly.
 */
package com.lansavel.photoeditor_free.model;

/**
 * One album of the media index: its display name, the path of its cover photo and its bucket id.
 * AlbumAdapter also wraps single photo paths in it to count an album's photos.
 */
public class AlbumInfo {
    private String name;
    private String coverPath;
    public String bucketId;

    public AlbumInfo() {
    }

    /**
     * Path-only form: name and bucketId stay null.
     */
    public AlbumInfo(String path) {
        this.coverPath = path;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public String getBucketId() {
        return bucketId;
    }
}
