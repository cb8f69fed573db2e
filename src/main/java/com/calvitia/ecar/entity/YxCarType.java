/*
 * A Gson-mapped car type entry with id, name, char_new, logo, brand, y and fullname as strings, v
 * as a double and year as an int. Plain getters and setters expose each field, and the setters for
 * logo, v and year return this so they can be chained. toString prints every field in declaration
 * order for logging.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

public class YxCarType {
	@Expose
	String id;
	@Expose
	String name;
	@Expose
	String char_new;
	@Expose
	String logo;
	@Expose
	String brand;
	@Expose
	String y;
	@Expose
	String fullname;
	/**
	 * v and year are primitives, so they read 0.0 and 0 when the JSON omits them.
	 */
	@Expose
	double v;
	@Expose
	int year;



	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getChar_new() {
		return char_new;
	}

	public void setChar_new(String char_new) {
		this.char_new = char_new;
	}

	public String getBrand() {
		return brand;
	}

	public void setBrand(String brand) {
		this.brand = brand;
	}

	public String getY() {
		return y;
	}

	public void setY(String y) {
		this.y = y;
	}

	public String getFullname() {
		return fullname;
	}

	public void setFullname(String fullname) {
		this.fullname = fullname;
	}

	public String getLogo() {
		return logo;
	}

	public YxCarType setLogo(String logo) {
		this.logo = logo;
		return this;
	}

	public double getV() {
		return v;
	}

	public YxCarType setV(double v) {
		this.v = v;
		return this;
	}

	public int getYear() {
		return year;
	}

	public YxCarType setYear(int year) {
		this.year = year;
		return this;
	}

	/**
	 * String fields are wrapped in single quotes and numbers are printed bare, so a null name
	 * shows as 'null'. For example, id "3", v 1.5 and year 0 give ...id='3'...v=1.5, year=0}.
	 */
	@Override
	public String toString() {
		return "YxCarType{" +
				"id='" + id + '\'' +
				", name='" + name + '\'' +
				", char_new='" + char_new + '\'' +
				", logo='" + logo + '\'' +
				", brand='" + brand + '\'' +
				", y='" + y + '\'' +
				", fullname='" + fullname + '\'' +
				", v=" + v +
				", year=" + year +
				'}';
	}
}
