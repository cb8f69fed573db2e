/*
 * File and directory helpers built on java.io.File. Most methods report results as booleans rather
 * than throwing. makeDirs is the shared step that creates a path's parent directory before rename
 * and copyFile write to it.
 */
package com.calvitia.ecar.utils.app;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件与目录操作。
 */
public class FileUtils {

    public static boolean isFileExist(String filePath) {
        if (filePath == null || filePath.trim().length() == 0) {
            return false;
        }
        File file = new File(filePath);
        return file.exists() && file.isFile();
    }

    /**
     * 创建 filePath 所在的目录（最后一个分隔符之前的部分）；以分隔符结尾的路径即创建其本身。
     * 目录已存在或创建成功返回 true
     */
    public static boolean makeDirs(String filePath) {
        if (filePath == null) {
            return false;
        }
        int index = filePath.lastIndexOf(File.separator);
        // There is no separator, or the only one is at position 0 (as in "/file"), so the method
        // returns false without creating anything. For "/a/b/c.txt" it creates "/a/b".
        if (index <= 0) {
            return false;
        }
        File folder = new File(filePath.substring(0, index));
        // An existing directory counts as success; otherwise the result comes from mkdirs, which
        // also creates missing ancestors.
        return (folder.exists() && folder.isDirectory()) || folder.mkdirs();
    }

    public static boolean makeFolders(String filePath) {
        return makeDirs(filePath);
    }

    /**
     * 删除文件，或递归删除目录；不存在也返回 true
     */
    public static boolean deleteFile(String path) {
        if (path == null || path.trim().length() == 0) {
            return true;
        }
        return deleteFile(new File(path));
    }

    private static boolean deleteFile(File file) {
        if (!file.exists()) {
            return true;
        }
        // Children are deleted first because File.delete fails on a non-empty directory. Their
        // individual results are ignored, and only the final delete decides the return value.
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        return file.delete();
    }

    /**
     * 重命名（移动）文件，目标已存在时先删除
     */
    public static boolean rename(String oldPath, String newPath) {
        if (oldPath == null || newPath == null) {
            return false;
        }
        File oldFile = new File(oldPath);
        if (!oldFile.exists()) {
            return false;
        }
        File newFile = new File(newPath);
        // An existing target is removed first unless it is the source itself; the result of that
        // delete is not checked.
        if (newFile.exists() && !oldFile.equals(newFile)) {
            newFile.delete();
        }
        makeDirs(newPath);
        return oldFile.renameTo(newFile);
    }

    /**
     * 复制文件，目标所在目录不存在时创建；成功返回 true
     */
    public static boolean copyFile(String sourcePath, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(sourcePath);
            makeDirs(destPath);
            out = new FileOutputStream(destPath);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            // Both streams are closed on every path; either one may still be null if opening
            // failed.
            IOUtil.closeQuietly(in);
            IOUtil.closeQuietly(out);
        }
    }
}
