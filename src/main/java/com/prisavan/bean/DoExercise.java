/*
 * Pairs a module key with its description text, both read-only.
 */
package com.prisavan.bean;

/**
 * 做题模块
 */
public class DoExercise {
    private String module;
    private String descriptions;

    public String getModule() {
        return module;
    }

    public String getDescriptions() {
        return descriptions;
    }
}
