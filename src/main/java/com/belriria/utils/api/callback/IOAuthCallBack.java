/*
 * Single-method callback that receives the AppResponse produced by ApiHttpUtils.doPost.
 */
package com.belriria.utils.api.callback;

import com.belriria.utils.api.response.AppResponse;

/**
 * 接口请求回调（在主线程调用）
 */
public interface IOAuthCallBack {
    void getIOAuthCallBack(AppResponse appResponse);
}
