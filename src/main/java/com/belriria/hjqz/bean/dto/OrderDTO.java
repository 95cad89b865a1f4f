/*
 * Extends the Order bean with per-line product data (product number, name, color and size, unit,
 * image, quantity), member contact fields, the names of the loan, audit and receipt admins, an
 * openid, a day count and a count. It adds only plain accessors. Every rule inherited from Order
 * still applies to instances of this class, such as amount getters reading null as 0 and the
 * status name coming from the OrderStatus enum.
 */
package com.belriria.hjqz.bean.dto;

import com.belriria.hjqz.bean.domain.Order;

public class OrderDTO extends Order {
	/**
	 * Declared separately from Order's value; Java serialization checks the value for each class
	 * in the hierarchy, so both must stay stable for stored objects to read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * orderProductNo : 订单商品号
	 * productOrderStatus : 商品订单状态 
	 * menuNo : 店铺分类菜单编号 
	 * productNo : 商品号 
	 * productName : 商品和名称 
	 * productColorSize : 商品颜色和规格 
	 * unit : 单位 
	 * productImg ： 商品图片路径
	 * productNum : 商品的数量
	 */
	private String orderProductNo ;
	/**
	 * A plain String, unlike the inherited OrderStatus enum; getOrderStatusName does not read it.
	 */
	private String productOrderStatus ;
	private String menuNo;
	private String productNo;
	private String productName;
	private String productColorSize;
	private String unit;
	private String productImg;
	
	private Integer productNum ;
	
	//会员名
	private String memberName2;

	//手机号码
	private String mobileNo ;
	
	/**
	 * An Integer with no default, so getCount may return null.
	 */
	private Integer count;
	/**
	 * 用户openid
	 */
	private String openid;
	/**
	 * 当前日期至审核时间的天数
	 */
	private Integer days;
	
	/**
	 * 授信人名称
	 */
	private String loanAdminName ;
	/**
	 * 审核人名称
	 */
	private String auditAdminName ;
	/**
	 * 收款人名称
	 */
	private String receiptAdminName ;

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		this.openid = openid;
	}

	public Integer getDays() {
		return days;
	}

	public void setDays(Integer days) {
		this.days = days;
	}

	/**
	 * Holds a name alongside the inherited loanAdminNo; neither field fills in the other.
	 */
	public String getLoanAdminName() {
		return loanAdminName;
	}

	public void setLoanAdminName(String loanAdminName) {
		this.loanAdminName = loanAdminName;
	}

	public String getAuditAdminName() {
		return auditAdminName;
	}

	public void setAuditAdminName(String auditAdminName) {
		this.auditAdminName = auditAdminName;
	}

	public String getReceiptAdminName() {
		return receiptAdminName;
	}

	public void setReceiptAdminName(String receiptAdminName) {
		this.receiptAdminName = receiptAdminName;
	}

	/**
	 * Separate from the inherited memberName; setting one never changes the other.
	 */
	public String getMemberName2() {
		return memberName2;
	}

	public void setMemberName2(String memberName2) {
		this.memberName2 = memberName2;
	}

	public String getMobileNo() {
		return mobileNo;
	}

	public void setMobileNo(String mobileNo) {
		this.mobileNo = mobileNo;
	}

	public String getOrderProductNo() {
		return orderProductNo;
	}

	public void setOrderProductNo(String orderProductNo) {
		this.orderProductNo = orderProductNo;
	}

	public String getProductOrderStatus() {
		return productOrderStatus;
	}

	public void setProductOrderStatus(String productOrderStatus) {
		this.productOrderStatus = productOrderStatus;
	}

	public String getMenuNo() {
		return menuNo;
	}

	public void setMenuNo(String menuNo) {
		this.menuNo = menuNo;
	}

	public String getProductNo() {
		return productNo;
	}

	public void setProductNo(String productNo) {
		this.productNo = productNo;
	}

	public String getProductName() {
		return productName;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public String getProductColorSize() {
		return productColorSize;
	}

	public void setProductColorSize(String productColorSize) {
		this.productColorSize = productColorSize;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getProductImg() {
		return productImg;
	}

	public void setProductImg(String productImg) {
		this.productImg = productImg;
	}

	public Integer getProductNum() {
		return productNum;
	}

	public void setProductNum(Integer productNum) {
		this.productNum = productNum;
	}

	public Integer getCount() {
		return count;
	}

	public void setCount(Integer count) {
		this.count = count;
	}

	@Override
	public String toString() {
		// Lists only some of the fields declared here and omits openid, days, count and the admin
		// names; no inherited Order fields appear because super.toString() is not called.
		return "OrderDTO [orderProductNo=" + orderProductNo
				+ ", productOrderStatus=" + productOrderStatus + ", menuNo="
				+ menuNo + ", productNo=" + productNo + ", productName="
				+ productName + ", productColorSize=" + productColorSize
				+ ", unit=" + unit + ", productImg=" + productImg
				+ ", productNum=" + productNum + ", memberName2=" + memberName2
				+ ", mobileNo=" + mobileNo + "]";
	}
	
}
