/*
 * Pairs a button's label text with the int value it stands for.
 */
package com.calvitia.ecar.entity;

public class TypeItem {
    public String btnTxt;
    public int value;

    public TypeItem(String btnTxt, int value) {
        this.btnTxt = btnTxt;
        this.value = value;
    }
}
