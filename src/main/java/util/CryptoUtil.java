package util;

import java.security.GeneralSecurityException;

/**
 * 支付参数解密。本工程不持有解密密钥，解密总是失败，调用方按解密失败处理（不发起在线支付）。
 */
public class CryptoUtil {

    public static String decrypt(String data, String keyName) throws GeneralSecurityException {
        throw new GeneralSecurityException("无法解密支付参数: " + keyName);
    }
}
