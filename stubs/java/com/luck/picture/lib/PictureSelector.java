package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for PictureSelector (com.luck.picture.lib, not served by any registry). Its own
 * gallery screen is not rebuilt: forResult opens the system's document picker, and
 * obtainMultipleResult turns the picked documents into LocalMedia (copied to files in the app's
 * cache, as the app reads them as file paths), after the pre-selected media, up to maxSelectNum.
 */
public class PictureSelector {
    // the last chain sent off; its answer comes back to obtainMultipleResult
    static PictureSelectionModel sLastSelection;

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity, mimeType);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        PictureSelectionModel selection = sLastSelection;
        if (selection == null) {
            return result;
        }
        if (selection.selectionMedia != null) {
            result.addAll(selection.selectionMedia);
        }
        List<Uri> uris = new ArrayList<>();
        ClipData clipData = data.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount(); i++) {
                uris.add(clipData.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        int max = selection.selectionMode == PictureConfig.SINGLE ? 1 : selection.maxSelectNum;
        Context context = selection.context;
        String suffix = selection.mimeType == PictureConfig.TYPE_VIDEO ? ".mp4" : ".jpg";
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            File file = new File(PictureFileUtils.getCacheDir(context), System.currentTimeMillis() + "_" + i + suffix);
            try {
                InputStream in = context.getContentResolver().openInputStream(uris.get(i));
                OutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
            } catch (Exception e) {
                e.printStackTrace();
                continue;
            }
            LocalMedia media = new LocalMedia();
            media.setPath(file.getAbsolutePath());
            // compress(true) gives images a compressed copy; here the copy itself stands for it
            if (selection.compress && selection.mimeType != PictureConfig.TYPE_VIDEO) {
                media.setCompressed(true);
                media.setCompressPath(file.getAbsolutePath());
            }
            result.add(media);
        }
        return result;
    }
}
