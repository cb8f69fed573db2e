/*
 * Carries a signed-in user's details as plain fields: ids, names, company data, SIM id state, an
 * error state and a photo plan. Unlike CarMainInfo it has no xUtils @Table or @Column annotations.
 * It has no logic, only getters and setters.
 */
package com.synedex.entity;

public class UserInfo {
	

	/**
	 * 用户Id
	 */
	private Integer  userId;
	/**
	 * 真实姓名
	 */
	private String name;
	/**
	 * 登录名
	 */
	private String loginname;
	/**
	 * 公司名称
	 */
	private String companyname;
	/**
	 * 订单前缀
	 */
	private String orderprefix;
	/**
	 * 公司LOGO地址
	 */
	private String logourl;
	/**
	 * SIMID状态
	 */
	private String simidstate;
	/**
	 * SIMid
	 */
	private String simid;
	/**
	 * 错误状态
	 */
	private Integer errorstate;
	/**
	 * 拍摄方案
	 */
	private String photoplan;

    /**
     * Integer, so it is null until set.
     */
    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLoginname() {
        return loginname;
    }

    public void setLoginname(String loginname) {
        this.loginname = loginname;
    }

    public String getCompanyname() {
        return companyname;
    }

    public void setCompanyname(String companyname) {
        this.companyname = companyname;
    }

    public String getOrderprefix() {
        return orderprefix;
    }

    public void setOrderprefix(String orderprefix) {
        this.orderprefix = orderprefix;
    }

    /**
     * Returns the stored value unchanged; this class adds no server path to it.
     */
    public String getLogourl() {
        return logourl;
    }

    public void setLogourl(String logourl) {
        this.logourl = logourl;
    }

    /**
     * Held as a String, while errorstate below is an Integer.
     */
    public String getSimidstate() {
        return simidstate;
    }

    public void setSimidstate(String simidstate) {
        this.simidstate = simidstate;
    }

    /**
     * No format check; any String, including null, is kept as given.
     */
    public String getSimid() {
        return simid;
    }

    public void setSimid(String simid) {
        this.simid = simid;
    }

    /**
     * Nullable Integer; null means no error state was set.
     */
    public Integer getErrorstate() {
        return errorstate;
    }

    public void setErrorstate(Integer errorstate) {
        this.errorstate = errorstate;
    }

    /**
     * Stored as a String; the class does not interpret its content.
     */
    public String getPhotoplan() {
        return photoplan;
    }

    public void setPhotoplan(String photoplan) {
        this.photoplan = photoplan;
    }
}
