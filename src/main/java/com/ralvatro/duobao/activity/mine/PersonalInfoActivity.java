/*
 * Shows the signed-in user's avatar, account, nickname and phone from UserInfoStore, and lets the
 * user change the name, phone or avatar. Name and phone edits run in ModifyNameActivity and
 * ModifyPhoneActivity. On RESULT_OK the home data is reloaded through HomePresenter, and
 * showLoginStatus redraws the screen from the store. An avatar change runs from the popup choice
 * to a gallery pick or a PhotoUtils capture, then the system crop activity, then a bitmap load and
 * an upload through CommonUtils.uploadImages. Each step reports back through onActivityResult,
 * which tells the steps apart by the request-code fields, and imageUri carries the current picture
 * from one step to the next.
 */
package com.ralvatro.duobao.activity.mine;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.ralvatro.duobao.R;
import com.ralvatro.duobao.base.BaseActivity;
import com.ralvatro.duobao.interfaces.CountCallback;
import com.ralvatro.duobao.mvp.modle.vo.LoginVo;
import com.ralvatro.duobao.mvp.presenter.impl.AccountPresenter;
import com.ralvatro.duobao.mvp.presenter.impl.HomePresenter;
import com.ralvatro.duobao.mvp.view.impl.LoginStatusView;
import com.ralvatro.duobao.mvp.view.impl.RefreshView;
import com.ralvatro.duobao.popup.TakePicPopup;
import com.ralvatro.duobao.store.UserInfoStore;
import com.ralvatro.duobao.utils.CommonUtils;
import com.ralvatro.duobao.utils.ImageUtils;
import com.ralvatro.duobao.widget.CircleImageView;
import com.normevia.album.PhotoUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Acts as its own click listener, as the CountCallback for TakePicPopup, and as the view for both
 * presenters, each of which is handed this.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, CountCallback, RefreshView, LoginStatusView {

    private View titleBar;
    private TextView backButton;
    private TextView titleText;
    private TextView rightText;
    private TextView rightSubText;
    private ImageView rightIcon;

    private LinearLayout avatarRow;
    private CircleImageView avatarImage;

    private LinearLayout accountRow;
    private TextView accountText;

    private LinearLayout nameRow;
    private TextView nameText;

    private LinearLayout phoneRow;
    private TextView phoneText;

    Resources resources;

    AccountPresenter avatarPresenter;
    private HomePresenter userInfoPresenter;

    private Intent launchIntent;

    /**
     * Built on the first avatar tap and reused after that, so it is null until the avatar row has
     * been clicked once.
     */
    private TakePicPopup takePicPopup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        // bindListeners and showUserInfo read view fields that initData assigns, so they rely on
        // initData having run by this point.
        bindListeners();
        showUserInfo();

    }


    @Override
    protected void initData() {
        // Cached once here; uploadAvatar reads it for its failure toasts.
        resources = getResources();

        titleBar = findViewById(R.id.title_bar);
        backButton = (TextView) findViewById(R.id.back_button);
        titleText = (TextView) findViewById(R.id.title_text);

        rightText = (TextView) findViewById(R.id.right_text);
        rightSubText = (TextView) findViewById(R.id.right_sub_text);
        rightIcon = (ImageView) findViewById(R.id.right_icon);

        avatarRow = (LinearLayout) findViewById(R.id.avatar_row);
        avatarImage = (CircleImageView) findViewById(R.id.avatar_image);

        accountRow = (LinearLayout) findViewById(R.id.account_row);
        accountText = (TextView) findViewById(R.id.account_text);

        nameRow = (LinearLayout) findViewById(R.id.name_row);
        nameText = (TextView) findViewById(R.id.name_text);

        phoneRow = (LinearLayout) findViewById(R.id.phone_row);
        phoneText = (TextView) findViewById(R.id.phone_text);

        titleText.setText(resources.getString(R.string.personal_info_title));
    }

    @Override
    protected void initView() {
        // Both presenters get this activity as their context and as their view interface.
        avatarPresenter = new AccountPresenter(this, this);
        userInfoPresenter = new HomePresenter(this, this);
    }

    private void bindListeners() {
        // All four rows share onClick, which dispatches on the view id; account_row has no case
        // there, so tapping it does nothing.
        avatarRow.setOnClickListener(this);
        accountRow.setOnClickListener(this);
        nameRow.setOnClickListener(this);
        phoneRow.setOnClickListener(this);
    }

    private void showUserInfo() {
        // Picasso shows ic_no_avatar while loading and again if the load fails, so a broken icon
        // URL still leaves a default picture.
        String imageUrl = UserInfoStore.getIcon();
        Picasso.with(this)
                .load(imageUrl)
                .placeholder(R.drawable.ic_no_avatar)
                .error(R.drawable.ic_no_avatar)
                .into(avatarImage);

        String account = UserInfoStore.getUserId();
        // TextUtils.isEmpty treats null and "" alike, so a missing value shows as an empty field
        // instead of reaching setText as null; name and phone below follow the same rule.
        account = TextUtils.isEmpty(account) ? "" : account;
        accountText.setText(account);

        String name = UserInfoStore.getNickName();
        name = TextUtils.isEmpty(name) ? "" : name;
        nameText.setText(name);

        String phone = UserInfoStore.getPhone();
        phone = TextUtils.isEmpty(phone) ? "" : phone;
        phoneText.setText(phone);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_row:
                if (takePicPopup == null) {
                    // The activity is passed both as context and as the CountCallback, so the
                    // user's choice in the popup arrives in onCount.
                    takePicPopup = new TakePicPopup(PersonalInfoActivity.this, PersonalInfoActivity.this);
                }
                takePicPopup.showPopup();
                break;
            case R.id.name_row:
                // The result comes back under requestModifyName, and only RESULT_OK triggers a
                // reload.
                launchIntent = new Intent(this, ModifyNameActivity.class);
                startActivityForResult(launchIntent, requestModifyName);
                break;
            case R.id.phone_row:
                launchIntent = new Intent(this, ModifyPhoneActivity.class);
                startActivityForResult(launchIntent, requestModifyPhone);
                break;
        }
    }

    /**
     * imageUri holds the picture being processed across the camera, gallery and crop steps;
     * avatarBitmap holds the cropped result until uploadAvatar sends it.
     */
    private Uri imageUri;
    private Bitmap avatarBitmap;

    /**
     * These codes must stay distinct, because onActivityResult tells the name, phone, camera,
     * gallery and crop results apart only by these values.
     */
    private final int requestModifyName = 0x030;
    private final int requestModifyPhone = 0x031;
    private final int requestCamera = 0x032;
    private final int requestGallery = 0x033;
    private final int requestCrop = 0x034;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Name and phone edits end in the same reload; a cancelled edit, or any code other than
        // RESULT_OK, changes nothing.
        if (requestCode == requestModifyName && resultCode == RESULT_OK) {
            userInfoPresenter.loadHome(true);
        } else if (requestCode == requestModifyPhone && resultCode == RESULT_OK) {
            userInfoPresenter.loadHome(true);
        } else if (requestCode == requestCamera && resultCode == RESULT_OK) {
            // This branch expects imageUri to point at the capture file already, and it uses the
            // URI's encoded path directly as a file-system path.
            String imagePath = imageUri.getEncodedPath();

            File file = new File(imageUri.getEncodedPath());
            ContentValues values = new ContentValues();
            // The captured file is registered in the external MediaStore images table with its
            // file name as title and description, JPEG as its type, its absolute path, and its
            // parent folder's name as bucket; for /sdcard/DCIM/a.jpg the bucket would be DCIM.
            values.put(MediaStore.Images.Media.TITLE, file.getName());
            values.put(MediaStore.Images.Media.DESCRIPTION, file.getName());
            values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
            values.put(MediaStore.MediaColumns.DATA, file.getAbsolutePath());

            File parentFile = new File(file.getParent());
            values.put(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME, parentFile.getName());
            getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            // imageUri is rebuilt as a file URI from the saved path before cropping.
            imageUri = Uri.fromFile(new File(imagePath));
            cropImage(imageUri);
        } else if (requestCode == requestGallery && resultCode == RESULT_OK) {
            // The picked content URI is kept in imageUri, but the crop is fed a file URI built
            // from the path that ImageUtils.resolvePhotoPath derives from the result intent.
            imageUri = data.getData();
            String photoPath = ImageUtils.resolvePhotoPath(this, data);
            cropImage(Uri.fromFile(new File(photoPath)));
        } else if (requestCode == requestCrop && resultCode == RESULT_OK) {
            // loadBitmap returns null if decoding fails, and uploadAvatar turns that into the
            // failure toast.
            avatarBitmap = loadBitmap(data.getData(), PersonalInfoActivity.this);

            uploadAvatar();
        }
        // This runs after the chain for every result, whatever its request code. When PhotoUtils
        // reports a photo path, that file becomes imageUri and goes to the crop step, which is how
        // pictures from PhotoUtils.takePhoto reach cropping.
        String path = PhotoUtils.onTakePhotoResult(this, requestCode, resultCode, data);
        if (path != null) {
            imageUri = Uri.fromFile(new File(path));
            cropImage(imageUri);
        }
    }

    @Override
    public void onCount(int position) {
        switch (position) {
            case 0:
                // Position 0 opens the system picker over external images; its result returns
                // under requestGallery.
                launchIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(launchIntent, requestGallery);
                break;
            case 1:
                // Position 1 hands the capture to PhotoUtils, and the onTakePhotoResult call at
                // the end of onActivityResult reads its result.
                PhotoUtils.takePhoto(PersonalInfoActivity.this);
                break;
            default:
                break;
        }
    }

    public Bitmap loadBitmap(Uri uri, Context context) {
        Bitmap bitmap = null;
        try {
            // Any exception while decoding is printed and swallowed, so the method returns null.
            bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public void cropImage(Uri uri) {
        // Asks for a square 300 by 300 JPEG and delivers the result to onActivityResult under
        // requestCrop.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //设置裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("scaleUpIfNeeded", true);
        //aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        //outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);
        // a new file, so the picked photo itself is not overwritten by the crop
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUtils.createImageUri(this));
        // With return-data off, the cropped image is not sent back in the intent extras, so the
        // crop branch reads it from the result's data URI.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCrop);
    }

    private void uploadAvatar() {
        if (avatarBitmap != null) {
            try {
                // The bitmap is first written to a file, because CommonUtils.uploadImages takes a
                // list of file paths; here the list always holds exactly one path.
                Uri saveUri = ImageUtils.saveBitmapAsUri(this, avatarBitmap);

                ArrayList<String> arrayList = new ArrayList<String>();
                arrayList.add(saveUri.getPath());
                CommonUtils.uploadImages(arrayList, new AvatarUploadCallback(this));
            } catch (IOException e) {
                e.printStackTrace();
                // A failure to save the file and a null bitmap both end with the same
                // avatar_upload_failed toast, and nothing is uploaded.
                showToast2(resources.getString(R.string.avatar_upload_failed));
            }
        } else {
            showToast2(resources.getString(R.string.avatar_upload_failed));
        }
    }

    @Override
    public void onIconUpdated() {
        // After the icon changes, the home data is reloaded the same way as after a name or phone
        // edit.
        userInfoPresenter.loadHome(true);
    }

    @Override
    public void showLoginStatus(LoginVo loginVo) {
        // The LoginVo argument is ignored and the screen is redrawn from UserInfoStore, so it
        // shows whatever the store holds when this is called.
        showUserInfo();
    }

    @Override
    public void onLogout() {

    }

}
