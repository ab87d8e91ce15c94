package com.ralvatro.duobao.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.ralvatro.duobao.callback.PicUploadCallback;
import com.ralvatro.duobao.interfaces.CartChangeCallback;
import com.ralvatro.duobao.interfaces.DialogCallback;
import com.squareup.picasso.Picasso;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;

import java.io.File;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.regex.Pattern;

/**
 * 通用工具类: toasts, dialogs (through Utils), images, input checks, screen and network helpers, and
 * the picture upload.
 */
public class CommonUtils {

    /** The shop server's picture upload: a multipart POST with one "pics" file part per image. */
    public static final String UPLOAD_IMAGES_URL = "http://api.shop.example/upload/images";

    private static final Pattern PHONE_PATTERN = Pattern.compile("^1[3-9]\\d{9}$");

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Loads url into imageView; res is shown while loading and when the load fails or there is no
     * url.
     */
    public static void loadImage(Context context, ImageView imageView, String url, int res) {
        Picasso.with(context)
                .load(TextUtils.isEmpty(url) ? null : url)
                .placeholder(res)
                .error(res)
                .into(imageView);
    }

    public static void showTwoButtonDialog(Context context, String title, String message, String ok,
                                           String cancel, DialogCallback callback) {
        Utils.showTwoButtonDialog(context, title, message, ok, cancel, callback);
    }

    public static void showConfirmDialog(Context context, String title, String message, String button,
                                         DialogCallback callback) {
        Utils.showConfirmDialog(context, title, message, button, callback);
    }

    public static void showConfirmDialogByRes(Context context, int title, int message, int negative, int ok,
                                              DialogCallback callback) {
        Utils.showConfirmDialogByRes(context, title, message, negative, ok, callback);
    }

    public static void showQuantityDialog(Context context, int position, int partNumber, int remainNumber,
                                          CartChangeCallback callback) {
        Utils.showQuantityDialog(context, position, partNumber, remainNumber, callback);
    }

    public static void showIssueDialog(Context context, String periodNo, String title, DialogCallback callback) {
        Utils.showIssueDialog(context, periodNo, title, callback);
    }

    /**
     * At most two decimals, without trailing zeros: 25.0 gives "25", 33.333 gives "33.33".
     */
    public static String formatNumber(double number) {
        return new DecimalFormat("0.##").format(number);
    }

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The drawable scaled to 24dp high (width in proportion), with its bounds set for
     * setCompoundDrawables.
     */
    public static Drawable getScaledDrawable(Context context, int res) {
        Drawable drawable = ContextCompat.getDrawable(context, res);
        int height = dpToPx(context, 24);
        int width = height;
        if (drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            width = height * drawable.getIntrinsicWidth() / drawable.getIntrinsicHeight();
        }
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The activity's window as it is drawn now, at the window's size.
     */
    public static Bitmap captureScreen(Activity activity) {
        View view = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * Box blur of the given radius, one pass across and one down. canReuseInBitmap blurs source
     * itself (it must be mutable); otherwise a blurred copy is returned.
     */
    public static Bitmap fastBlur(Bitmap source, int radius, boolean canReuseInBitmap) {
        Bitmap bitmap = canReuseInBitmap ? source : source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        int[] transposed = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        blurRows(pixels, transposed, w, h, radius);
        blurRows(transposed, pixels, h, w, radius);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Averages each pixel of a row with its radius neighbours (edges repeated) and writes the result
     * transposed, so a second call with width and height swapped blurs the columns.
     */
    private static void blurRows(int[] in, int[] out, int w, int h, int radius) {
        int window = radius * 2 + 1;
        for (int y = 0; y < h; y++) {
            int row = y * w;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                int p = in[row + Math.min(Math.max(i, 0), w - 1)];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int x = 0; x < w; x++) {
                out[x * h + y] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                int leaving = in[row + Math.max(x - radius, 0)];
                int entering = in[row + Math.min(x + radius + 1, w - 1)];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getLocalIp(Context context) {
        try {
            for (NetworkInterface networkInterface : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * "wifi", "mobile" or "none" for the active connection.
     */
    public static String getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "none";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "wifi" : "mobile";
    }

    /**
     * An 11-digit mainland mobile number: 1, then 3 to 9, then nine digits.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && PHONE_PATTERN.matcher(phone).matches();
    }

    /**
     * 6 to 20 characters, the range the register screens accept.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.length() >= 6 && password.length() <= 20;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes.
     */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean isChineseChar(char c) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(c);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * Uploads the image files to the shop server; its reply reaches callback (see
     * PicUploadCallback).
     */
    public static void uploadImages(ArrayList<String> paths, PicUploadCallback callback) {
        PostFormBuilder builder = OkHttpUtils.post().url(UPLOAD_IMAGES_URL);
        for (String path : paths) {
            File file = new File(path);
            builder.addFile("pics", file.getName(), file);
        }
        builder.build().execute(callback);
    }
}
