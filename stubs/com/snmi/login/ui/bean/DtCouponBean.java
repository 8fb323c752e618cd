/*
 * Coupon fields have only getters; nothing here assigns them.
 */
package com.snmi.login.ui.bean;

/** Replacement for the login library's coupon bean, read by Gson. */
public class DtCouponBean {
    public static class DtCoupon {
        private String ticketId;
        private double ticketValue;
        private double trigerMoney;
        private String validEnd;

        public String getTicketId() {
            return ticketId;
        }

        public double getTicketValue() {
            return ticketValue;
        }

        public double getTrigerMoney() {
            return trigerMoney;
        }

        public String getValidEnd() {
            return validEnd;
        }
    }
}
