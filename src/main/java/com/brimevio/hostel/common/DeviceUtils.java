/*
 * Device helpers built on the application singleton: a connectivity check and a camera flow in
 * which getFileUri picks a file in the app's pictures directory and takePhoto asks the camera app
 * to write there, with the result returning to onActivityResult under REQUEST_CODE_TAKE_PHOTO.
 */
package com.brimevio.hostel.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.brimevio.hostel.AppContext;

import java.io.File;

/**
 * 设备相关工具：网络状态、拍照
 */
public class DeviceUtils {
    /**
     * 拍照的requestCode
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 241;

    public static boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppContext.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing ConnectivityManager and no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 应用图片目录下的文件
     */
    public static Uri getFileUri(String name) {
        Context context = AppContext.getInstance();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir returns null when external storage is unavailable, so internal file
        // storage is used instead.
        if (dir == null) {
            dir = context.getFilesDir();
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // Only the directory is created here; the file itself is left for the camera app to write.
        return Uri.fromFile(new File(dir, name));
    }

    /**
     * 打开相机，照片存到uri
     */
    public static void takePhoto(Activity activity, Uri uri) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO);
    }
}
