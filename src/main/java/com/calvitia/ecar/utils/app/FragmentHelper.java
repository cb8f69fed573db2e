/*
 * Puts a Fragment into a container view in one transaction, and looks up the Fragment now in a
 * container.
 */
package com.calvitia.ecar.utils.app;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;

/**
 * 向容器中放入 Fragment，按容器 id 取回。
 */
public class FragmentHelper {

    /**
     * 用 fragment 替换容器 containerId 中的内容；enterAnim/exitAnim 为 0 时无动画
     */
    public static void addFragment(FragmentActivity activity, int containerId, Fragment fragment, String tag,
                                   int enterAnim, int exitAnim) {
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
        // Animations are applied only when at least one id is nonzero, so passing 0, 0 gives a
        // plain replace.
        if (enterAnim != 0 || exitAnim != 0) {
            transaction.setCustomAnimations(enterAnim, exitAnim);
        }
        transaction.replace(containerId, fragment, tag);
        // Unlike commit, this does not throw after the activity has saved its state, but the
        // change can be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public static Fragment getFragment(FragmentActivity activity, int containerId) {
        // Returns null when the container holds no fragment.
        return activity.getSupportFragmentManager().findFragmentById(containerId);
    }
}
