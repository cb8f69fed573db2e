/*
 * Holds a set of on/off switches and a few settings as a plain Serializable bean. Each private
 * field has its own getter and setter, and no field is read to decide another. Boolean switches
 * start false, the int fields start at 0, and the String, array and list fields start null until a
 * setter runs. The array and list setters keep the caller's own object, and the getters hand back
 * that same object, so a change made through either reference is seen by both holders.
 */
package com.calvitia.ecar.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Being Serializable, every field type must serialize as well for Java serialization of this
 * object to succeed; primitives, String, Integer[] and ArrayList<Integer> all do.
 */
public class AIConfigEntity implements Serializable
{
    /**
     * Like every boolean switch here, this defaults to false, so a switch that no setter or
     * deserializer touches reads as off.
     */
    private boolean is_car_Vin;
    private boolean is_car_RegDate;// 上牌日期
    private boolean is_car_Km;//公里数
    private boolean is_car_Licences;//车牌号
    private boolean is_car_Licences_area;//归属地
    private boolean is_car_FactoryDate;//出厂日期
    private boolean is_car_Owner;
    private boolean is_car_EngineNo;
    private boolean is_car_Color;
    private boolean is_car_TransferNumber;// 过户次数
    private boolean is_car_FactoryType;// 车辆所属
    private boolean is_car_Seats;// 座位数
    private boolean is_ss_car_name;// 拍照搜索是否支持
    private boolean is_stockplace;  //库存地
    private boolean is_tradeprice;  //交易价
    private boolean is_shot_remark; //拍照资料-备注
    private boolean is_NewEnergy; // 新能源类型：0 图片识别；1 Vin识别新能源
    private boolean is_car_Usetype;   //车辆性质
    /**
     * Boxed Integer array, so both the array and each element may be null.
     */
    private Integer[] is_show_preprice; //预评值录入 0 区间录入 1 限定录入
    private boolean car_pricing_islimit; //详询对接是否开启 1:开启

    /**
     * Primitive int, so an unset plan id reads as 0 and the getter cannot tell it apart from a
     * real id of 0.
     */
    private int loantypeid; //贷款方案ID
    private String loantype; //贷款方案名称

    private boolean is_shot; //根据收车标
    /**
     * Null until setShotplanid runs; it holds boxed Integers, so elements may be null too.
     */
    private ArrayList<Integer> shotplanid;//拍照方案id

    private boolean is_setregdate;//是否设置初登日期
    private boolean is_setfactorydate;//是否设置出厂日期
    private boolean isRecommend_loantype;//是否推荐贷款资金方案


    /**
     * Accessors follow the JavaBeans boolean pattern, so field is_x gets isIs_x and setIs_x, and
     * the bean property name stays is_x.
     */
    public boolean isIs_setfactorydate() {
        return is_setfactorydate;
    }

    public void setIs_setfactorydate(boolean is_setfactorydate) {
        this.is_setfactorydate = is_setfactorydate;
    }

    public boolean isIs_setregdate() {
        return is_setregdate;
    }

    public void setIs_setregdate(boolean is_setregdate) {
        this.is_setregdate = is_setregdate;
    }

    /**
     * Returns the stored array itself, so writing to its elements changes this object's state.
     */
    public Integer[] getIs_show_preprice() {
        return is_show_preprice;
    }

    /**
     * Keeps the caller's array rather than a copy; later writes by the caller show up here.
     */
    public void setIs_show_preprice(Integer[] is_show_preprice) {
        this.is_show_preprice = is_show_preprice;
    }

    public int getLoantypeid() {
        return loantypeid;
    }

    public void setLoantypeid(int loantypeid) {
        this.loantypeid = loantypeid;
    }

    public String getLoantype() {
        return loantype;
    }

    public void setLoantype(String loantype) {
        this.loantype = loantype;
    }

    public boolean isIs_shot() {
        return is_shot;
    }

    public void setIs_shot(boolean is_shot) {
        this.is_shot = is_shot;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes what this bean
     * holds.
     */
    public ArrayList<Integer> getShotplanid() {
        return shotplanid;
    }

    /**
     * Keeps the caller's list rather than a copy, so caller and bean share it from then on.
     */
    public void setShotplanid(ArrayList<Integer> shotplanid) {
        this.shotplanid = shotplanid;
    }

    public boolean isIs_car_Vin() {
        return is_car_Vin;
    }

    public void setIs_car_Vin(boolean is_car_Vin) {
        this.is_car_Vin = is_car_Vin;
    }

    public boolean isIs_stockplace() {
        return is_stockplace;
    }

    public void setIs_stockplace(boolean is_stockplace) {
        this.is_stockplace = is_stockplace;
    }

    public boolean isIs_car_RegDate() {
        return is_car_RegDate;
    }

    public void setIs_car_RegDate(boolean is_car_RegDate) {
        this.is_car_RegDate = is_car_RegDate;
    }

    public boolean isIs_car_Km() {
        return is_car_Km;
    }

    public void setIs_car_Km(boolean is_car_Km) {
        this.is_car_Km = is_car_Km;
    }

    public boolean isIs_car_Licences() {
        return is_car_Licences;
    }

    public void setIs_car_Licences(boolean is_car_Licences) {
        this.is_car_Licences = is_car_Licences;
    }

    public boolean isIs_car_Licences_area() {
        return is_car_Licences_area;
    }

    public void setIs_car_Licences_area(boolean is_car_Licences_area) {
        this.is_car_Licences_area = is_car_Licences_area;
    }

    public boolean isIs_car_Owner() {
        return is_car_Owner;
    }

    public void setIs_car_Owner(boolean is_car_Owner) {
        this.is_car_Owner = is_car_Owner;
    }

    public boolean isIs_car_FactoryDate() {
        return is_car_FactoryDate;
    }

    public void setIs_car_FactoryDate(boolean is_car_FactoryDate) {
        this.is_car_FactoryDate = is_car_FactoryDate;
    }

    public boolean isIs_car_EngineNo() {
        return is_car_EngineNo;
    }

    public void setIs_car_EngineNo(boolean is_car_EngineNo) {
        this.is_car_EngineNo = is_car_EngineNo;
    }

    public boolean isIs_car_Color() {
        return is_car_Color;
    }

    public void setIs_car_Color(boolean is_car_Color) {
        this.is_car_Color = is_car_Color;
    }

    public boolean isIs_car_TransferNumber() {
        return is_car_TransferNumber;
    }

    public void setIs_car_TransferNumber(boolean is_car_TransferNumber) {
        this.is_car_TransferNumber = is_car_TransferNumber;
    }

    private boolean is_weibao_recognition;
    /**
     * Plain int defaulting to 0; no range or unit is checked here.
     */
    private int weibao_wait;    //维保等待时间

    public boolean isIs_weibao_recognition() {
        return is_weibao_recognition;
    }

    public void setIs_weibao_recognition(boolean is_weibao_recognition) {
        this.is_weibao_recognition = is_weibao_recognition;
    }

    public int getWeibao_wait() {
        return weibao_wait;
    }

    public void setWeibao_wait(int weibao_wait) {
        this.weibao_wait = weibao_wait;
    }

    public boolean isIs_car_FactoryType() {
        return is_car_FactoryType;
    }

    public void setIs_car_FactoryType(boolean is_car_FactoryType) {
        this.is_car_FactoryType = is_car_FactoryType;
    }

    public boolean isIs_car_Seats() {
        return is_car_Seats;
    }

    public void setIs_car_Seats(boolean is_car_Seats) {
        this.is_car_Seats = is_car_Seats;
    }

    public boolean isIs_ss_car_name() {
        return is_ss_car_name;
    }

    /**
     * Unlike most setters here it returns this, so calls can be chained. The java.beans
     * Introspector treats only void-returning methods as setters, so tools relying on it will not
     * see this as the write method for is_ss_car_name.
     */
    public AIConfigEntity setIs_ss_car_name(boolean is_ss_car_name) {
        this.is_ss_car_name = is_ss_car_name;
        return this;
    }

    /**
     * Free-form String, null until set; nothing here parses or checks it.
     */
    private String productdefinition;

    public String getProductdefinition() {
        return productdefinition;
    }

    public void setProductdefinition(String productdefinition) {
        this.productdefinition = productdefinition;
    }

    public boolean isIs_tradeprice() {
        return is_tradeprice;
    }

    public void setIs_tradeprice(boolean is_tradeprice) {
        this.is_tradeprice = is_tradeprice;
    }

    public boolean isIs_shot_remark() {
        return is_shot_remark;
    }

    public void setIs_shot_remark(boolean is_shot_remark) {
        this.is_shot_remark = is_shot_remark;
    }

    /**
     * Defaults to false like the other switches, and is read and written only through its own
     * accessor pair.
     */
    private boolean is_nullSel;

    public boolean isIs_nullSel() {
        return is_nullSel;
    }

    public void setIs_nullSel(boolean is_nullSel) {
        this.is_nullSel = is_nullSel;
    }

    private boolean is_orderUser;

    public boolean isIs_orderUser() {
        return is_orderUser;
    }

    public void setIs_orderUser(boolean is_orderUser) {
        this.is_orderUser = is_orderUser;
    }

    public boolean isIs_NewEnergy() {
        return is_NewEnergy;
    }

    public void setIs_NewEnergy(boolean is_NewEnergy) {
        this.is_NewEnergy = is_NewEnergy;
    }

    public boolean isIs_car_Usetype() {
        return is_car_Usetype;
    }

    public void setIs_car_Usetype(boolean is_car_Usetype) {
        this.is_car_Usetype = is_car_Usetype;
    }

    public boolean isCar_pricing_islimit() {
        return car_pricing_islimit;
    }

    public void setCar_pricing_islimit(boolean car_pricing_islimit) {
        this.car_pricing_islimit = car_pricing_islimit;
    }

    /**
     * The field name already starts with is, so this pair reads and writes isRecommend_loantype.
     * Tools that take names from the methods see a property called recommend_loantype instead.
     */
    public boolean isRecommend_loantype() {
        return isRecommend_loantype;
    }

    public void setRecommend_loantype(boolean recommend_loantype) {
        isRecommend_loantype = recommend_loantype;
    }
}
