package com.luck.picture.lib.config;

/**
 * Replacement for PictureSelector's PictureMimeType (not served by any registry): which kind of
 * media the gallery offers.
 */
public final class PictureMimeType {

    public static int ofImage() {
        return PictureConfig.TYPE_IMAGE;
    }

    public static int ofVideo() {
        return PictureConfig.TYPE_VIDEO;
    }
}
