package com.prisavan;

/**
 * 构建信息（Android 构建工具通常自动生成此类）
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.prisavan";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 259;
    public static final String VERSION_NAME = "2.5.9";
}
