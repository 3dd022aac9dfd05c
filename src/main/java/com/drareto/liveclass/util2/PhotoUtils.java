package com.drareto.liveclass.util2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Camera, gallery and crop requests. The hosts' onActivityResult expect the request codes 16
 * (camera), 17 (gallery) and 18 (crop).
 */
public class PhotoUtils {

    private static final int CODE_CAMERA = 16;
    private static final int CODE_GALLERY = 17;
    private static final int CODE_CROP = 18;

    /**
     * The camera writes the photo to outputPath.
     */
    public static void takePhoto(Activity activity, String outputPath) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(activity, outputPath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CODE_CAMERA);
    }

    /**
     * The picked picture comes back as the result's data URI.
     */
    public static void openGallery(Activity activity) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        activity.startActivityForResult(intent, CODE_GALLERY);
    }

    /**
     * The cropped picture is written to outputPath as a JPEG.
     */
    public static void cropImage(Activity activity, Uri uri, String outputPath) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("scale", true);
        intent.putExtra("return-data", false);
        intent.putExtra("noFaceDetection", true);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri(activity, outputPath));
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(intent, CODE_CROP);
    }

    /**
     * Copies a picture resource (a system cover) to a JPEG file named fileName in the app's
     * external files folder. Returns null when the file cannot be written.
     */
    public static File saveResource(Context context, int resId, String fileName) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        File file = new File(context.getExternalFilesDir(null), fileName);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    public static boolean isVideoFile(String path) {
        return MediaFileUtils.isVideoFile(path);
    }

    private static Uri fileUri(Context context, String path) {
        if (Build.VERSION.SDK_INT >= 24) {
            return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path));
        }
        return Uri.fromFile(new File(path));
    }
}
