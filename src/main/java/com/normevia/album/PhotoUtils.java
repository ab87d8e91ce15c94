/*
 * takePhoto creates a file URI under external storage, saves its path in default SharedPreferences
 * under "tack_pic" and starts the camera with request code 0x22. onTakePhotoResult or onPickResult
 * later read that path back, check the file exists, trigger a media scan and hand back its path.
 * pickImages starts the picker activity with pickRequestCode, whose result onPickResult merges at
 * the front of the caller's list. loadRotatedBitmap decodes a file at reduced size, recompresses
 * it toward 512 KB and applies its EXIF rotation, while savePicList and restorePicList keep a path
 * list in a Bundle.
 */
package com.normevia.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class PhotoUtils {

    /**
     * Unreadable or missing EXIF leaves the angle at 0; only the three pure rotations are handled,
     * so mirrored orientations are not rotated.
     */
    public static Bitmap loadRotatedBitmap(String filePath) {
        int angle = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(filePath);
            //获取旋转角度
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    angle = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    angle = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    angle = 180;
                    break;
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
        // Arguments are maxHeight 480 then maxWidth 800; rotation runs after sampling so the
        // matrix works on the smaller bitmap.
        Bitmap bitmap = decodeSampledBitmap(filePath, 480, 800);
        bitmap = rotateBitmap(angle, bitmap);

        return bitmap;
    }

    /**
     * 将bitmap旋转按照指定的角度将其旋转
     *
     * @param angle  旋转的角度
     * @param bitmap 原图
     * @return
     */
    public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
        // A null input, as from a failed decode, yields null; otherwise a new bitmap is built from
        // the whole source through a rotation matrix with filtering, so 90 or 270 swap width and
        // height.
        Bitmap rotatedBitmap = null;
        if (bitmap == null)
            rotatedBitmap = null;
        else {
            int bwidth = bitmap.getWidth();
            int bHeight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postRotate(angle);
            Log.e("angle2=", "aa" + angle);
            rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bwidth, bHeight, matrix, true);
        }
        return rotatedBitmap;
    }

    /**
     * 根据实际的宽高按比例压缩图片
     *
     * @param filePath  图片的全路径
     * @param maxHeight 最大的高度
     * @param maxWidth  最大的宽度
     * @return
     */
    private static Bitmap decodeSampledBitmap(String filePath, int maxHeight, int maxWidth) {
        int inSampleSize = 1;
        // The first decode only fills outWidth and outHeight without allocating pixels; the flag
        // must be cleared before the real decode.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, options);

        options.inJustDecodeBounds = false;

        int width = options.outWidth;
        int height = options.outHeight;
        // The factor comes from the longer side by integer division: 4000x3000 against width 800
        // gives 5. A square image is sampled by its width.
        if (width >= height && width > maxWidth) {
            inSampleSize = options.outWidth / maxWidth;
        } else if (width < height && height > maxHeight) {
            // Portrait example: 3000x4000 against height 480 gives 8.
            inSampleSize = options.outHeight / maxHeight;
        }
        if (inSampleSize <= 0) {
            inSampleSize = 1;
        }
        // BitmapFactory treats the factor as a hint and rounds it down to a power of two, so 5
        // decodes as 4.
        options.inSampleSize = inSampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, options);
        // Quality compression keeps the pixel size and only limits the JPEG encoding to about 512
        // KB.
        bitmap = compressBitmap(bitmap, 512);
        return bitmap;
    }

    /**
     * 通过循环， 质量压缩图片大小
     *
     * @param bitmap     二进制图片
     * @param maxSizekiB 限制的最大大小 KB
     * @return 压缩后的图片
     */
    private static Bitmap compressBitmap(Bitmap bitmap, int maxSizekiB) {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        Bitmap bitmap1;
        if (bitmap == null)
            bitmap1 = null;
        else {
            // Quality starts at 100 and the loop's first pass re-encodes at 100 before stepping
            // 90, 80 and so on down to 0.
            int options = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);  //质量压缩方法，这里100表示不压缩，把压缩后的数据存放到baos中

            //循环判断如果压缩后图片是否大于maxSizekiB
            while (baos.toByteArray().length / 1024 > maxSizekiB && options >= 0) {
                baos.reset();//重置baos即清空baos
                bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);//这里压缩options%，把压缩后的数据存放到baos中
                options -= 10;//每次都减少10
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(baos.toByteArray());//把压缩后的数据baos存放到ByteArrayInputStream中
            bitmap1 = BitmapFactory.decodeStream(bais, null, null);//把ByteArrayInputStream数据生成图片
        }
        return bitmap1;
    }

    public static String addPicAction = "ADD_PIC";
    /**
     * 拍照的URI
     */
    private static Uri cameraUri;

    public static void scanExternalStorage(Context context) {
        scanFile(context, Environment.getExternalStorageDirectory().getPath());
    }

    private static void scanFile(Context context, String path) {
        if (null == path)
            return;
        File file = new File(path);
        //兼容4.4版本以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // From API 19 the connection scan reports back to MediaScanListener, and a scan-file
            // broadcast for the same path is sent as well.
            MediaScannerConnection.scanFile(context, new String[]{path}, null, new MediaScanListener(context));

            Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            scanIntent.setData(Uri.fromFile(file));
            context.sendBroadcast(scanIntent);
        } else {
            Intent mediaScanIntent;
            // Below API 19 a directory is handled by a mount broadcast aimed at the media
            // provider's scanner receiver, covering the entire external storage rather than just
            // this path.
            if (file.isDirectory()) {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                mediaScanIntent.setClassName("com.android.providers.media",
                        "com.android.providers.media.MediaScannerReceiver");
                mediaScanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri contentUri = Uri.fromFile(new File(path));
                mediaScanIntent.setData(contentUri);
            }
            context.sendBroadcast(mediaScanIntent);
        }
    }

    public static ArrayList<String> restorePicList(Context context, @Nullable Bundle savedInstanceState,
                                                   ArrayList<String> strings) {
        // Every restore also starts a full external storage scan. A bundle without the saveListPic
        // key yields null instead of the passed list.
        scanExternalStorage(context);
        if (null != savedInstanceState) {
            strings = savedInstanceState.getStringArrayList("saveListPic");
        }
        return strings;
    }

    public static void savePicList(Bundle outState, ArrayList<String> strings) {
        outState.putStringArrayList("saveListPic", strings);
    }

    public static String onTakePhotoResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Stays null on cancel, on other request codes and when the captured file is missing.
        String encodedPath = null;
        if (resultCode == Activity.RESULT_CANCELED) {
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0x22) {
            // The path comes from preferences written by takePhoto, not from the Intent data, so
            // it survives the process being recreated while the camera runs.
            File file = new File(getPreferenceString(activity, "tack_pic", ""));
            if (!file.exists()) {
                // Clears the stored path so a stale entry is not read on the next result.
                putPreferenceString(activity, "tack_pic", "");
                Toast.makeText(activity, "拍照失败", Toast.LENGTH_SHORT).show();
            } else {
                cameraUri = Uri.fromFile(file);
                getPreferenceString(activity, "tack_pic", "");
                encodedPath = cameraUri.getEncodedPath();
                scanFile(activity, encodedPath);
            }
        }
        return encodedPath;
    }

    public static ArrayList<String> onPickResult(Activity activity, int requestCode, int resultCode, Intent data,
                                                 ArrayList<String> imagePaths) {
        if (resultCode == Activity.RESULT_CANCELED) {
        } else if (resultCode == Activity.RESULT_OK && requestCode == 0x22) {
            File file = new File(getPreferenceString(activity, "tack_pic", ""));
            if (!file.exists()) {
                putPreferenceString(activity, "tack_pic", "");
                Toast.makeText(activity, "拍照失败", Toast.LENGTH_SHORT).show();
            } else {
                cameraUri = Uri.fromFile(file);
                getPreferenceString(activity, "tack_pic", "");

                String encodedPath = cameraUri.getEncodedPath();
                scanFile(activity, encodedPath);
                // A new photo goes to index 0, ahead of existing entries.
                imagePaths.add(0, encodedPath);
            }
        } else if (requestCode == pickRequestCode && resultCode == pickRequestCode) {
            // Picker results need both request and result codes equal to pickRequestCode; returned
            // paths go in front in their own order, and the same list instance is returned.
            if (data != null) {
                final ArrayList<String> strings = data.getStringArrayListExtra("data");
                imagePaths.addAll(0, strings);
            }
        }
        return imagePaths;
    }

    /**
     * 开启照相机
     *
     * @param activity
     */
    public static void takePhoto(Activity activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraUri = createImageUri(activity);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        // The path is committed before the camera starts so onTakePhotoResult and onPickResult can
        // find the file.
        putPreferenceString(activity, "tack_pic", cameraUri.getPath());
        activity.startActivityForResult(intent, 0x22);
    }

    public static int pickRequestCode = 0x23;

    /**
     * 相册获取图像
     *
     * @param activity  上下文
     * @param needPhoto 还需要拍照多少张
     */
    public static void pickImages(Activity activity, int needPhoto) {
        Intent intent = new Intent(activity, PickOrTakeImageActivity.class);
        // extra_nums carries how many more images may still be picked.
        intent.putExtra("extra_nums", needPhoto);
        activity.startActivityForResult(intent, pickRequestCode);
    }

    /**
     * 创建图片地址uri,用于保存拍照后的照片
     *
     * @param mContext 上下文
     * @return 图片的uri
     */
    public static Uri createImageUri(Context mContext) {
        Uri imageUri;
        // 创建文件夹
        String state = Environment.getExternalStorageState();
        if (state != Environment.MEDIA_MOUNTED) {
        }
        File root = Environment.getExternalStorageDirectory();
        // Photos go in a folder named after the package directly under the external storage root.
        final File directory = new File(root.toString() + File.separator + mContext.getPackageName());
        if (!directory.exists()) {
            directory.mkdirs();
        }
        final File fi = new File(directory, "photo_" + System.currentTimeMillis() + ".jpg");
        imageUri = Uri.fromFile(fi);
        return imageUri;
    }

    private static String getPreferenceString(Context context, String key, String defaultValue) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getString(key, defaultValue);
    }

    private static void putPreferenceString(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // commit writes synchronously before returning, so the value is stored before a following
        // startActivityForResult.
        preferences.edit().putString(key, value).commit();
    }
}
