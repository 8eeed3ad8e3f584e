/*
 * Holds one subdirectory's name, recursive byte size and count of direct entries, as built by
 * CacheUtil.getSubDirectoriesInfo. Only the constructor assigns the fields, and toString prints
 * all three.
 */
package com.selmetia.uploader.utils;

public class DirectoryInfo {
    private String name;
    private long size;
    private int fileCount;

    public DirectoryInfo(String name, long size, int fileCount) {
        this.name = name;
        this.size = size;
        this.fileCount = fileCount;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    public int getFileCount() {
        return fileCount;
    }

    @Override
    public String toString() {
        return "DirectoryInfo{" +
                "name='" + name + '\'' +
                ", size=" + size +
                ", fileCount=" + fileCount +
                '}';
    }
}
