package com.quaverio.shops.event;

/**
 * EventBus payload from VoucherAndRedPacketActivity to RealOrderSureActivity: type 1 a store
 * voucher, 2 the platform red packet; position is the chosen row, -1 for none.
 */
public class OrderSureDiscountEvent {
    private int type;
    private int position;

    public OrderSureDiscountEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
