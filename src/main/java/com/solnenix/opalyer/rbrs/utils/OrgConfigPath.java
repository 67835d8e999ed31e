/*
 * Static slots for the server's addresses, shared by all code; each is null until assigned
 * elsewhere, and AppTest expects orgBaseUrl to be set once the app has started.
 */
package com.solnenix.opalyer.rbrs.utils;

/**
 * 接口地址 the server's addresses: the config URL, then the paths that the config names
 */
public class OrgConfigPath {
    public static String orgBaseUrl;
    public static String pathGenerate;
    public static String pathGetCode;
    public static String pathGetUserATs;
    public static String pathNotify;
    public static String pathQueryOrder;
    public static String PayCallback;
}
