package com.normevia.album;

import java.io.Serializable;

/**
 * One image of the album picker: its file path, whether it is picked, and the two ids the picker
 * read with it from MediaStore (the image's row id and the id of its folder).
 */
public class ImageItem implements Serializable {
    String path;
    boolean picked;
    long photoId;
    long bucketId;

    public ImageItem(String path, boolean picked, long photoId, long bucketId) {
        this.path = path;
        this.picked = picked;
        this.photoId = photoId;
        this.bucketId = bucketId;
    }

    public boolean hasPath(String path) {
        return this.path.equals(path);
    }
}
