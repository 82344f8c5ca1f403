// Stands in for PictureSelector's LocalMedia: one picked file with its MIME type. Nothing is cut or
// compressed here, so only the original path is set.
package com.luck.picture.lib.entity;

public class LocalMedia {
    private final String path;
    private final String pictureType;

    public LocalMedia(String path, String pictureType) {
        this.path = path;
        this.pictureType = pictureType;
    }

    /** MIME type, e.g. "image/jpeg". */
    public String a() { return pictureType; }
    public String b() { return path; }
    /** Compressed and cut paths: none. */
    public String c() { return null; }
    public String d() { return null; }
    /** Cut, compressed: never. */
    public boolean f() { return false; }
    public boolean i() { return false; }
}
