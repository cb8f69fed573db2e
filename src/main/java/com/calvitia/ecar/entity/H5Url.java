/*
 * Page entry with a type code, name, url and time; only name and url have setters, and itype is an
 * Integer that may be null.
 */
package com.calvitia.ecar.entity;

/**
 * H5 页面地址 (登录后 GetParams 返回的 H5 / H5ByCompany / ThirdServiceConfig 数组项)
 */
public class H5Url {
    private Integer itype;
    private String name;
    private String url;
    private String _time;

    public Integer getItype() {
        return itype;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String get_time() {
        return _time;
    }
}
