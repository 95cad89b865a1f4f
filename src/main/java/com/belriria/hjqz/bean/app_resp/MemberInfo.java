package com.belriria.hjqz.bean.app_resp;

import com.belriria.hjqz.bean.domain.Member;

/**
 * @Description: 会员信息
 */
public class MemberInfo {

	private static final long serialVersionUID = 3458059841643473343L;
	
	private Member member;     //会员基本信息
	private Integer couponCount;   //优惠卷数量
	private Integer inviteCount;   //邀请数量

	public Integer getCouponCount() {
		// A null or unset count reads as 0, and inviteCount behaves the same way.
		return couponCount==null?0:couponCount;
	}

	public void setCouponCount(Integer couponCount) {
		this.couponCount = couponCount;
	}

	public Integer getInviteCount() {
		return inviteCount==null?0:inviteCount;
	}

	public void setInviteCount(Integer inviteCount) {
		this.inviteCount = inviteCount;
	}

	public Member getMember() {
		return member;
	}

	public void setMember(Member member) {
		this.member = member;
	}

	@Override
	public String toString() {
		// The counts and member print raw here, so an unset one shows as null.
		return "MemberInfo [couponCount=" + couponCount + ", inviteCount=" + inviteCount + ", member=" + member + "]";
	}
	
	

}
