/*
 * Checks Order: no status gives a null status name, loanComplete reads 已放款, dueAmt defaults to 0
 * while realAmt stays null, and setDueAmt applies.
 */
package com.belriria.hjqz;

import com.belriria.hjqz.bean.domain.Order;
import com.belriria.hjqz.bean.enums.OrderStatus;

import org.junit.Test;

import static org.junit.Assert.*;

public class OrderTest {
    @Test public void statusNameAndAmounts() {
        Order o = new Order();
        assertNull(o.getOrderStatusName());
        o.setOrderStatus(OrderStatus.loanComplete);
        assertEquals("已放款", o.getOrderStatusName());
        assertEquals(Long.valueOf(0), o.getDueAmt());
        assertNull(o.getRealAmt());
        o.setDueAmt(5L);
        assertEquals(Long.valueOf(5), o.getDueAmt());
    }
}
