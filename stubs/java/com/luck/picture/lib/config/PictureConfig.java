package com.luck.picture.lib.config;

/**
 * Replacement for PictureSelector's PictureConfig (not served by any registry): the constants the
 * app uses, with the library's values.
 */
public final class PictureConfig {
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_VIDEO = 2;

    public static final int SINGLE = 1;
    public static final int MULTIPLE = 2;

    public static final int CHOOSE_REQUEST = 188;
}
