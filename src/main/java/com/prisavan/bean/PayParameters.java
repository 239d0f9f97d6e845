/*
 * Holds what a payment call needs: the payment type, the gateway and the parameter string, all
 * read-only.
 */
package com.prisavan.bean;

/**
 * 支付参数
 */
public class PayParameters {
    private String type;
    private String gateway;
    private String parameter; // 加密的参数

    public String getType() {
        return type;
    }

    public String getGateway() {
        return gateway;
    }

    public String getParameter() {
        return parameter;
    }
}
