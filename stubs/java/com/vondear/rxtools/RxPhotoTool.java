// Stands in for RxTools' RxPhotoTool: the camera and gallery intents that RxDialogChooseImage starts
// (request codes 5001 and 5002), the Uri the camera writes to, and a file path for a picked Uri.
package com.vondear.rxtools;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class RxPhotoTool {
    public static final int GET_IMAGE_BY_CAMERA = 5001;
    public static final int GET_IMAGE_FROM_PHONE = 5002;
    /** Where the last camera intent writes its picture. */
    public static Uri imageUriFromCamera;
    /** Result of a crop started with request code 5003 (none is started here). */
    public static Uri cropImageUri;

    public static Intent cameraIntent(Context context) {
        imageUriFromCamera = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        return new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, imageUriFromCamera);
    }

    public static Intent galleryIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /** File path of the image: a file Uri's own path, else a copy of its content in the cache dir. */
    public static String getImageAbsolutePath(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // RxTools looks the path up through the media providers, while this stub copies the
        // content, writing a cache file on each call for a non-file Uri.
        File file = new File(context.getCacheDir(), "image_" + Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = context.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        return file.getPath();
    }
}
