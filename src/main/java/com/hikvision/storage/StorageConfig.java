/*
 * Creates the given directory and any missing parent directories; the class keeps no state of its
 * own.
 */
package com.hikvision.storage;

import java.io.File;

/**
 * 文件存储目录：设置时建好目录，之后的文件写在其中
 */
public final class StorageConfig {

    private StorageConfig() {
    }

    public static void setStoragePath(String path) {
        new File(path).mkdirs();
    }
}
