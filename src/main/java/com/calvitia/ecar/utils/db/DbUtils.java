package com.calvitia.ecar.utils.db;

import android.content.Context;

import com.calvitia.ecar.constant.AppConfig;
import com.calvitia.ecar.db.DaoMaster;
import com.calvitia.ecar.db.DaoSession;

/**
 * greenDAO 数据库（AppConfig.DB_NAME）的初始化与全局 DaoSession。
 */
public class DbUtils {

    private static DaoSession sDaoSession;

    /**
     * 在 Application.onCreate 中调用一次
     */
    public static void initDb(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), AppConfig.DB_NAME);
        sDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static DaoSession getDaoSession() {
        return sDaoSession;
    }
}
