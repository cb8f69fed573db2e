/*
 * A route between a start point and a destination point, with a name and address for the
 * destination. Each coordinate getter returns 0 in place of an unset value.
 */
package com.calvitia.ecar.entity;

public class XiaojieLocation {
    public Double fromLng;
    public Double fromLat;
    public Double toLng;
    public Double toLat;
    public String toName;
    public String toAddress;

    /**
     * A null fromLng is returned as 0.0, so callers unboxing the result never meet a null. Reading
     * the public field directly skips this default.
     */
    public Double getFromLng() {
        return null == fromLng ? 0 : fromLng;
    }

    public void setFromLng(Double fromLng) {
        this.fromLng = fromLng;
    }

    /**
     * The same null-to-0.0 rule applies here and to both destination coordinates.
     */
    public Double getFromLat() {
        return null == fromLat ? 0 : fromLat;
    }

    public void setFromLat(Double fromLat) {
        this.fromLat = fromLat;
    }

    public Double getToLng() {
        return null == toLng ? 0 : toLng;
    }

    public void setToLng(Double toLng) {
        this.toLng = toLng;
    }

    public Double getToLat() {
        return null == toLat ? 0 : toLat;
    }

    public void setToLat(Double toLat) {
        this.toLat = toLat;
    }

    public String getToName() {
        return toName;
    }

    public void setToName(String toName) {
        this.toName = toName;
    }

    public String getToAddress() {
        return toAddress;
    }

    public void setToAddress(String toAddress) {
        this.toAddress = toAddress;
    }
}
