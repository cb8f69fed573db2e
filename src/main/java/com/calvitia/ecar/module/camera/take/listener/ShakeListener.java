/*
 * Turns accelerometer readings into two callbacks: a movement-settled signal and a coarse
 * screen-orientation angle. All callers share one instance from newInstance. start looks up the
 * sensor service and accelerometer once and registers for normal-rate updates, and stop
 * unregisters. Nothing is processed until setOnShakeListener has set a callback. Each reading
 * first updates the movement state and then, unless the device lies near flat, maps the gravity
 * direction onto one of the three angle constants.
 */
package com.calvitia.ecar.module.camera.take.listener;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ShakeListener implements SensorEventListener {
    private static final int UPTATE_INTERVAL_TIME = 8000;

    private SensorManager sensorManager;//感应器管理器
    private Sensor sensor;//加速度感应器
    private OnShakeListener onShakeListener;//注册回调接口

    private long lastUpdateTime;
    private static ShakeListener instance;//静态实例
    private float lastSensorX;
    private float lastSensorY;
    private float lastSensorZ;

    // 上一次记录的x,y,z分量之和
    private float lastPlace;
    /**
     * Set when the axis sum jumps, and cleared once the quiet-period callback fires.
     */
    private boolean isMove;//手机是否有移动
    /**
     * Time of the last jump or of the last onShakeChange callback, in milliseconds.
     */
    private long lastTime;
    private static final int SPEED_SHRESHOLD = 20;
    public static final int LandscapeLeft = 0;//横屏向左的角度值
    public static final int LandscapeRight = 180;//横屏向右的角度值
    public static final int Portrait = 90;//竖屏的角度值
    /**
     * Creates the instance lazily and then returns the same object, so every caller shares its
     * sensor registration and its callback.
     */
    public static ShakeListener newInstance() {
        if (instance == null) {
            instance = new ShakeListener();
        }
        return instance;
    }



    /**
     * 注册加速度感应器监听
     * @param context 上下文
     */
    public void start(Context context){
        // The manager and sensor are looked up once and kept, so a repeated start only
        // re-registers this listener.
        if (sensorManager == null) {
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);// 获得传感器管理器
        }
        if (sensorManager != null && sensor == null)// 加速度感应器
        {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        // A device with no accelerometer gets no registration and therefore no callbacks.
        if(sensor!=null){
            try {
                sensorManager.registerListener(this, sensor,
                        SensorManager.SENSOR_DELAY_NORMAL);
            }catch (NullPointerException e){
                e.printStackTrace();
            }
        }



    }
    public  void stop() {
        if (sensorManager != null)// 防止报空指针
        {
            // Removes this listener from all sensors; the cached manager and sensor stay for a
            // later start.
            sensorManager.unregisterListener(this);
        }

    }


    /**
     * 注册回调接口
     * @param onShakeListener
     */
    public void setOnShakeListener(OnShakeListener onShakeListener) {
        this.onShakeListener =onShakeListener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are ignored until a callback is set, so the movement state does not advance
        // before then.
        if (onShakeListener != null) {

            float x = event.values[0];
            float y = event.values[1];
            float z = event.values[2];
            // The signed sum of the three axes serves as a simple motion signature in place of the
            // vector magnitude.
            float sensor=x+y+z;
            // A change of more than 2.5, e.g. from 9.8 at rest to 13.0, records the new sum and
            // restarts the timer; smaller jitter leaves the stored sum as it is.
            if (Math.abs(sensor - lastPlace) > 2.5)
            {
                lastPlace = sensor;
                isMove = true;
                lastTime = System.currentTimeMillis();
            }
            // Fires at the first reading more than 300 ms after the last jump; clearing isMove
            // limits it to one call per burst of movement.
            if (isMove&&System.currentTimeMillis() - lastTime > 300)
            {
                onShakeListener.onShakeChange();
                isMove = false;
                lastTime = System.currentTimeMillis();
            }
            //Math.sqrt(2)*9.8/2.0≈6.93
            float val= (float) Math.sqrt(2) * 9.8f / 2.0f;
            // More than about 6.93 on z means the device is closer to flat than upright, so no
            // angle is reported.
            if (Math.abs(z)>val){
                return ;
            }else {
                // Checks run in the order negative x, positive y, positive x; e.g. x=-8.5, y=1,
                // z=3 reports LandscapeRight. onShake repeats on every reading that qualifies, and
                // readings between the thresholds report nothing.
                if (x<=-val-0.98f){
                    onShakeListener.onShake(LandscapeRight);
                   //横屏向右
                }else if (y>=val+0.98f){
                    onShakeListener.onShake(Portrait);
                    //竖屏
                }else if (x>=val+0.98f){
                    onShakeListener.onShake(LandscapeLeft);
                    //横屏向左
                }


            }
        }
        }



    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }
    public interface OnShakeListener {

        /**
         * 当判定为摇一摇后回调此方法(角度的识别)
         *
         */
        void onShake(int Rotate);

        /**
         * 当摇一摇操作结束后，回调此方法
         */
        void onShakeChange();
    }


}
