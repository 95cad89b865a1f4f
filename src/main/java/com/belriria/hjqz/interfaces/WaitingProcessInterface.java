/*
 * Implementers show a progress dialog, with or without message text, and dismiss it once the work
 * is done.
 */
package com.belriria.hjqz.interfaces;

//网络请求等待方法显示接口
public interface WaitingProcessInterface {
    void showProgressDialog();

    void showProgressDialog(CharSequence message);

    void dismissProgressDialog();
}
