/*
 * Revenue-trend response with a status code, a message and a DataBeanX holding a custom-range
 * summary plus the per-period list. The summary's total is a BigDecimal, so arithmetic on it keeps
 * exact decimal digits. The ratios stay as a String and double pair, as in the other report
 * models.
 */
package com.zentavia.data.entity;

import java.math.BigDecimal;
import java.util.List;

/**
 * 营收趋势（Wap_Report.SaleHistorychange）返回。
 */
public class RevenueTrendModel {
    private int code;
    private String message;
    private DataBeanX data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBeanX getData() {
        return data;
    }

    /**
     * define 为自定义时间段的汇总，data 为各期数据（is_current=1 为当前期）。
     */
    public static class DataBeanX {
        private DefineBean define;
        private List<DataModel> data;

        public DefineBean getDefine() {
            return define;
        }

        public List<DataModel> getData() {
            return data;
        }

        /**
         * total_money 为总额；ratio_h/ratio_num_h 为环比，ratio/ratio_num 为同比。
         */
        public static class DefineBean {
            /**
             * A BigDecimal keeps 0.1 + 0.2 exactly at 0.3, which a double would not.
             */
            private BigDecimal total_money;
            private String ratio_h;
            /**
             * Stored as a double, so its sign can be tested directly against 0.
             */
            private double ratio_num_h;
            private String ratio;
            private double ratio_num;

            public BigDecimal getTotal_money() {
                return total_money;
            }

            public String getRatio_h() {
                return ratio_h;
            }

            public double getRatio_num_h() {
                return ratio_num_h;
            }

            public String getRatio() {
                return ratio;
            }

            public double getRatio_num() {
                return ratio_num;
            }
        }
    }
}
