/*
 * Serializable holder of a shot's sequence number and its example images; reference_img is public
 * with no getter, so callers read the field directly and it may be null.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 拍摄示例图 (CarType.getReferenceImg): 拍摄项序号 sn 及其示例图片 reference_img
 */
public class ExamplesImg implements Serializable {
    private Integer sn;
    public ArrayList<Item> reference_img;

    public Integer getSn() {
        return sn;
    }

    public static class Item implements Serializable {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
