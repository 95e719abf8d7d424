/*
 * Immutable order details that SCCPayFKTast turns into the orderId, productName and amount form
 * fields.
 */
package com.velvaro.sys.sdk.bean;

import com.velvaro.sys.sdk.utils.SCCLogger;

/**
 * What the game fills for a payment.
 */
public class SCPayInfoBean {

    private final String orderId;
    private final String productName;
    /**
     * Sent to the server as decimal text, so 600 goes out as amount=600.
     */
    private final int amount;

    /**
     * @param orderId     the game's order id
     * @param productName what is bought
     * @param amount      the price in fen
     */
    public SCPayInfoBean(String orderId, String productName, int amount) {
        this.orderId = orderId;
        this.productName = productName;
        this.amount = amount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public int getAmount() {
        return amount;
    }

    /**
     * Logs the text and hands back the bean for the order task.
     */
    public SCPayInfoBean report(String text) {
        SCCLogger.i("pay: " + text);
        // Returning this lets the logging call sit inside an expression that still needs the bean.
        return this;
    }

    @Override
    public String toString() {
        // Used for logs. All three fields are printed, and null names appear as "null".
        return "SCPayInfoBean{orderId=" + orderId + ", productName=" + productName + ", amount=" + amount + "}";
    }
}
