/*
 * One dated figure, used as a row of incomelist and out_list in IncomeStatementModel. It holds a
 * BigDecimal total, a rate as both text and double, and a ratio as text, double and status string.
 * It only stores and returns values.
 */
package com.zentavia.data.entity;

import java.math.BigDecimal;

public class DataModel {
    private String date;
    private BigDecimal total;
    private String rate;
    /**
     * An int rather than a boolean, so any integer is accepted; it reads 0 when unset, as do the
     * two double fields.
     */
    private int is_current;
    private double rate_num;
    private  String ratio;
    private String ratio_status;
    private double ratio_num;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public void setTotal(BigDecimal total) {
        this.total = total;
    }

    public String getRate() {
        return rate;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public int getIs_current() {
        return is_current;
    }

    public void setIs_current(int is_current) {
        this.is_current = is_current;
    }

    public double getRate_num() {
        return rate_num;
    }

    public void setRate_num(double rate_num) {
        this.rate_num = rate_num;
    }

    public String getRatio() {
        return ratio;
    }

    public void setRatio(String ratio) {
        this.ratio = ratio;
    }

    public String getRatio_status() {
        return ratio_status;
    }

    public void setRatio_status(String ratio_status) {
        this.ratio_status = ratio_status;
    }

    public double getRatio_num() {
        return ratio_num;
    }

    public void setRatio_num(double ratio_num) {
        this.ratio_num = ratio_num;
    }
}
