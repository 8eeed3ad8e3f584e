/*
 * Deletes directories recursively, sums their file sizes and formats byte counts for display. The
 * String entry points check the path and then pass a File to the recursive workers.
 * deleteDir(File) removes children depth-first before their parent, and getDirSize and the private
 * getDirectorySize add regular-file lengths at every nesting level. getSubDirectoriesInfo builds
 * one DirectoryInfo for each immediate subdirectory. No state is kept between calls.
 */
package com.selmetia.uploader.utils;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CacheUtil {
    /**
     * 删除指定目录及其内容
     *
     * @param dirPath 文件夹路径path
     * @return 是否删除成功
     */
    public static boolean deleteDir(String dirPath) {
        // A null or empty path counts as failure, but a path that doesn't exist counts as already
        // deleted.
        if (dirPath == null || dirPath.isEmpty()) {
            return false;
        }

        File directory = new File(dirPath);
        if (!directory.exists()) {
            return true;
        }

        return deleteDir(directory);
    }

    /**
     * 删除指定目录及其内容
     *
     * @param directory 文件夹
     * @return 是否删除成功
     */
    public static boolean deleteDir(File directory) {
        if (directory == null) {
            return false;
        }

        if (directory.isDirectory()) {
            String[] children = directory.list();
            // list() gives null when the directory can't be read, and that is reported as failure
            // before anything is deleted.
            if (children == null) {
                return false;
            }

            for (String child : children) {
                boolean success = deleteDir(new File(directory, child));
                // Stops at the first child that can't be removed, so a false result may leave part
                // of the tree already deleted.
                if (!success) {
                    return false;
                }
            }
            // File.delete only removes an empty directory, which is why children go first; an
            // entry that is neither a directory nor a regular file yields false.
            return directory.delete();
        } else return directory.isFile() && directory.delete();
    }

    /**
     * 获得指定目录大小, 并格式化
     *
     * @param dirPath 文件夹路径
     * @return 格式化后的目录大小
     */
    public static String getReadableDirSize(String dirPath) {
        File file = new File(dirPath);
        if (!file.exists()) {
            return "0B";
        }

        long dirSize = getDirSize(file);
        // A missing directory and a zero total both give "0B" here, while the File overload below
        // gives an empty string for zero.
        if (dirSize <= 0) {
            return "0B";
        }
        return readableFileSize(dirSize);
    }

    /**
     * 获取指定目录大小, 并格式化
     *
     * @param dir 文件夹
     * @return 格式化后的目录大小
     */
    public static String getReadableDirSize(File dir) {
        long dirSize = getDirSize(dir);

        return readableFileSize(dirSize);
    }

    /**
     * 获取 dir 文件夹大小
     *
     * @param dir 文件夹
     * @return 文件大小
     */
    public static long getDirSize(File dir) {
        long size = 0;

        if (dir != null) {
            File[] files = dir.listFiles();
            if (files == null) {
                return size;
            }
            for (File file : files) {
                if (file != null) {
                    if (file.isDirectory()) {
                        size += getDirSize(file);

                    } else if (file.isFile()) {
                        size += file.length();
                    }
                }
            }
        }
        return size;
    }

    /**
     * 格式化文件大小
     *
     * @param size 文件大小
     * @return 格式化后的文件大小, 如 1024 : 1 kB
     */
    public static String readableFileSize(long size) {
        if (size <= 0) return "";
        final String[] units = new String[]{"Bytes", "kB", "MB", "GB", "TB"};
        // The index is the floor of log base 1024 of size. For 1536 that is about 1.06, so index
        // 1, and 1536/1024 = 1.5 is printed as "1.5 kB"; 1023 stays at index 0 as "1,023 Bytes".
        int unitIndex = (int) (Math.log10(size) / Math.log10(1024));

        DecimalFormat mDecimalFormatter = new DecimalFormat("#,##0.#");

        return mDecimalFormatter.format(size / Math.pow(1024, unitIndex)) + " " + units[unitIndex];
    }

    /**
     * 获取本地目录下所有子目录的文件大小和文件数量
     *
     * @param dirPath 目录路径
     * @return 文件夹列表
     */
    public static List<DirectoryInfo> getSubDirectoriesInfo(String dirPath) {
        List<DirectoryInfo> directoriesInfo = new ArrayList<>();
        File directory = new File(dirPath);

        if (!directory.exists() || !directory.isDirectory()) {
            System.out.println("指定的路径不是一个有效的目录");
            return directoriesInfo;
        }

        File[] files = directory.listFiles(File::isDirectory);
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                long size = getDirectorySize(file);
                // fileCount counts direct entries only, files and subfolders alike, while size
                // covers the whole nested tree.
                int fileCount = file.listFiles() != null ? file.listFiles().length : 0;
                directoriesInfo.add(new DirectoryInfo(name, size, fileCount));
            }
        }

        return directoriesInfo;
    }

    /**
     * 计算文件夹下所有文件的文件大小
     *
     * @param directory 文件夹
     * @return 文件大小
     */
    private static long getDirectorySize(File directory) {
        long size = 0;
        File[] files = directory.listFiles();

        if (files != null) {
            for (File file : files) {
                if (file.isFile()) {
                    size += file.length();
                } else if (file.isDirectory()) {
                    size += getDirectorySize(file);
                }
            }
        }

        return size;
    }
}
