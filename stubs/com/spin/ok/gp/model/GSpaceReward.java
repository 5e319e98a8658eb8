// Stands in for the OkSpin SDK's offer-wall rewards (com.spin.ok.gp.model.GSpaceReward): the orders earned and not yet paid out.
package com.spin.ok.gp.model;

import java.util.List;

/**
 * The order list is stored as given, not copied; orders just hold ids and a timestamp.
 */
public class GSpaceReward {
    private final List<GSpaceOrder> orders;

    public GSpaceReward(List<GSpaceOrder> orders) {
        this.orders = orders;
    }

    public List<GSpaceOrder> getOrders() {
        return orders;
    }

    public static class GSpaceOrder {
        private final String orderId;
        private final String rewardId;
        private final long timestamp;

        public GSpaceOrder(String orderId, String rewardId, long timestamp) {
            this.orderId = orderId;
            this.rewardId = rewardId;
            this.timestamp = timestamp;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRewardId() {
            return rewardId;
        }

        public long getTimestamp() {
            return timestamp;
        }
    }
}
