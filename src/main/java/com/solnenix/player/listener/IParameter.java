/*
 * Holds a result code and its message; PayOrder uses 20001 when it made an order and -10001 when
 * it didn't.
 */
package com.solnenix.player.listener;

/**
 * 回调参数 a result code and its message
 */
public class IParameter {
    public int code;
    public String msg;

    public IParameter(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }
}
