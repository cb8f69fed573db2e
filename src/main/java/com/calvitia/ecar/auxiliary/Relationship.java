/*
 * Groups SLRelationship entries by loan type id in a static map for lookup per loan type. addItem
 * replaces the whole content with the new list, and getItem returns the group for one id, or null
 * when it has none.
 */
package com.calvitia.ecar.auxiliary;

import com.calvitia.ecar.entity.SLRelationship;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Relationship {
    private static Map<Integer, List<SLRelationship>> map;
    /**
     * Built eagerly so the constructor creates the map when the class loads; map is declared
     * first, so it already holds null when the constructor tests it.
     */
    private static Relationship relationship = new Relationship();

    private Relationship() {
        if (map == null) {
            map = new HashMap<>();
        }
    }

    public static void addItem(List<SLRelationship> slRelationships) {
        // A null or empty list leaves the current content untouched instead of clearing it.
        if (slRelationships == null || slRelationships.size() <= 0 || map == null) return;
        clear();
        for (SLRelationship sl : slRelationships) {
            // Groups keep input order: ids 3, 5, 3 for a, b, c give {3: [a, c], 5: [b]}.
            List<SLRelationship> list = map.get(sl.getLoantypeid());
            if (list != null) {
                list.add(sl);
            } else {
                list = new ArrayList<SLRelationship>();
                list.add(sl);
                map.put(sl.getLoantypeid(), list);
            }
        }
    }

    public static List<SLRelationship> getItem(int loantypeid) {
        // Returns the stored list itself, so changes made by the caller alter the group held here.
        return map == null ? null : map.get(loantypeid);
    }

    public static void clear() {
        map.clear();
    }
}
