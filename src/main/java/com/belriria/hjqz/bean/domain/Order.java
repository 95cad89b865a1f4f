/*
 * Holds one order's data as a Serializable bean: identity and type, prices and amounts, status,
 * payment, shop and member details, delivery, score and coupon use, and the admins tied to
 * receipt, audit and loan. Setters store values as given. Several amount getters (originalPrice,
 * realPrice, dueAmt, couponAmt, balance, overdueAmt) turn null into 0, so callers that read
 * through these getters never see null for those fields. The status name is derived from the
 * OrderStatus enum when read, not taken from its own field. toString prints the raw fields, so its
 * output can differ from what the getters return.
 */
package com.belriria.hjqz.bean.domain;

import com.belriria.hjqz.bean.enums.OrderStatus;

import java.io.Serializable;

public class Order implements Serializable {
	/**
	 * Java serialization checks this value on deserialization; changing it makes previously
	 * serialized Order objects fail to read with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;
	private Long id;
	private String orderNo;
	private String orderType;

	private String orderCategory;

	private Long originalPrice;

	private Long realPrice;

	private Long dueAmt;

	private Long realAmt;

	/**
	 * Source of the status name: getOrderStatusName reads getChName from this enum, so a null
	 * status yields a null name.
	 */
	private OrderStatus orderStatus;

	private String payType;
	private String payStatus;
	private String shopNo;
	private String shopName;
	private String memberNo;
	private String memberName;
	private String nickname;
	private String memberHeadPath;
	private String address;
	private String receiver;
	private String receiverMobile;
	private String receiverPhone;
	private Long logisticsFee;
	private String logisticsType;
	private String logisticsNo;
	private String leaveMsg;
	private String remark;
	private String returnMsg;
	private String deleteStatus;
	private Long createTime;
	private Long updateTime;
	private Long refundDate;
	private Long receiveDate;
	/**
	 * Kept as a String, independent of the Long receiveDate above; nothing in this class converts
	 * one into the other.
	 */
	private String receiveTime;
	private String orderName;
	/**
	 * Because the field is named getScore, its accessors are getGetScore and setGetScore; it is a
	 * Long, separate from the Integer score field below.
	 */
	private Long getScore;
	private Integer score;
	private Long scoreAmt;
	private String couponNo;
	private Long couponAmt;
	/**
	 * A separate String from orderNo; nothing in this class links or parses the two.
	 */
	private String orderNos;
	
	private Long balance;
	
	/**
	 * 收款人
	 */
	private String receiptAdminNo;
	/**
	 * 审核人
	 */
	private String auditAdminNo;
	/**
	 * 授信人
	 */
	private String loanAdminNo;
	/**
	 * 授信金额
	 */
	private Long loanAmt;
	/**
	 * 逾期金额
	 */
	private Long overdueAmt;
	
	/**
	 * Written only by setOrderStatusName and read only by toString; getOrderStatusName ignores it
	 * and derives the name from orderStatus instead.
	 */
	private String orderStatusName ;

	public Long getLoanAmt() {
		return loanAmt;
	}

	public void setLoanAmt(Long loanAmt) {
		this.loanAmt = loanAmt;
	}

	public Long getOverdueAmt() {
		// Null becomes 0, so through this getter a caller cannot tell an unset overdue amount from
		// an overdue amount of zero.
		return overdueAmt==null?0l:overdueAmt;
	}

	public void setOverdueAmt(Long overdueAmt) {
		this.overdueAmt = overdueAmt;
	}

	public String getReceiptAdminNo() {
		return receiptAdminNo;
	}

	public void setReceiptAdminNo(String receiptAdminNo) {
		this.receiptAdminNo = receiptAdminNo;
	}

	public String getAuditAdminNo() {
		return auditAdminNo;
	}

	public void setAuditAdminNo(String auditAdminNo) {
		this.auditAdminNo = auditAdminNo;
	}

	public String getLoanAdminNo() {
		return loanAdminNo;
	}

	public void setLoanAdminNo(String loanAdminNo) {
		this.loanAdminNo = loanAdminNo;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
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

	public Long getOriginalPrice() {
		// Follows the same null-to-0 rule as realPrice, dueAmt and couponAmt: an unset original
		// price reads as 0.
		return originalPrice==null?0l:originalPrice;
	}

	public void setOriginalPrice(Long originalPrice) {
		this.originalPrice = originalPrice;
	}

	public Long getRealPrice() {
		return realPrice==null?0l:realPrice;
	}

	public void setRealPrice(Long realPrice) {
		this.realPrice = realPrice;
	}

	public Long getDueAmt() {
		// Null reads as 0, so arithmetic such as getDueAmt() - getCouponAmt() avoids a
		// NullPointerException on unboxing; with dueAmt unset and couponAmt 500 the difference is
		// -500.
		return dueAmt==null?0l:dueAmt;
	}

	public void setDueAmt(Long dueAmt) {
		this.dueAmt = dueAmt;
	}

	public Long getRealAmt() {
		// Unlike getDueAmt, this returns the stored value unchanged, so it may be null, and
		// unboxing it to long would then throw NullPointerException.
		return realAmt;
	}

	public void setRealAmt(Long realAmt) {
		this.realAmt = realAmt;
	}

	public OrderStatus getOrderStatus() {
		return orderStatus;
	}

	public void setOrderStatus(OrderStatus orderStatus) {
		this.orderStatus = orderStatus;
	}

	public String getPayType() {
		return payType;
	}

	public void setPayType(String payType) {
		this.payType = payType;
	}

	public String getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(String payStatus) {
		this.payStatus = payStatus;
	}

	public String getShopNo() {
		return shopNo;
	}

	public void setShopNo(String shopNo) {
		this.shopNo = shopNo;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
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

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getMemberHeadPath() {
		return memberHeadPath;
	}

	public void setMemberHeadPath(String memberHeadPath) {
		this.memberHeadPath = memberHeadPath;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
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

	public String getReceiverPhone() {
		return receiverPhone;
	}

	public void setReceiverPhone(String receiverPhone) {
		this.receiverPhone = receiverPhone;
	}

	public Long getLogisticsFee() {
		// Returned as stored, with no null default, unlike the price and amount getters above.
		return logisticsFee;
	}

	public void setLogisticsFee(Long logisticsFee) {
		this.logisticsFee = logisticsFee;
	}

	public String getLogisticsType() {
		return logisticsType;
	}

	public void setLogisticsType(String logisticsType) {
		this.logisticsType = logisticsType;
	}

	public String getLogisticsNo() {
		return logisticsNo;
	}

	public void setLogisticsNo(String logisticsNo) {
		this.logisticsNo = logisticsNo;
	}

	public String getLeaveMsg() {
		return leaveMsg;
	}

	public void setLeaveMsg(String leaveMsg) {
		this.leaveMsg = leaveMsg;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getDeleteStatus() {
		return deleteStatus;
	}

	public void setDeleteStatus(String deleteStatus) {
		this.deleteStatus = deleteStatus;
	}

	public Long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Long createTime) {
		this.createTime = createTime;
	}

	public Long getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Long updateTime) {
		this.updateTime = updateTime;
	}

	public Long getReceiveDate() {
		return receiveDate;
	}

	public void setReceiveDate(Long receiveDate) {
		this.receiveDate = receiveDate;
	}

	public String getReceiveTime() {
		return receiveTime;
	}

	public void setReceiveTime(String receiveTime) {
		this.receiveTime = receiveTime;
	}

	public String getOrderName() {
		return orderName;
	}

	public void setOrderName(String orderName) {
		this.orderName = orderName;
	}

	public Long getGetScore() {
		return getScore;
	}

	public void setGetScore(Long getScore) {
		this.getScore = getScore;
	}

	public Integer getScore() {
		// An Integer returned as stored, so it may be null; it is distinct from the Long returned
		// by getGetScore.
		return score;
	}

	public void setScore(Integer score) {
		this.score = score;
	}

	public Long getScoreAmt() {
		return scoreAmt;
	}

	public void setScoreAmt(Long scoreAmt) {
		this.scoreAmt = scoreAmt;
	}

	public String getCouponNo() {
		return couponNo;
	}

	public void setCouponNo(String couponNo) {
		this.couponNo = couponNo;
	}

	public Long getCouponAmt() {
		// Null reads as 0, so an order without a coupon reports a coupon amount of 0 rather than
		// null.
		return couponAmt==null?0l:couponAmt;
	}

	public void setCouponAmt(Long couponAmt) {
		this.couponAmt = couponAmt;
	}

	public Long getBalance() {
		// Null reads as 0 through this getter, while toString still shows null for an unset
		// balance.
		return balance==null?0l:balance;
	}

	public void setBalance(Long balance) {
		this.balance = balance;
	}
	
	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getOrderStatusName() {
		// Derived from orderStatus.getChName() on every call; a null status gives null, and any
		// value passed to setOrderStatusName has no effect here.
		return orderStatus==null?null:orderStatus.getChName();
	}
	
	public void setOrderStatusName(String orderStatusName) {
		// The stored value appears only in toString; it does not change what getOrderStatusName
		// returns.
		this.orderStatusName = orderStatusName;
	}

	public Long getRefundDate() {
		return refundDate;
	}

	public void setRefundDate(Long refundDate) {
		this.refundDate = refundDate;
	}
	
	public String getOrderNos() {
		return orderNos;
	}

	public void setOrderNos(String orderNos) {
		this.orderNos = orderNos;
	}

	@Override
	public String toString() {
		// Prints the raw fields, not the getters. An unset dueAmt shows as null even though
		// getDueAmt returns 0, and orderStatusName shows the stored field rather than the name
		// derived from orderStatus.
		return "Order [id=" + id + ", orderNo=" + orderNo + ", orderNos="
				+ orderNos + ", orderType=" + orderType + ", orderCategory="
				+ orderCategory + ", originalPrice=" + originalPrice
				+ ", realPrice=" + realPrice + ", dueAmt=" + dueAmt
				+ ", realAmt=" + realAmt + ", orderStatus=" + orderStatus
				+ ", orderStatusName=" + orderStatusName + ", payType="
				+ payType + ", payStatus=" + payStatus + ", shopNo=" + shopNo
				+ ", shopName=" + shopName + ", memberNo=" + memberNo
				+ ", memberName=" + memberName + ", nickname=" + nickname
				+ ", memberHeadPath=" + memberHeadPath + ", address=" + address
				+ ", receiver=" + receiver + ", receiverMobile="
				+ receiverMobile + ", receiverPhone=" + receiverPhone
				+ ", logisticsFee=" + logisticsFee + ", logisticsType="
				+ logisticsType + ", logisticsNo=" + logisticsNo
				+ ", leaveMsg=" + leaveMsg + ", remark=" + remark
				+ ", returnMsg=" + returnMsg + ", deleteStatus=" + deleteStatus
				+ ", createTime=" + createTime + ", updateTime=" + updateTime
				+ ", refundDate=" + refundDate + ", receiveDate=" + receiveDate
				+ ", receiveTime=" + receiveTime + ", orderName=" + orderName
				+ ", getScore=" + getScore + ", score=" + score
				+ ", scoreAmt=" + scoreAmt + ", couponNo=" + couponNo
				+ ", couponAmt=" + couponAmt + ", balance=" + balance
				+ ", receiptAdminNo=" + receiptAdminNo + ", auditAdminNo="
				+ auditAdminNo + ", loanAdminNo=" + loanAdminNo + ", loanAmt="
				+ loanAmt + ", overdueAmt=" + overdueAmt + "]";
	}

	

}
