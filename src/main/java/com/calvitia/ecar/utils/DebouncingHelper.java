/*
 * Rate limiter: canIGoOn accepts a call only when interval ms have passed since the last accepted
 * one.
 */
package com.calvitia.ecar.utils;

public class DebouncingHelper {

	private long lastTime = 0;

	private long interval = 0;

	public DebouncingHelper(long interval){
		this.interval = interval;
	}

	public void setInterval(long interval){
		this.interval = interval;
	}

	public boolean canIGoOn(){
		boolean isOk ;
		long currentTime = System.currentTimeMillis();
		// With an interval of 500: accepted at 1000, refused at 1300, accepted at 1500.
		if((currentTime - lastTime) >= this.interval){
			isOk = true;
		}else{
			isOk = false;
		}
		if(isOk){
			lastTime = currentTime;
		}
		return isOk;
	}

	//延时canIGoOn处理
	public void delay(long ms){
		lastTime += ms;
	}

}
