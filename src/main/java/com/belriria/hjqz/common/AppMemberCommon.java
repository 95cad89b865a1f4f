/*
 * Process-wide holder of the logged-in member. It is created eagerly, so getInstance needs no
 * locking. It starts with an empty AppLoginResponse rather than null, and setCurrentMember
 * replaces the whole object, as BaseActivity's logout does.
 */
package com.belriria.hjqz.common;

import com.belriria.hjqz.bean.app_ret.AppLoginResponse;

/**
 * 当前登录会员
 */
public class AppMemberCommon {

    private static final AppMemberCommon instance = new AppMemberCommon();
    private AppLoginResponse currentMember = new AppLoginResponse();

    public static AppMemberCommon getInstance() {
        return instance;
    }

    public AppLoginResponse getCurrentMember() {
        return currentMember;
    }

    public void setCurrentMember(AppLoginResponse currentMember) {
        this.currentMember = currentMember;
    }
}
