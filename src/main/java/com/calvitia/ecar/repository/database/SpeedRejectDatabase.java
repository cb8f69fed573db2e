package com.calvitia.ecar.repository.database;

/**
 * 垫资驳回工单
 */
public class SpeedRejectDatabase {

}
