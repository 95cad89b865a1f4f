/*
 * Mutable data holder pairing a member's summary numbers with one nested order record. The outer
 * type keeps a status string, four int counters and a reference to a CurrentOrderBean; the nested
 * static type carries the order's many fields, each exposed through a JavaBean-style getter and
 * setter with no logic between them. No method reads another field or checks its input, so nothing
 * keeps related values consistent and callers see exactly what was last assigned.
 */
package com.belriria.hjqz.bean.app_resp;

/**
 * Declares no constructor, so the implicit no-argument one leaves the String and CurrentOrderBean
 * references null and the four ints at 0.
 */
public class LoanListInfo {

    /**
     * Kept as free text; the setter accepts any string, including null or empty.
     */
    private String memberVerifyStatus;
    /**
     * The int counters cannot hold null, so a value never set reads back as 0 and cannot be told
     * apart from a real zero.
     */
    private int memberLevel;
    private int orderCount;
    private int couponCount;
    /**
     * No range is enforced on step, so negative or very large values pass through unchanged.
     */
    private int step;
    /**
     * Null until setCurrentOrder is called; readers of getCurrentOrder must handle null before
     * touching any order field.
     */
    private CurrentOrderBean currentOrder;

    public String getMemberVerifyStatus() {
        return memberVerifyStatus;
    }

    public void setMemberVerifyStatus(String memberVerifyStatus) {
        this.memberVerifyStatus = memberVerifyStatus;
    }

    public int getMemberLevel() {
        return memberLevel;
    }

    public void setMemberLevel(int memberLevel) {
        this.memberLevel = memberLevel;
    }

    /**
     * Returns 0 both when the order count is zero and when it was never set.
     */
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

    /**
     * Returns step exactly as stored; the class attaches no meaning to particular values.
     */
    public int getStep() {
        return step;
    }

    public void setStep(int step) {
        this.step = step;
    }

    /**
     * Returns the same instance that was set, so changes made through it are visible to every
     * holder of this LoanListInfo.
     */
    public CurrentOrderBean getCurrentOrder() {
        return currentOrder;
    }

    /**
     * Stores the reference without copying; passing null clears the order.
     */
    public void setCurrentOrder(CurrentOrderBean currentOrder) {
        this.currentOrder = currentOrder;
    }

    /**
     * Static nested type, so an instance needs no enclosing LoanListInfo and can be built or
     * reused on its own.
     */
    public static class CurrentOrderBean {

        /**
         * Fields typed int or long default to 0, while every Object and String field defaults to
         * null on a new instance.
         */
        private int id;
        private String orderNo;
        /**
         * Fields typed Object accept any value the setter receives, such as a String, a number or
         * a collection; callers must check and cast what getOrderNos and similar getters return.
         */
        private Object orderNos;
        private String orderType;
        private String orderCategory;
        /**
         * The price and amount fields are plain ints with no arithmetic here; for example
         * realPrice is not computed from originalPrice and couponAmt, each holds only what was
         * last set.
         */
        private int originalPrice;
        private int realPrice;
        private int dueAmt;
        private int realAmt;
        private String orderStatus;
        private String orderStatusName;
        private Object payType;
        private Object payStatus;
        private String payStatusName;
        private Object shopNo;
        private Object shopName;
        private String memberNo;
        private String memberName;
        private Object nickname;
        private Object memberHeadPath;
        private Object address;
        private String receiver;
        private String receiverMobile;
        private Object receiverPhone;
        private Object logisticsFee;
        private Object logisticsType;
        private Object logisticsNo;
        private String leaveMsg;
        private Object remark;
        private Object returnMsg;
        private String deleteStatus;
        /**
         * createTime, updateTime and receiveDate are longs with no unit enforced; an unset one
         * reads as 0 and a negative value is accepted.
         */
        private long createTime;
        private long updateTime;
        private Object refundDate;
        private long receiveDate;
        /**
         * receiveTime is a separate String, not formatted from receiveDate, so the two can
         * disagree.
         */
        private String receiveTime;
        private Object orderName;
        /**
         * This Object field named getScore yields the property accessor getGetScore, while the int
         * field score below has the accessor getScore; the two are distinct properties.
         */
        private Object getScore;
        private int score;
        private Object scoreAmt;
        private String couponNo;
        private int couponAmt;
        private int balance;
        private Object receiptAdminNo;
        private String auditAdminNo;
        private Object loanAdminNo;
        private Object collectionAdminNo;
        private int loanAmt;
        private int overdueAmt;
        /**
         * These flags are independent of overdueAmt and couponAmt: on a fresh instance overdueAmt
         * is 0 yet isOverdueAmtIsZero returns false until setOverdueAmtIsZero(true) is called.
         */
        private boolean overdueAmtIsZero;
        private boolean couponAmtIsZero;
        private Object periods;
        private Object originalOrder;
        private Object orderProductNo;
        private Object productOrderStatus;
        private Object menuNo;
        private Object productNo;
        private Object productName;
        private Object productColorSize;
        private Object unit;
        private Object productImg;
        private Object productNum;
        /**
         * memberName2 is stored separately from memberName; neither setter touches the other.
         */
        private String memberName2;
        private Object openid;
        private Object days;
        private Object loanAdminName;
        private String auditAdminName;
        private Object receiptAdminName;
        private Object collectionAdminName;
        private String mobileNo;
        private Object count;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /**
         * orderNo is a String while id is an int; the class does not link them, so either can be
         * set without the other.
         */
        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }

        /**
         * Returns the raw Object with no conversion, exactly the reference last passed to
         * setOrderNos.
         */
        public Object getOrderNos() {
            return orderNos;
        }

        public void setOrderNos(Object orderNos) {
            this.orderNos = orderNos;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderCategory() {
            return orderCategory;
        }

        public void setOrderCategory(String orderCategory) {
            this.orderCategory = orderCategory;
        }

        public int getOriginalPrice() {
            return originalPrice;
        }

        public void setOriginalPrice(int originalPrice) {
            this.originalPrice = originalPrice;
        }

        public int getRealPrice() {
            return realPrice;
        }

        public void setRealPrice(int realPrice) {
            this.realPrice = realPrice;
        }

        public int getDueAmt() {
            return dueAmt;
        }

        public void setDueAmt(int dueAmt) {
            this.dueAmt = dueAmt;
        }

        public int getRealAmt() {
            return realAmt;
        }

        public void setRealAmt(int realAmt) {
            this.realAmt = realAmt;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public Object getPayType() {
            return payType;
        }

        public void setPayType(Object payType) {
            this.payType = payType;
        }

        public Object getPayStatus() {
            return payStatus;
        }

        public void setPayStatus(Object payStatus) {
            this.payStatus = payStatus;
        }

        public String getPayStatusName() {
            return payStatusName;
        }

        public void setPayStatusName(String payStatusName) {
            this.payStatusName = payStatusName;
        }

        public Object getShopNo() {
            return shopNo;
        }

        public void setShopNo(Object shopNo) {
            this.shopNo = shopNo;
        }

        public Object getShopName() {
            return shopName;
        }

        public void setShopName(Object shopName) {
            this.shopName = shopName;
        }

        public String getMemberNo() {
            return memberNo;
        }

        public void setMemberNo(String memberNo) {
            this.memberNo = memberNo;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public Object getNickname() {
            return nickname;
        }

        public void setNickname(Object nickname) {
            this.nickname = nickname;
        }

        public Object getMemberHeadPath() {
            return memberHeadPath;
        }

        public void setMemberHeadPath(Object memberHeadPath) {
            this.memberHeadPath = memberHeadPath;
        }

        public Object getAddress() {
            return address;
        }

        public void setAddress(Object address) {
            this.address = address;
        }

        public String getReceiver() {
            return receiver;
        }

        public void setReceiver(String receiver) {
            this.receiver = receiver;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        /**
         * receiver and receiverMobile are Strings, but receiverPhone is an Object, so its value
         * needs a check and cast before string use.
         */
        public Object getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(Object receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public Object getLogisticsFee() {
            return logisticsFee;
        }

        public void setLogisticsFee(Object logisticsFee) {
            this.logisticsFee = logisticsFee;
        }

        public Object getLogisticsType() {
            return logisticsType;
        }

        public void setLogisticsType(Object logisticsType) {
            this.logisticsType = logisticsType;
        }

        public Object getLogisticsNo() {
            return logisticsNo;
        }

        public void setLogisticsNo(Object logisticsNo) {
            this.logisticsNo = logisticsNo;
        }

        public String getLeaveMsg() {
            return leaveMsg;
        }

        public void setLeaveMsg(String leaveMsg) {
            this.leaveMsg = leaveMsg;
        }

        public Object getRemark() {
            return remark;
        }

        public void setRemark(Object remark) {
            this.remark = remark;
        }

        public Object getReturnMsg() {
            return returnMsg;
        }

        public void setReturnMsg(Object returnMsg) {
            this.returnMsg = returnMsg;
        }

        public String getDeleteStatus() {
            return deleteStatus;
        }

        public void setDeleteStatus(String deleteStatus) {
            this.deleteStatus = deleteStatus;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public Object getRefundDate() {
            return refundDate;
        }

        public void setRefundDate(Object refundDate) {
            this.refundDate = refundDate;
        }

        public long getReceiveDate() {
            return receiveDate;
        }

        public void setReceiveDate(long receiveDate) {
            this.receiveDate = receiveDate;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public Object getOrderName() {
            return orderName;
        }

        public void setOrderName(Object orderName) {
            this.orderName = orderName;
        }

        /**
         * Despite the get prefix in the field name, this is an ordinary accessor; renaming either
         * field would change the JavaBean property names derived from these methods.
         */
        public Object getGetScore() {
            return getScore;
        }

        public void setGetScore(Object getScore) {
            this.getScore = getScore;
        }

        /**
         * Returns the int field score, not the Object field getScore.
         */
        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public Object getScoreAmt() {
            return scoreAmt;
        }

        public void setScoreAmt(Object scoreAmt) {
            this.scoreAmt = scoreAmt;
        }

        public String getCouponNo() {
            return couponNo;
        }

        public void setCouponNo(String couponNo) {
            this.couponNo = couponNo;
        }

        public int getCouponAmt() {
            return couponAmt;
        }

        /**
         * Setting couponAmt to 0 does not update couponAmtIsZero; that flag must be set separately
         * wherever it is relied upon.
         */
        public void setCouponAmt(int couponAmt) {
            this.couponAmt = couponAmt;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }

        public Object getReceiptAdminNo() {
            return receiptAdminNo;
        }

        public void setReceiptAdminNo(Object receiptAdminNo) {
            this.receiptAdminNo = receiptAdminNo;
        }

        public String getAuditAdminNo() {
            return auditAdminNo;
        }

        public void setAuditAdminNo(String auditAdminNo) {
            this.auditAdminNo = auditAdminNo;
        }

        public Object getLoanAdminNo() {
            return loanAdminNo;
        }

        public void setLoanAdminNo(Object loanAdminNo) {
            this.loanAdminNo = loanAdminNo;
        }

        public Object getCollectionAdminNo() {
            return collectionAdminNo;
        }

        public void setCollectionAdminNo(Object collectionAdminNo) {
            this.collectionAdminNo = collectionAdminNo;
        }

        public int getLoanAmt() {
            return loanAmt;
        }

        public void setLoanAmt(int loanAmt) {
            this.loanAmt = loanAmt;
        }

        public int getOverdueAmt() {
            return overdueAmt;
        }

        /**
         * Changing overdueAmt leaves overdueAmtIsZero as it was; for example setOverdueAmt(50)
         * after setOverdueAmtIsZero(true) leaves the flag true.
         */
        public void setOverdueAmt(int overdueAmt) {
            this.overdueAmt = overdueAmt;
        }

        /**
         * Boolean getters use the is prefix, so the JavaBean property here is overdueAmtIsZero.
         */
        public boolean isOverdueAmtIsZero() {
            return overdueAmtIsZero;
        }

        public void setOverdueAmtIsZero(boolean overdueAmtIsZero) {
            this.overdueAmtIsZero = overdueAmtIsZero;
        }

        public boolean isCouponAmtIsZero() {
            return couponAmtIsZero;
        }

        public void setCouponAmtIsZero(boolean couponAmtIsZero) {
            this.couponAmtIsZero = couponAmtIsZero;
        }

        /**
         * periods, like the other Object fields, comes back as null on an instance where it was
         * never set.
         */
        public Object getPeriods() {
            return periods;
        }

        public void setPeriods(Object periods) {
            this.periods = periods;
        }

        public Object getOriginalOrder() {
            return originalOrder;
        }

        public void setOriginalOrder(Object originalOrder) {
            this.originalOrder = originalOrder;
        }

        public Object getOrderProductNo() {
            return orderProductNo;
        }

        public void setOrderProductNo(Object orderProductNo) {
            this.orderProductNo = orderProductNo;
        }

        public Object getProductOrderStatus() {
            return productOrderStatus;
        }

        public void setProductOrderStatus(Object productOrderStatus) {
            this.productOrderStatus = productOrderStatus;
        }

        public Object getMenuNo() {
            return menuNo;
        }

        public void setMenuNo(Object menuNo) {
            this.menuNo = menuNo;
        }

        public Object getProductNo() {
            return productNo;
        }

        public void setProductNo(Object productNo) {
            this.productNo = productNo;
        }

        public Object getProductName() {
            return productName;
        }

        public void setProductName(Object productName) {
            this.productName = productName;
        }

        public Object getProductColorSize() {
            return productColorSize;
        }

        public void setProductColorSize(Object productColorSize) {
            this.productColorSize = productColorSize;
        }

        public Object getUnit() {
            return unit;
        }

        public void setUnit(Object unit) {
            this.unit = unit;
        }

        public Object getProductImg() {
            return productImg;
        }

        public void setProductImg(Object productImg) {
            this.productImg = productImg;
        }

        public Object getProductNum() {
            return productNum;
        }

        public void setProductNum(Object productNum) {
            this.productNum = productNum;
        }

        public String getMemberName2() {
            return memberName2;
        }

        public void setMemberName2(String memberName2) {
            this.memberName2 = memberName2;
        }

        public Object getOpenid() {
            return openid;
        }

        public void setOpenid(Object openid) {
            this.openid = openid;
        }

        public Object getDays() {
            return days;
        }

        public void setDays(Object days) {
            this.days = days;
        }

        public Object getLoanAdminName() {
            return loanAdminName;
        }

        public void setLoanAdminName(Object loanAdminName) {
            this.loanAdminName = loanAdminName;
        }

        public String getAuditAdminName() {
            return auditAdminName;
        }

        public void setAuditAdminName(String auditAdminName) {
            this.auditAdminName = auditAdminName;
        }

        public Object getReceiptAdminName() {
            return receiptAdminName;
        }

        public void setReceiptAdminName(Object receiptAdminName) {
            this.receiptAdminName = receiptAdminName;
        }

        public Object getCollectionAdminName() {
            return collectionAdminName;
        }

        public void setCollectionAdminName(Object collectionAdminName) {
            this.collectionAdminName = collectionAdminName;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        /**
         * count, the last field, is an Object and returns null when unset, unlike the int counters
         * of the enclosing LoanListInfo, which return 0.
         */
        public Object getCount() {
            return count;
        }

        /**
         * Accepts null, which puts count back in its default state.
         */
        public void setCount(Object count) {
            this.count = count;
        }
    }
}
