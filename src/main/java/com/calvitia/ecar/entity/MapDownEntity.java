/*
 * Mutable description of one download: source url, local target path and file name, each set
 * independently and null until set.
 */
package com.calvitia.ecar.entity;

/**
 * 待下载的图片/文件: 网络地址 url, 本地保存路径 nativePath, 文件名 name
 */
public class MapDownEntity {
    private String url;
    private String nativePath;
    private String name;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getNativePath() {
        return nativePath;
    }

    public void setNativePath(String nativePath) {
        this.nativePath = nativePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
