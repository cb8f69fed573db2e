/*
 * Runs a one-second RxJava countdown from a millisecond duration, either writing each remaining
 * time as HH:mm:ss into a TextView or only calling back at the end. Both overloads first call
 * stopDownCount and store their Disposable in one static field, so it refers to the most recently
 * started countdown.
 */
package com.calvitia.ecar.utils.app;

import android.view.View;
import android.widget.TextView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class DownUtils {

    private static Disposable subscribe;

    /**
     * 倒计时，每秒刷新一次显示
     *
     * @param v
     * @param time
     */
    public static void startDownCount(final TextView v, final Long time, final CountDownListener listener) {
        // Ticks start immediately and time / 1000 + 1 are taken: 3500 ms gives ticks 0 to 3
        // showing 00:00:03, 00:00:02, 00:00:01, 00:00:00, then onComplete calls the listener. Zero
        // or negative time calls complete at once and shows nothing.
        stopDownCount();
        if (time <= 0) {
            listener.complete();
        } else {
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(RxUtils.io2main())
                    .take(time / 1000 + 1)
                    .map(new Function<Long, String>() {
                        @Override
                        public String apply(Long aLong) {
                            return format(time - aLong * 1000);
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(final Disposable d) {
                            subscribe = d;
                            // Released when the screen's view goes away (destroy), not when
                            // another screen starts its own countdown.
                            v.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                                @Override
                                public void onViewAttachedToWindow(View view) {
                                }

                                @Override
                                public void onViewDetachedFromWindow(View view) {
                                    d.dispose();
                                }
                            });
                        }

                        @Override
                        public void onNext(String s) {
                            v.setText(s);
                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            listener.complete();
                        }
                    });
        }
    }

    /**
     * 倒计时，不刷新显示，结束时回调
     *
     * @param time
     */
    public static void startDownCount(final Long time, final CountDownListener listener) {
        // Same tick count as the TextView overload, but the formatted values are discarded and
        // only completion is reported.
        stopDownCount();
        if (time <= 0) {
            listener.complete();
        } else {
            Observable.interval(0, 1, TimeUnit.SECONDS)
                    .compose(RxUtils.io2main())
                    .take(time / 1000 + 1)
                    .map(new Function<Long, String>() {
                        @Override
                        public String apply(Long aLong) throws Exception {
                            return format(time - aLong * 1000);
                        }
                    })
                    .subscribe(new Observer<String>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            subscribe = d;
                        }

                        @Override
                        public void onNext(String s) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            listener.complete();
                        }
                    });
        }
    }

    public static void stopDownCount() {
        if (subscribe != null) {
            subscribe = null;
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, dropping any remainder below a second:
     * 3723000 gives 01:02:03. Hours are not wrapped, so 90000000 gives 25:00:00.
     */
    public static String format(Long date) {
        long s = date % (1000 * 60) / 1000;
        long m = date / (1000 * 60) % 60;
        long h = date / (1000 * 60 * 60);
        return getStr(h) + ":" + getStr(m) + ":" + getStr(s);
    }

    public static String getStr(long v) {
        // Pads one-digit values with a leading zero; larger values print as they are.
        return String.valueOf(v < 10 ? "0" + v : v);
    }

    /**
     * Called once when a countdown ends, or straight away when started with no time left.
     */
    public interface CountDownListener {
        void complete();
    }

}
