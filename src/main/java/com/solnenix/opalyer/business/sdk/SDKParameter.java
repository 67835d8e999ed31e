/*
 * Holds an app secret string; only the field is declared.
 */
package com.solnenix.opalyer.business.sdk;

public class SDKParameter {
    public String appSecret;
}
