/*
 * Mutable holder for one product's fields, with no validation or logic. Each value is exactly what
 * its setter stored, and unset fields keep Java defaults: 0 for numbers and null for strings.
 */
package com.brarefen.modulepay.bean;

public class ProductInfo {
    private int id;
    private String title;
    /**
     * price and discount are floats, so decimal amounts are binary approximations; for example,
     * 0.1f is not exactly one tenth.
     */
    private float price;
    private int count;
    private float discount;
    private String description;
    private int days;
    private String name;

    public String getTitle() {
        return title;
    }

    public int getId() {
        return id;
    }

    public int getCount() {
        return count;
    }

    public float getPrice() {
        return price;
    }

    public float getDiscount() {
        return discount;
    }

    public String getDescription() {
        return description;
    }

    public int getDays() {
        return days;
    }

    /**
     * name has a setter but no getter in this class.
     */
    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDays(int days) {
        this.days = days;
    }
}
