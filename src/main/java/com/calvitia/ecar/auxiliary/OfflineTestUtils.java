/*
 * Parses JSON arrays of Testing entries with Gson and holds one JSON string in a static field.
 * processDataForService also pre-selects the first option of each item, while
 * processDataforCarOrder returns the parsed list as is.
 */
package com.calvitia.ecar.auxiliary;

import com.google.gson.reflect.TypeToken;
import com.calvitia.ecar.entity.Testing;
import com.calvitia.ecar.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class OfflineTestUtils {

    /**
     * Example: an item with options [A, B] gets A checked and B left as parsed; items without
     * options, and a null list, pass through unchanged.
     */
    public static ArrayList<Testing> processDataForService(String newOfflineConfigContent) {
        ArrayList<Testing> list = processList(newOfflineConfigContent);
        if (list != null && list.size() > 0) {
            for (Testing testing : list) {
                if (testing.getList() != null && testing.getList().size() > 0) {
                    for (Testing.Item item : testing.getList()) {
                        if (item.getOptions() != null && item.getOptions().size() > 0) {
                            item.getOptions().get(0).setChecked(true);
                        }
                    }
                }
            }
        }
        return list;
    }




    public static ArrayList<Testing> processDataforCarOrder(String str) {
        return processList(str);
    }

    /**
     * Set only through setData; the parsing methods neither read nor change it.
     */
    public static String serviceJson;

    public static void setData(String data){
        serviceJson = data;
    }

    public static String getServiceJson(){
        return serviceJson;
    }

    private static ArrayList<Testing> processList(String str) {
        TypeToken<List<Testing>> type = new TypeToken<List<Testing>>() {
        };
        // Gson builds an ArrayList for a List target, which is what this cast depends on; a null
        // input string yields null.
        return (ArrayList<Testing>) GsonUtils.getInstance().fromJson(str, type.getType());
    }
}
