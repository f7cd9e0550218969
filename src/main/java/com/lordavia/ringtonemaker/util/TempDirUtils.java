package com.lordavia.ringtonemaker.util;

import android.content.Context;

import java.io.File;

public class TempDirUtils {

    /**
     * The app's temp folder under its cache directory, made if missing.
     */
    public static File getTempDir(Context context) {
        File dir = new File(context.getCacheDir(), "temp");
        // mkdirs also returns false when the folder already exists, so its result is not checked.
        dir.mkdirs();
        return dir;
    }
}
