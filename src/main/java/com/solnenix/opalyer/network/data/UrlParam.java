/*
 * Turns a list of name-value parameters into a HashMap, the type that DefaultHttp's setters take.
 */
package com.solnenix.opalyer.network.data;

import java.util.HashMap;
import java.util.List;

public class UrlParam {

    /**
     * A later entry with a repeated name overwrites an earlier one, and a null list throws.
     */
    public static HashMap<String, String> getHashValues(List<DParamValue> values) {
        HashMap<String, String> map = new HashMap<>();
        for (DParamValue value : values) {
            map.put(value.name, value.value);
        }
        return map;
    }
}
