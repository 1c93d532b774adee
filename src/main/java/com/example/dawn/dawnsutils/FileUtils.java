/*
 * Builds a timestamped File for a new image or video inside a named subfolder of the shared
 * external Pictures directory, creating that folder when needed. Only the path object is made, and
 * no file is written to disk. Null is returned when external storage isn't mounted, when the
 * folder can't be created, or when the type matches neither constant.
 */
package com.example.dawn.dawnsutils;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import timber.log.Timber;

public class FileUtils {

    public static final int MEDIA_TYPE_IMAGE = 1;
    public static final int MEDIA_TYPE_VIDEO = 2;

    /**
     * Throwing here blocks instantiation even through reflection.
     */
    private FileUtils() {
        throw new AssertionError();
    }

    /**
     * Create a File for saving an image or video
     *
     * @param type      类型
     * @param HestiaDir Hestia文件夹 名
     * @return null 或者 目录
     */
    public static File getOutputMediaFile(int type, String HestiaDir) {
        File mediaFile;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {

            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), HestiaDir);
            // Create the storage directory if it does not exist
            if (!mediaStorageDir.exists()) {
                // A failed mkdirs is logged and yields null instead of a path inside a missing
                // folder.
                if (!mediaStorageDir.mkdirs()) {
                    Timber.d("创建目录失败");
                    return null;
                }
            }

            // Create a media file name
            String timeStamp;
            // The name has second resolution, for example IMG_ plus eight date digits, an
            // underscore, six time digits and .jpg. Two calls within the same second produce the
            // same path.
            if (type == MEDIA_TYPE_IMAGE) {
                timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)).format(new Date());
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "IMG_" + timeStamp + ".jpg");
            } else if (type == MEDIA_TYPE_VIDEO) {
                timeStamp = (new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA)).format(new Date());
                mediaFile = new File(mediaStorageDir.getPath() + File.separator
                        + "VID_" + timeStamp + ".mp4");
            } else {
                return null;
            }
        } else {
            return null;
        }
        String absolutePath = mediaFile.getAbsolutePath();
        Timber.d("文件保存路径: %s", absolutePath);
        return mediaFile;
    }
}
