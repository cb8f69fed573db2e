/*
 * Mutable, Serializable holder for the text read off one vehicle licence, together with the order
 * gid and the path of the photo it came from. Every field is a String with a plain getter and
 * setter, so registerDate and issueDate stay in whatever text form was set and are never parsed.
 * No setter checks its input, and any field may be null until set. Because the object is
 * Serializable, any added field must be serializable too.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;

/**
 * 行驶证识别结果: 订单 gid, 行驶证照片路径 vlcPath 及证面各项信息
 */
public class VlcScanInfo implements Serializable {
    private String gid;
    /**
     * Path of the licence photo, kept exactly as passed to setVlcPath.
     */
    private String vlcPath;
    private String plateNo;       // 号牌号码
    private String owner;         // 所有人
    private String model;         // 品牌型号
    private String useCharacter;  // 使用性质
    private String registerDate;  // 注册日期
    private String issueDate;     // 发证日期
    private String address;       // 住址
    private String vehicleType;   // 车辆类型
    /**
     * Stored as given; no length or character check is applied here.
     */
    private String vin;           // 车辆识别代号
    private String engineNo;      // 发动机号码

    public String getGid() {
        return gid;
    }

    public void setGid(String gid) {
        this.gid = gid;
    }

    public String getVlcPath() {
        return vlcPath;
    }

    public void setVlcPath(String vlcPath) {
        this.vlcPath = vlcPath;
    }

    public String getPlateNo() {
        return plateNo;
    }

    public void setPlateNo(String plateNo) {
        this.plateNo = plateNo;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getUseCharacter() {
        return useCharacter;
    }

    public void setUseCharacter(String useCharacter) {
        this.useCharacter = useCharacter;
    }

    public String getRegisterDate() {
        return registerDate;
    }

    public void setRegisterDate(String registerDate) {
        this.registerDate = registerDate;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getVehicleType() {
        return vehicleType;
    }

    public void setVehicleType(String vehicleType) {
        this.vehicleType = vehicleType;
    }

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getEngineNo() {
        return engineNo;
    }

    public void setEngineNo(String engineNo) {
        this.engineNo = engineNo;
    }
}
