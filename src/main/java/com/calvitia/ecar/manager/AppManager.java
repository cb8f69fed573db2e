/*
 * Tracks open pages in a static stack, plus a weak reference to the page last set as current.
 * Other code uses it to find a page to show dialogs on and to close pages by instance, by class or
 * all at once. currentActivity prefers the remembered page while it is still alive and falls back
 * to the top of the stack. appExit pairs closing every page with stopping the background services.
 */
package com.calvitia.ecar.manager;

import android.app.Activity;
import android.content.Context;

import com.calvitia.ecar.AppApplication;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * 页面栈管理：BaseActivity 创建时入栈、销毁时出栈；Application 记录最后 resume 的页面。
 */
public class AppManager {

    private static final Stack<Activity> activityStack = new Stack<>();
    /**
     * The reference is weak so that a remembered page that is gone can still be collected, after
     * which get() returns null.
     */
    private static WeakReference<Activity> currentActivity;

    public static void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activityStack.remove(activity);
    }

    public static void setCurrenActivity(Activity activity) {
        currentActivity = new WeakReference<>(activity);
    }

    /**
     * 当前页面：最后 resume 且未结束的页面，否则为栈顶页面。没有页面时抛出 NoSuchElementException。
     */
    public static Activity currentActivity() {
        Activity activity = currentActivity == null ? null : currentActivity.get();
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            return activity;
        }
        return activityStack.lastElement();
    }

    /**
     * 当前页面是否是 cls 这个页面
     */
    public static boolean isForeground(Class<?> cls) {
        try {
            return currentActivity().getClass().equals(cls);
        } catch (Exception e) {
            // This covers the empty stack, where currentActivity throws.
            return false;
        }
    }

    public static void finishCurrentActivity() {
        finishActivity(currentActivity());
    }

    public static void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束栈中所有 cls 页面
     */
    public static void finishActivity(Class<?> cls) {
        // Matches are collected first because finishActivity removes from the stack, and removing
        // while iterating the stack would throw ConcurrentModificationException.
        List<Activity> list = new ArrayList<>();
        for (Activity activity : activityStack) {
            if (activity.getClass().equals(cls)) {
                list.add(activity);
            }
        }
        for (Activity activity : list) {
            finishActivity(activity);
        }
    }

    public static void finishAllActivity() {
        // The stack is copied and cleared before any page is finished, so the loop never walks the
        // live stack.
        List<Activity> list = new ArrayList<>(activityStack);
        activityStack.clear();
        for (Activity activity : list) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用：关闭所有页面，停止后台服务。
     */
    public static void appExit(Context context) {
        finishAllActivity();
        ServiceManager.getInstance(context).stopAllService();
    }

    public static AppApplication getApplication() {
        return AppApplication.getInstance();
    }
}
