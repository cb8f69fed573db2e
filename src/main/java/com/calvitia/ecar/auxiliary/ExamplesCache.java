/*
 * Caches lists of example images by name in a static map that is shared for the life of the
 * process. Adding under an existing name replaces the old list, and an unknown name returns null.
 */
package com.calvitia.ecar.auxiliary;

import com.calvitia.ecar.entity.ExamplesImg;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExamplesCache {

    /**
     * The map is final and initialised here, so the null checks below always pass. It is a plain
     * `HashMap`, with no synchronisation.
     */
    public final static Map<String, ArrayList<ExamplesImg>> examplesCache = new HashMap<>();

    /**
     * The list is stored as passed, and a null name or list is accepted as a key or value.
     */
    public static void addCache(String name, ArrayList<ExamplesImg> examplesImg) {
        if (examplesCache != null) {
            examplesCache.put(name, examplesImg);
        }
    }

    public static ArrayList<ExamplesImg> getCache(String name) {
        if (examplesCache != null) {
            return examplesCache.get(name);
        }
        return null;
    }

}
