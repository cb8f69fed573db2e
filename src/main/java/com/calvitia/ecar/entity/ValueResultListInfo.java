/*
 * A Gson-mapped appraisal result row that holds the car name, registration and factory dates, two
 * mileage strings, registration and stock places, the appraised price, the licence and the report
 * date, all as strings. Every setter returns this, so a row can be filled in one chained
 * expression.
 */
package com.calvitia.ecar.entity;

import com.google.gson.annotations.Expose;

public class ValueResultListInfo {

    @Expose
    private String ss_car_name;
    @Expose
    private String car_regdate;
    @Expose
    private String car_km;
    @Expose
    private String carnoplace;
    @Expose
    private String stockplace;
    @Expose
    private String car_km2;
    /**
     * The capital A is part of the key Gson matches. Its setter assigns the field without this
     * because the parameter name starts in lowercase.
     */
    @Expose
    private String AppraisalPrice;
    @Expose
    private String reportdate;
    @Expose
    private String car_licences;
    @Expose
    private String car_factorydate;
    
	public String getStockplace() {
		return stockplace;
	}

	/**
	 * For example, new ValueResultListInfo().setStockplace(a).setCarnoplace(b) fills both fields
	 * and yields the same object.
	 */
	public ValueResultListInfo setStockplace(String stockplace) {
		this.stockplace = stockplace;
		return this;
	}

	public String getCarnoplace() {
		return carnoplace;
	}

	public ValueResultListInfo setCarnoplace(String carnoplace) {
		this.carnoplace = carnoplace;
		return this;
	}

    public String getCar_km() {
		return car_km;
	}
    
    public ValueResultListInfo setCar_km(String car_km) {
        this.car_km = car_km;
		return this;
    }

    public String getCar_km2() {
		return car_km2;
	}

	/**
	 * car_km2 is stored and returned on its own, with no link to car_km in this class.
	 */
	public ValueResultListInfo setCar_km2(String car_km2) {
        this.car_km2 = car_km2;
		return this;
    }
	
	public String getCar_licences() {
		return car_licences;
	}

	public ValueResultListInfo setCar_licences(String car_licences) {
		this.car_licences = car_licences;
		return this;
	}

	public String getAppraisalPrice() {
		return AppraisalPrice;
	}

	public ValueResultListInfo setAppraisalPrice(String appraisalPrice) {
		AppraisalPrice = appraisalPrice;
		return this;
	}

	public String getCar_regdate() {
		return car_regdate;
	}

	public ValueResultListInfo setCar_regdate(String car_regdate) {
        this.car_regdate = car_regdate;
		return this;
	}

	public String getCar_factorydate() {
		return car_factorydate;
	}

	public ValueResultListInfo setCar_factorydate(String car_factorydate) {
		this.car_factorydate = car_factorydate;
		return this;
	}

	public String getSs_car_name() {
		return ss_car_name;
	}

	public ValueResultListInfo setSs_car_name(String ss_car_name) {
		this.ss_car_name = ss_car_name;
		return this;
	}

	public String getReportdate() {
		return reportdate;
	}

	public ValueResultListInfo setReportdate(String reportdate) {
		this.reportdate = reportdate;
		return this;
	}
}
