/*
 * Pairs an int denominator with a String desc. Both fields are package-private, so same-package
 * code can read and write them without the accessors.
 */
package com.zentavia.data.entity;

import java.io.Serializable;

public class RatioModel implements Serializable {
    int denominator;
    String desc;

    public int getDenominator() {
        return denominator;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
