/*
 * Reaches the runtime's VMRuntime heap settings through reflection, so the code runs even where
 * that class or method is absent. It also posts delayed callbacks onto the main thread. Both heap
 * setters share invokeVMRuntime, which swallows every exception.
 */
package com.synedex.utils;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

/**
 * 虚拟机设置(通过反射调用 dalvik.system.VMRuntime)与延时回调
 */
public class ClassUtils {

	public interface ICallback {
		void onDelayedCall();
	}

	/**
	 * 设置堆内存利用率; 当前虚拟机不支持时不做处理
	 */
	public static void setTargetHeapUtilization(float utilization) {
		invokeVMRuntime("setTargetHeapUtilization", float.class, utilization);
	}

	/**
	 * 设置最小堆内存; 当前虚拟机不支持时不做处理
	 */
	public static void setMinimumHeapSize(long size) {
		invokeVMRuntime("setMinimumHeapSize", long.class, size);
	}

	/**
	 * Gets the runtime instance through the static getRuntime, then looks up the named method with
	 * a single parameter of paramType. Method.invoke unboxes value into that primitive type.
	 */
	private static void invokeVMRuntime(String methodName, Class<?> paramType, Object value) {
		try {
			Class<?> runtimeClass = Class.forName("dalvik.system.VMRuntime");
			Object runtime = runtimeClass.getMethod("getRuntime").invoke(null);
			Method method = runtimeClass.getMethod(methodName, paramType);
			method.invoke(runtime, value);
		} catch (Exception e) {
			// 不支持的虚拟机
		}
	}

	/**
	 * delayMillis毫秒后在主线程回调
	 */
	public static void postDelayed(long delayMillis, final ICallback callback) {
		// The Handler is bound to the main looper, so the callback runs on the UI thread whichever
		// thread calls postDelayed.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				callback.onDelayedCall();
			}
		}, delayMillis);
	}
}
