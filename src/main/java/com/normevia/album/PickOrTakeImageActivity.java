/*
 * The MediaStore load fills folders once in onCreate. images points at one of them and is what
 * PickImageAdapter reads, so switching folders only repoints it and notifies the adapter.
 * pickedPaths is the ordered record of the selection: each toggle flips the shown folder's flag,
 * then copies it by path into every other folder, so a pick shows in whichever folder is open. The
 * panel's state lives in slideShown, which the folder button, mask, folder choice and back key
 * read or reset.
 */
package com.normevia.album;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Album picker. Shows the device's images, newest first, after a camera cell, and lets the user
 * pick up to "extra_nums" of them. Done returns the picked paths as the list extra "data" with
 * result code PhotoUtils.pickRequestCode; a photo taken with the camera cell is returned at once,
 * after the paths already picked. The folder button slides up a panel of image folders
 * (slideLayout, over the fading maskView) that narrows the grid to one folder.
 */
public class PickOrTakeImageActivity extends Activity implements View.OnClickListener, AdapterView.OnItemClickListener {

    View slideLayout;
    View maskView;
    private GridView imageGrid;
    private ListView folderList;
    private TextView folderButton;
    private TextView doneButton;

    /**
     * Most images that may be picked.
     */
    private int maxNums;
    private ArrayList<String> pickedPaths = new ArrayList<>();
    /**
     * Folder 0 holds every image; the others one folder each. All of them keep their picked flags
     * in step with pickedPaths.
     */
    private ArrayList<PickedImageList> folders = new ArrayList<>();
    private ArrayList<String> folderNames = new ArrayList<>();
    /**
     * The folder the grid shows.
     */
    PickedImageList images;
    private PickImageAdapter adapter;
    private boolean slideShown = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_or_take_image);
        // Without the extra, at most one image may be picked.
        maxNums = getIntent().getIntExtra("extra_nums", 1);

        slideLayout = findViewById(R.id.pick_slide_layout);
        maskView = findViewById(R.id.pick_mask_view);
        imageGrid = (GridView) findViewById(R.id.pick_image_grid);
        folderList = (ListView) findViewById(R.id.pick_folder_list);
        folderButton = (TextView) findViewById(R.id.pick_folder_button);
        doneButton = (TextView) findViewById(R.id.pick_done_button);

        findViewById(R.id.pick_back_button).setOnClickListener(this);
        findViewById(R.id.pick_preview_button).setOnClickListener(this);
        folderButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        maskView.setOnClickListener(this);

        loadImages();
        // loadImages adds folder 0 before querying, so folder 0 exists even when the query gives
        // no cursor.
        images = folders.get(0);
        adapter = new PickImageAdapter(this);
        imageGrid.setAdapter(adapter);
        imageGrid.setOnItemClickListener(this);

        ArrayList<String> labels = new ArrayList<>();
        for (int i = 0; i < folders.size(); i++) {
            // Rows are built in folder order, so a row's position is also its index in folders and
            // folderNames; a folder "Camera" of 12 images reads "Camera (12)".
            labels.add(folderNames.get(i) + " (" + folders.get(i).getImageCount() + ")");
        }
        folderList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, labels));
        folderList.setOnItemClickListener(this);

        folderButton.setText(folderNames.get(0));
        updateDoneButton();
    }

    /**
     * Reads every image from MediaStore into folder 0 and into the folder of its bucket.
     */
    private void loadImages() {
        folders.add(new PickedImageList());
        folderNames.add(getString(R.string.album_all_images));
        Map<Long, PickedImageList> buckets = new HashMap<>();
        // DATE_ADDED descending puts the newest first in every folder, since folders fill in
        // cursor order.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                        MediaStore.Images.Media.BUCKET_ID, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        while (cursor.moveToNext()) {
            long id = cursor.getLong(0);
            String path = cursor.getString(1);
            long bucketId = cursor.getLong(2);
            folders.get(0).addImage(path, id, bucketId);
            // A bucket met for the first time gets a new list, appended to folders with its
            // display name appended to folderNames at the same index.
            PickedImageList bucket = buckets.get(bucketId);
            if (bucket == null) {
                bucket = new PickedImageList();
                buckets.put(bucketId, bucket);
                folders.add(bucket);
                folderNames.add(cursor.getString(3));
            }
            bucket.addImage(path, id, bucketId);
        }
        cursor.close();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (parent == folderList) {
            images = folders.get(position);
            folderButton.setText(folderNames.get(position));
            adapter.notifyDataSetChanged();
            // Back to the top, since grid positions now mean another folder's images.
            imageGrid.setSelection(0);
            hideSlide();
        } else if (position == 0) {
            // The camera cell
            if (pickedPaths.size() >= maxNums) {
                showMaxToast();
            } else {
                // The limit was checked first because a taken photo is added to the picks and
                // returned in onActivityResult without another check.
                PhotoUtils.takePhoto(this);
            }
        } else {
            togglePicked(position - 1);
        }
    }

    private void togglePicked(int index) {
        String path = images.getImagePath(index);
        // Only a new pick is checked, so unpicking always works: with maxNums 3 and three picked,
        // tapping a picked cell unpicks it, tapping an unpicked one shows the toast.
        if (!images.isPickedAt(index) && pickedPaths.size() >= maxNums) {
            showMaxToast();
            return;
        }
        images.toggleAt(index);
        boolean picked = images.isPickedAt(index);
        if (picked) {
            pickedPaths.add(path);
        } else {
            // remove(Object) drops the first equal path.
            pickedPaths.remove(path);
        }
        // Each image sits in folder 0 and in its bucket's folder, so the copy not shown in the
        // grid gets the same flag by path.
        for (PickedImageList folder : folders) {
            if (folder != images) {
                if (picked) {
                    folder.pickImage(path);
                } else {
                    folder.unpickImage(path);
                }
            }
        }
        // The grid and the count are refreshed once all folders agree.
        adapter.notifyDataSetChanged();
        updateDoneButton();
    }

    private void showMaxToast() {
        Toast.makeText(this, getString(R.string.album_max_nums, maxNums), Toast.LENGTH_SHORT).show();
    }

    private void updateDoneButton() {
        doneButton.setText(getString(R.string.album_done, pickedPaths.size(), maxNums));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.pick_back_button) {
            finish();
        } else if (id == R.id.pick_done_button) {
            finishWithPicked();
        } else if (id == R.id.pick_folder_button) {
            if (slideShown) {
                hideSlide();
            } else {
                showSlide();
            }
        } else if (id == R.id.pick_mask_view) {
            hideSlide();
        } else if (id == R.id.pick_preview_button) {
            if (pickedPaths.isEmpty()) {
                Toast.makeText(this, R.string.album_none_picked, Toast.LENGTH_SHORT).show();
            } else {
                Intent intent = new Intent(this, PickBigImagesActivity.class);
                // The preview lists the picked paths in the order they were picked.
                intent.putStringArrayListExtra("extra_images", pickedPaths);
                startActivity(intent);
            }
        }
    }

    private void finishWithPicked() {
        Intent data = new Intent();
        // With nothing picked, an empty list is returned.
        data.putStringArrayListExtra("data", pickedPaths);
        setResult(PhotoUtils.pickRequestCode, data);
        finish();
    }

    /**
     * Slides the folder panel up from 400 dp below the bottom while the mask fades in.
     */
    private void showSlide() {
        // The flag flips before animating, so a tap during the 300 ms slide already runs the
        // opposite one.
        slideShown = true;
        maskView.setVisibility(View.VISIBLE);
        // The range is in pixels: at density 2, 400 dp runs from -800 to 0, fed frame by frame to
        // SlideMarginListener.
        ValueAnimator animator = ValueAnimator.ofInt(-(int) DisplayUtils.dpToPx(this, 400), 0);
        animator.addUpdateListener(new SlideMarginListener(this));
        animator.setDuration(300);
        animator.start();
    }

    /**
     * Slides the folder panel back down; SlideHideListener hides the mask on the way.
     */
    private void hideSlide() {
        slideShown = false;
        ValueAnimator animator = ValueAnimator.ofInt(0, -(int) DisplayUtils.dpToPx(this, 400));
        animator.addUpdateListener(new SlideHideListener(this));
        animator.setDuration(300);
        animator.start();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open panel first and leaves the activity only when the panel is closed.
        if (slideShown) {
            hideSlide();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = PhotoUtils.onTakePhotoResult(this, requestCode, resultCode, data);
        // A null path leaves the picker open; otherwise the photo is added after the earlier picks
        // and all are returned.
        if (path != null) {
            pickedPaths.add(path);
            finishWithPicked();
        }
    }
}
