/*
 * Empties the internal and external cache directories recursively but keeps the directories
 * themselves.
 */
package com.example.wjh.zhongkeweike.utils;

import android.content.Context;

import java.io.File;

/**
 * Clears the app's caches; preferences (and so the login) stay.
 */
public class DataCleanManager {

    public static void cleanApplicationData(Context context) {
        deleteContents(context.getCacheDir());
        deleteContents(context.getExternalCacheDir());
    }

    private static void deleteContents(File dir) {
        // getExternalCacheDir can return null, for example when external storage is unavailable.
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first because File.delete fails on a directory that still has
                // entries; failed deletes are ignored.
                deleteContents(file);
            }
            file.delete();
        }
    }
}
