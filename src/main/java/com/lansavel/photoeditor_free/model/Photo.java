/*
 * Immutable pair of an index and a file path, both set once in the constructor.
 */
package com.lansavel.photoeditor_free.model;

/**
 * A photo of the library list; id is its index in the album's path list.
 */
public class Photo {
    private int id;
    private String path;

    public Photo(int id, String path) {
        this.id = id;
        this.path = path;
    }

    public int getId() {
        return id;
    }

    public String getPath() {
        return path;
    }
}
