package com.vivo.unionsdk.open;

/* Part of the vivo union SDK stand-in (stubs/): see VivoUnionSDK. */
public class OrderResultInfo {
    public static final String STATUS_PAID = "paid";
    public static final String STATUS_UNPAID = "unpaid";

    private final String cpOrderNumber;
    private final String orderStatus;

    public OrderResultInfo(String cpOrderNumber, String orderStatus) {
        this.cpOrderNumber = cpOrderNumber;
        this.orderStatus = orderStatus;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    @Override
    public String toString() {
        return "cpOrderNumber=" + cpOrderNumber + " orderStatus=" + orderStatus;
    }
}
