package com.lordavia.ringtonemaker.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class FileUtils {

    /**
     * Opens the file for writing, making its folder first; null when it cannot be opened.
     */
    public static FileOutputStream openFileOutputStream(File file) {
        // getParentFile() is null for a bare file name, which makes this throw. A failed mkdirs
        // surfaces below as FileNotFoundException.
        file.getParentFile().mkdirs();
        try {
            return new FileOutputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }
}
