/*
 * Holds a single String them, which stays null until setThem is called.
 */
package com.zentavia.data.entity;

public class OrderModel {
    public String getThem() {
        return them;
    }

    public void setThem(String them) {
        this.them = them;
    }

    private String them;
}
