/*
 * Creates one instance per requested class on demand, through its no-argument constructor, and
 * caches it in a static map. clearAll empties the map, so the next request builds a fresh
 * instance.
 */
package com.calvitia.ecar;

import java.util.Hashtable;
import java.util.Map;

/**
 * Desc: 用来提供Repository、Model的实例，保证对象一直，并在退出时进行清除
 */
public class RepositoryHolder {
    private static Map<Class<?>, Object> repositoryMap = new Hashtable<>();

    @SuppressWarnings("unchecked")
    public static <T> T getRepository(Class<T> repositoryClass) {
        // The first lookup is unlocked; on a miss the lock is taken and the map is checked again,
        // so concurrent callers get the same object.
        Object repository = repositoryMap.get(repositoryClass);
        if (repository == null) {
            synchronized (RepositoryHolder.class) {
                if (repositoryMap.get(repositoryClass) == null) {
                    //不存在则创建并存储
                    try{
                        // If newInstance throws, the stack trace is printed, nothing is cached,
                        // and the caller receives null.
                        repository = repositoryClass.newInstance();
                        repositoryMap.put(repositoryClass, repository);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else {
                    repository = repositoryMap.get(repositoryClass);
                }
            }
        }
        return (T) repository;
    }

    public static void clearAll() {
        repositoryMap.clear();
    }


}
