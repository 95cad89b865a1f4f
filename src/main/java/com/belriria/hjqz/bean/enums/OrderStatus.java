/*
 * Loan order states, each paired with its Chinese display label. getChName returns that label,
 * while name() returns the constant's identifier.
 */
package com.belriria.hjqz.bean.enums;

/**
 * 借款订单状态
 */
public enum OrderStatus {
    audit("审核中"), waitAudit("待审核"), sign("待签约"), auditPass("待放款"), loanComplete("已放款"), postpone("已续期");

    private final String chName;

    OrderStatus(String chName) {
        this.chName = chName;
    }

    public String getChName() {
        return chName;
    }
}
