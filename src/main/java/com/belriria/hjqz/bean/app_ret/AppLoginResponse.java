/*
 * Member data returned at login: the token, mobile number and member number, each with a getter
 * and setter. A fresh instance has all three set to null, and that empty form is what
 * BaseActivity's logout installs as the current member.
 */
package com.belriria.hjqz.bean.app_ret;

import com.belriria.hjqz.bean.BaseBean;

/**
 * 登录返回的会员
 */
public class AppLoginResponse extends BaseBean {

    private String token;
    private String mobileNo;
    private String memberNo;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getMobileNo() {
        return mobileNo;
    }

    public void setMobileNo(String mobileNo) {
        this.mobileNo = mobileNo;
    }

    public String getMemberNo() {
        return memberNo;
    }

    public void setMemberNo(String memberNo) {
        this.memberNo = memberNo;
    }
}
