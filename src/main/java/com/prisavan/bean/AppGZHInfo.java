/*
 * Holds a public account's display name and QR code value, read-only once populated.
 */
package com.prisavan.bean;

/**
 * 公众号信息
 */
public class AppGZHInfo {
    private String gzhName;
    private String qrCode;

    public String getGzhName() {
        return gzhName;
    }

    public String getQrCode() {
        return qrCode;
    }
}
