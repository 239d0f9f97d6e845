/*
 * Holds one line of the order-confirmation list; the constructor fills it completely, and it has
 * no setters, so it is read-only afterwards.
 */
package com.prisavan.bean;

/**
 * 确认订单中的一条商品
 */
public class ConfirmationOrdersData {
    private String cover;
    private String courseName;
    private String title;
    private String validity;
    private String price;

    public String getCover() {
        return cover;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTitle() {
        return title;
    }

    public String getValidity() {
        return validity;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Arguments go in the order cover, course name, title, validity, price; all are strings, so
     * swapping two still compiles.
     */
    public ConfirmationOrdersData(String cover, String courseName, String title, String validity, String price) {
        this.cover = cover;
        this.courseName = courseName;
        this.title = title;
        this.validity = validity;
        this.price = price;
    }
}
