/*
 * Holds a work time, a work type and a holiday type, reached through accessors named code, name
 * and key respectively.
 */
package com.calvitia.ecar.entity;

public class WorkTime {
	private String worktime;
	private String workType;
	private int holidayType;
	public String getCode() {
		return worktime;
	}
	public void setCode(String code) {
		this.worktime = code;
	}
	public String getName() {
		return workType;
	}
	public void setName(String name) {
		this.workType = name;
	}
	public int getKey() {
		return holidayType;
	}
	public void setKey(int key) {
		this.holidayType = key;
	}
}
