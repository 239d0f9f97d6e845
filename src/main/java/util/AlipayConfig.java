/*
 * Payment settings held in public static fields. They stay null until assigned, and every part of
 * the process shares them.
 */
package util;

/**
 * 支付宝支付参数，由服务器下发后填入
 */
public class AlipayConfig {
    public static String defaultPartner;
    public static String defaultSeller;
    public static String privateKey;
    public static String publicKey;
    public static String notifyUrl;
}
