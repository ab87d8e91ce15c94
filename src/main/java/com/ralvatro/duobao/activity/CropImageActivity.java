/*
 * Crops the image given as the intent's data: the largest centred area with the requested
 * aspectX:aspectY ratio, scaled to outputX by outputY when those extras are set (the extras of a
 * "com.android.camera.action.CROP" request). The result is shown; on confirm SaveBitmapRunnable
 * saves it off the main thread and SaveResultRunnable answers with the saved file's Uri.
 */
package com.ralvatro.duobao.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;

public class CropImageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the loading dialog while the crop is saved; SaveResultRunnable dismisses it.
     */
    CropImagePresenter presenter;

    private ImageView cropImage;
    private Bitmap croppedBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_image);
        croppedBitmap = crop(loadBitmap(getIntent().getData()));
        if (croppedBitmap == null) {
            showToast2("图片读取失败");
            finish();
            return;
        }
        cropImage.setImageBitmap(croppedBitmap);
    }

    @Override
    protected void initView() {
        cropImage = (ImageView) findViewById(R.id.crop_image);
        findViewById(R.id.crop_cancel).setOnClickListener(this);
        findViewById(R.id.crop_confirm).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        presenter = new CropImagePresenter(this, this);
    }

    private Bitmap loadBitmap(Uri uri) {
        try {
            return MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Cuts the centred area of the requested ratio (the whole image without one) and scales it to
     * the requested output size (kept as cut without one).
     */
    private Bitmap crop(Bitmap source) {
        if (source == null) {
            return null;
        }
        int aspectX = getIntent().getIntExtra("aspectX", 0);
        int aspectY = getIntent().getIntExtra("aspectY", 0);
        int width = source.getWidth();
        int height = source.getHeight();
        if (aspectX > 0 && aspectY > 0) {
            if (width * aspectY > height * aspectX) {
                width = height * aspectX / aspectY;
            } else {
                height = width * aspectY / aspectX;
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (source.getWidth() - width) / 2, (source.getHeight() - height) / 2, width, height);
        int outputX = getIntent().getIntExtra("outputX", 0);
        int outputY = getIntent().getIntExtra("outputY", 0);
        if (outputX > 0 && outputY > 0) {
            return Bitmap.createScaledBitmap(cut, outputX, outputY, true);
        }
        return cut;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.crop_confirm:
                presenter.showLoading("正在保存图片...", false);
                new Thread(new SaveBitmapRunnable(this, croppedBitmap)).start();
                break;
            case R.id.crop_cancel:
                setResult(RESULT_CANCELED);
                finish();
                break;
        }
    }
}
