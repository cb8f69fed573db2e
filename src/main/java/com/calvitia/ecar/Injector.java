/*
 * Static access points for shared objects: executors, the database session, the API agent, the
 * floating window manager and per-class repositories. Each one delegates to that type's singleton
 * accessor or to RepositoryHolder.
 */
package com.calvitia.ecar;

import com.calvitia.ecar.db.DaoSession;
import com.calvitia.ecar.http.ApiAgent;
import com.calvitia.ecar.manager.FloatingWindowManager;
import com.calvitia.ecar.utils.app.AppExecutors;
import com.calvitia.ecar.utils.db.DbUtils;

/**
 * Desc: 依赖注入
 */
public class Injector {

    public static AppExecutors provideAppExecutors() {
        return AppExecutors.getsInstance();
    }

    public static DaoSession provideDaoSession() {
        return DbUtils.getDaoSession();
    }

    public static ApiAgent provideApiAgent() {
        return ApiAgent.getInstance();
    }

    /**
     * One cached instance per class comes from RepositoryHolder, or null if that class cannot be
     * instantiated.
     */
    public static <T> T provideRepository(Class<T> repositoryClass) {
        return RepositoryHolder.getRepository(repositoryClass);
    }

    public static FloatingWindowManager provideFloatingWindowManager() {
        return FloatingWindowManager.getInstance();
    }
}
