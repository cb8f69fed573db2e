/*
 * One offline inspection category with its items, each item holding selectable options and photo
 * sequence numbers. The whole tree implements Serializable, so nested types and their fields must
 * stay serializable. check, an item's name and options, and each option's text and checked state
 * can be changed after loading.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 线下检测配置 (Config.GetOfflineConfig, 订单中存为 newOfflineConfigContent): 一个检测类别 stype
 * 及其检测项; check 表示该类别是否已检测。
 */
public class Testing implements Serializable {
    private String stype;
    private boolean check;
    /**
     * May be null if not supplied, unlike an item's snList, which starts as an empty list.
     */
    private ArrayList<Item> list;

    public String getStype() {
        return stype;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public ArrayList<Item> getList() {
        return list;
    }

    /**
     * 检测项: scase 项目名称, options 可选结果(第一项为"正常"), snList 该项所拍照片的序号
     */
    public static class Item implements Serializable {
        private String id;
        /**
         * Public as well as having accessors, so a write through the field or through setScase
         * changes the same value.
         */
        public String scase;
        private ArrayList<Option> options;
        /**
         * Starts empty and getSnList returns the live list, so callers add sequence numbers to it
         * directly.
         */
        private List<Integer> snList = new ArrayList<>();

        public String getId() {
            return id;
        }

        public String getScase() {
            return scase;
        }

        public void setScase(String scase) {
            this.scase = scase;
        }

        public ArrayList<Option> getOptions() {
            return options;
        }

        public void setOptions(ArrayList<Option> options) {
            this.options = options;
        }

        public List<Integer> getSnList() {
            return snList;
        }

        public static class Option implements Serializable {
            public String option;
            /**
             * The accessors are named getChecked and setChecked while the public field is
             * isChecked; both reach the same value.
             */
            public boolean isChecked;

            public String getOption() {
                return option;
            }

            public void setOption(String option) {
                this.option = option;
            }

            public boolean getChecked() {
                return isChecked;
            }

            public void setChecked(boolean checked) {
                isChecked = checked;
            }
        }
    }
}
