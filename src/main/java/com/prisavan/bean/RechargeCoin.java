/*
 * Describes one coin top-up package; price is a boxed Double, so it can be null and must be
 * checked before unboxing.
 */
package com.prisavan.bean;

/**
 * 学币充值套餐
 */
public class RechargeCoin {
    private String id;
    private Double price;
    private String title;

    public String getId() {
        return id;
    }

    public Double getPrice() {
        return price;
    }

    public String getTitle() {
        return title;
    }
}
