/*
 * Serializable list of images with a picked flag each, in insertion order; positions match the
 * order of addImage calls, and each lookup by path acts on the first match only.
 */
package com.normevia.album;

import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;

public class PickedImageList implements Serializable {

    public ArrayList<ImageItem> getImages() {
        // Returns the live list, so changes through it affect this object.
        return images;
    }

    private ArrayList<ImageItem> images = new ArrayList<>();

    public void addImage(String imagePath, long photoId, long bucketId) {
        ImageItem image = new ImageItem(imagePath, false, photoId, bucketId);
        images.add(image);
    }


    public void pickImage(String imagePath) {
        for (ImageItem image : images) {
            if (image.hasPath(imagePath)) {
                if (image.picked) {
                    // Picking an already picked image only logs; the flag is set either way, and
                    // an unknown path changes nothing.
                    Log.e("zhao", "this image is picked!!!");
                }
                image.picked = true;
                break;
            }
        }
    }

    public void unpickImage(String imagePath) {
        for (ImageItem image : images) {
            if (image.hasPath(imagePath)) {
                if (!image.picked) {
                    Log.e("zhao", "this image isn't picked!!!");
                }
                image.picked = false;
                break;
            }
        }
    }

    public void toggleAt(int position) {
        ImageItem image = images.get(position);
        // An index outside the list throws IndexOutOfBoundsException from ArrayList.get.
        image.picked = !image.picked;
    }

    public void toggleByPath(String path) {
        for (ImageItem image : images) {
            // Matches ignoring case, unlike pickImage and unpickImage which use hasPath.
            if (image.path.equalsIgnoreCase(path)) {
                image.picked = !image.picked;
                break;
            }
        }
    }

    public int getImageCount() {
        return images.size();
    }

    public String getImagePath(int position) {
        return images.get(position).path;
    }

    public boolean isPickedAt(int position) {
        return images.get(position).picked;
    }

}
