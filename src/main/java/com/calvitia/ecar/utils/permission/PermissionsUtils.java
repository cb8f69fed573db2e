/*
 * Requests runtime permissions through EasyPermissions, reports the outcome to a
 * PermissionCallback, and checks whether permissions are already held. The callback fires only
 * when a list is emitted on the subject handed to the activity.
 */
package com.calvitia.ecar.utils.permission;

import android.app.Activity;

import com.calvitia.ecar.base.BaseActivity;

import io.reactivex.subjects.BehaviorSubject;
import io.reactivex.subjects.Subject;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionsUtils {
    public static void requestPermission(BaseActivity activity, String content, final PermissionCallback callback, final String... permissions) {
        // A BehaviorSubject replays its latest value to later subscribers, so a list emitted
        // before the subscribe below still reaches the observer.
        Subject<List<String>> subject = BehaviorSubject.create();
        activity.setSubject(subject);
        EasyPermissions.requestPermissions(activity, content, 1, permissions);
        subject.subscribe(new NextObserver<List<String>>() {
            @Override
            public void onNext(List<String> value) {
                // Only counts are compared: with 2 permissions requested, a list of 2 calls
                // onGranted and a list of 1 calls onDenied.
                if (permissions.length == value.size()) {
                    callback.onGranted();
                } else {
                    callback.onDenied();
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                callback.onDenied();
            }
        });
    }

    public static boolean isGrantedAll(Activity mActivity, String... permissions) {
        // Stops at the first missing permission; an empty array returns true.
        for (int i = 0; i < permissions.length; i++) {
            if (!EasyPermissions.hasPermissions(mActivity, permissions[i])) {
                return false;
            }
        }
        return true;
    }

}
