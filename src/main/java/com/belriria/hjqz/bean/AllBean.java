/*
 * Data holder for one home-screen loan entry. It holds the counts of past loans and usable
 * coupons, the amount, the order number and status, a day count and the verification status, each
 * behind a plain getter and setter.
 */
package com.belriria.hjqz.bean;

/**
 * 首页借款条目
 */
public class AllBean extends BaseBean {

    private int orderCount;// 成功借款次数
    private int couponCount;// 可用优惠卷
    /**
     * Stored as an int, so fractional amounts cannot be held.
     */
    private int loanAmt;// 借款金额(元)
    private String orderNo;
    private String orderStatus;// 借款状态
    private int score;// 还款天数，负数为逾期天数
    private String memberVerifyStatus;// 认证状态

    public int getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(int orderCount) {
        this.orderCount = orderCount;
    }

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public int getLoanAmt() {
        return loanAmt;
    }

    public void setLoanAmt(int loanAmt) {
        this.loanAmt = loanAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    /**
     * The sign carries meaning: 3 means three days left to repay, and -2 means two days overdue.
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getMemberVerifyStatus() {
        return memberVerifyStatus;
    }

    public void setMemberVerifyStatus(String memberVerifyStatus) {
        this.memberVerifyStatus = memberVerifyStatus;
    }
}
