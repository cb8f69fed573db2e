/*
 * A serializable user account record whose fields are marked for Gson. The one derived value is
 * isEnable, which is read from the state field.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class UserInfo implements Serializable{

	private static final long serialVersionUID = -6434059547378506593L;
	@Expose
	private int id;
	@Expose
	private String name;
	@Expose
	private String tel;
	@Expose
	private String idcard_no;
	@Expose
	private String expire_time;
	@Expose
	private int istate;
	@Expose
	private boolean is_admin;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getIdcard_no() {
		return idcard_no;
	}
	public void setIdcard_no(String idcard_no) {
		this.idcard_no = idcard_no;
	}
	public String getExpire_time() {
		return expire_time;
	}
	public void setExpire_time(String expire_time) {
		this.expire_time = expire_time;
	}
	public int getIstate() {
		return istate;
	}
	public void setIstate(int istate) {
		this.istate = istate;
	}
	public boolean isIs_admin() {
		return is_admin;
	}
	public void setIs_admin(boolean is_admin) {
		this.is_admin = is_admin;
	}
	
	/**
	 * Only istate == 1 counts as enabled. Every other value, including the default 0 of a new
	 * object, counts as disabled.
	 */
	public boolean isEnable() {
		return istate == 1;
	}
}
