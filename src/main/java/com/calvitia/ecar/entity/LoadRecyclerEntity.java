/*
 * One row of a transfer list: a title and an untyped transfer object, which callers must check
 * with instanceof before use.
 */
package com.calvitia.ecar.entity;

/**
 * 上传/下载任务列表的一行: 标题 title 及其传输项 obj (DownLoadFileItem 或 UploadFileItem)
 */
public class LoadRecyclerEntity {
    private String title;
    private Object obj;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }
}
