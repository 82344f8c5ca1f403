// Stands in for PictureSelector's PictureMimeType: the media kinds as numbers.
package com.luck.picture.lib.config;

public class PictureMimeType {
    /** Images. */
    public static int b() {
        return 1;
    }

    /** Videos. */
    public static int c() {
        return 2;
    }

    /** Kind of a MIME type: 2 video, 3 audio, 1 anything else (image). */
    public static int g(String pictureType) {
        if (pictureType != null && pictureType.startsWith("video")) return 2;
        if (pictureType != null && pictureType.startsWith("audio")) return 3;
        return 1;
    }
}
