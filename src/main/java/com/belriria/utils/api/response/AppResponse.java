/*
 * Immutable result of one API call. ApiHttpUtils produces status -1 locally when the request or
 * parsing fails, with the reason in msg and null data.
 */
package com.belriria.utils.api.response;

/**
 * 接口返回：{"status":..,"msg":..,"data":..}
 */
public class AppResponse {

    private final int status;
    private final String msg;
    private final String data;//对象/数组为JSON文本，字符串为其值

    public AppResponse(int status, String msg, String data) {
        this.status = status;
        this.msg = msg;
        this.data = data;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getData() {
        return data;
    }
}
