// Stands in for PictureSelector: picking hands on to Android's own content picker
// (ACTION_GET_CONTENT, result to the activity's onActivityResult); obtainMultipleResult turns the
// result into LocalMedia with file paths (content is copied into the cache dir); preview hands on
// to ACTION_VIEW.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {
    private static Context context;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        context = activity.getApplicationContext();
        return new PictureSelector(activity);
    }

    /** Opens the gallery for PictureMimeType.b() (images) or c() (videos). */
    public PictureSelectionModel a(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /**
     * The theme is ignored here.
     */
    public PictureSelector c(int themeStyle) {
        return this;
    }

    /** Shows the media at position in the platform's viewer. */
    public void a(int position, List<LocalMedia> medias) {
        LocalMedia media = medias.get(position);
        String path = media.b();
        Uri uri = path.contains("://") ? Uri.parse(path) : Uri.fromFile(new File(path));
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, media.a())
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    /** The picked media of a picker result, in order. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> medias = new ArrayList<LocalMedia>();
        // The picked items are read from the result's ClipData or data Uri, since the platform
        // picker fills those and not PictureSelector's own result extra; the static context kept
        // by the last create call is used.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) medias.add(media(clip.getItemAt(i).getUri()));
        } else if (data.getData() != null) {
            medias.add(media(data.getData()));
        }
        return medias;
    }

    private static LocalMedia media(Uri uri) {
        ContentResolver resolver = context.getContentResolver();
        String type = resolver.getType(uri);
        String path = uri.getPath();
        if (!"file".equals(uri.getScheme())) {
            File file = new File(context.getCacheDir(), "picked_" + Integer.toHexString(uri.toString().hashCode()));
            try (InputStream in = resolver.openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
            path = file.getPath();
        }
        return new LocalMedia(path, type != null ? type : URLConnection.guessContentTypeFromName(path));
    }
}
