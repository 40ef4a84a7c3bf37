/*
 * Finds the folder for downloads and deletes files by path.
 */
package com.ralvolor.mvp.util;

import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class FileUtils {

    /**
     * The folder downloads are saved in: the app's external files folder, or its internal one
     * when there is no external storage.
     */
    public static String getAPKbasePath() {
        String path = PathUtils.getExternalAppFilesPath();
        // The check is for an empty string, and the internal folder is the only fallback.
        return path.isEmpty() ? PathUtils.getInternalAppFilesPath() : path;
    }

    public static void deleteFile(String path) {
        // The result of delete is not read, and the method returns nothing whether or not the file
        // was removed.
        new File(path).delete();
    }
}
