/*
 * Mutable pair of a configuration name and its values, one per candidate model in list order;
 * setValue stores the list reference as given, without copying.
 */
package com.calvitia.ecar.entity;

import java.util.List;

/**
 * 车型差异配置: 配置名 key 及各候选车型的取值 value
 */
public class DiffEntity {
    private String key;
    private List<String> value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public List<String> getValue() {
        return value;
    }

    public void setValue(List<String> value) {
        this.value = value;
    }
}
