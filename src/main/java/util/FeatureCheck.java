package util;

/**
 * GrowingIO 统计开关，本包（默认渠道）开启。
 */
public class FeatureCheck {
    private static final boolean TRACK_ENABLED = true;

    public static boolean isEnabled() {
        return TRACK_ENABLED;
    }
}
