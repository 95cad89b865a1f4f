/*
 * Mutable holder for five contact strings, each read and written through its own getter and setter
 * pair. There is no validation or shared state; every field starts null and a setter replaces it
 * with the given value.
 */
package com.belriria.hjqz.bean.app_resp;

public class ContactWayBean {

    /**
     * Getters return the stored reference, so null comes back for any field never set.
     */
    private String openQqUrl;
    private String weixinImgUrl;
    private String weixinName;
    private String contact;
    private String qqAccount;

    public String getOpenQqUrl() {
        return openQqUrl;
    }

    public void setOpenQqUrl(String openQqUrl) {
        this.openQqUrl = openQqUrl;
    }

    public String getWeixinImgUrl() {
        return weixinImgUrl;
    }

    public void setWeixinImgUrl(String weixinImgUrl) {
        this.weixinImgUrl = weixinImgUrl;
    }

    public String getWeixinName() {
        return weixinName;
    }

    public void setWeixinName(String weixinName) {
        this.weixinName = weixinName;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getQqAccount() {
        return qqAccount;
    }

    public void setQqAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }
}
