/*
 * Expense-records response nested four levels deep. The top level holds code, message and
 * DataInfo, and DataInfo holds the item-list wrapper plus two comparison ratios. OtherAmountInfo
 * holds the items, and each ItemInfo is one expense. Only ItemInfo.position can be changed, so the
 * app numbers rows after parsing while every other value stays as received.
 */
package com.zentavia.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 支出记录（Ass_Expend.Detailchange）返回。
 */
public class ExpanditureModel {
    private int code;
    private String message;
    private DataInfo data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataInfo getData() {
        return data;
    }

    /**
     * other_amount 为支出明细；ratio_h/ratio_num_h 为环比，ratio/ratio_num 为同比。
     */
    public static class DataInfo {
        /**
         * This is a wrapper object rather than a list, so callers reach the rows through
         * getOther_amount().getItems().
         */
        private OtherAmountInfo other_amount;
        /**
         * Each ratio comes as a String form and a double form that arrive separately; neither is
         * derived from the other in this class.
         */
        private String ratio_h;
        private double ratio_num_h;
        private String ratio;
        private double ratio_num;

        public OtherAmountInfo getOther_amount() {
            return other_amount;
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

        public static class OtherAmountInfo {
            private List<ItemInfo> items;

            public List<ItemInfo> getItems() {
                return items;
            }

            /**
             * 一条支出。amount 为金额字符串，create_time 为 "yyyy-MM-dd HH:mm:ss"；
             * position 由客户端设置，用于隔行底色。
             */
            public static class ItemInfo implements Serializable {
                private int id;
                private String create_time;
                private String title;
                private String expend_type;
                private String amount;
                /**
                 * Stays 0 until setPosition assigns a row index. Alternate shading can test
                 * position % 2, where 3 gives 1 and 4 gives 0.
                 */
                private int position;

                public int getId() {
                    return id;
                }

                public String getCreate_time() {
                    return create_time;
                }

                public String getTitle() {
                    return title;
                }

                public String getExpend_type() {
                    return expend_type;
                }

                public String getAmount() {
                    return amount;
                }

                public int getPosition() {
                    return position;
                }

                public void setPosition(int position) {
                    this.position = position;
                }
            }
        }
    }
}
