/*
 * Pairs a request parameter's name with its value; UrlParam reads the package-private fields when
 * it builds a map.
 */
package com.solnenix.opalyer.network.data;

/**
 * 请求参数 a request parameter: a name and its value
 */
public class DParamValue {
    final String name;
    final String value;

    public DParamValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
