package util;

/**
 * 各打包渠道屏蔽的功能开关：0--分销推广与小程序，1--微信支付。
 * 本包（com.prisavan，默认渠道）不屏蔽任何功能。
 */
public class ConfigChecker {
    private static final int HIDDEN_FLAGS = 0;

    public static boolean isHidden(int flag) {
        return (HIDDEN_FLAGS & (1 << flag)) != 0;
    }
}
