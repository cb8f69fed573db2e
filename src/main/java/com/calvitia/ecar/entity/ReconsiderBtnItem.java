/*
 * Holds a title and an int res; both setters return this, so values chain as new
 * ReconsiderBtnItem().setTitle(t).setRes(r).
 */
package com.calvitia.ecar.entity;

public class ReconsiderBtnItem {
    String title;
    int res;

    public String getTitle() {
        return title;
    }

    public ReconsiderBtnItem setTitle(String title) {
        this.title = title;
        return this;
    }

    public int getRes() {
        return res;
    }

    public ReconsiderBtnItem setRes(int res) {
        this.res = res;
        return this;
    }
}
