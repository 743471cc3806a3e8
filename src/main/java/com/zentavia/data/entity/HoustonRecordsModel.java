/*
 * Income-records response with a status code, a message and one HoustonRecordsInfo holding the
 * item list and two comparison ratios. It mirrors ExpanditureModel, except that the items sit
 * directly in the data object rather than behind a wrapper. ItemsInfo is not Serializable, unlike
 * the expense rows, so it cannot go into an Intent as an extra.
 */
package com.zentavia.data.entity;

import java.util.List;

/**
 * 收入记录（Ass_Income.Detailchange）返回。
 */
public class HoustonRecordsModel {
    private int code;
    private String message;
    private HoustonRecordsInfo data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public HoustonRecordsInfo getData() {
        return data;
    }

    /**
     * items 为收入明细；ratio_h/ratio_num_h 为环比，ratio/ratio_num 为同比。
     */
    public static class HoustonRecordsInfo {
        private List<ItemsInfo> items;
        private String ratio_h;
        private double ratio_num_h;
        private String ratio;
        private double ratio_num;

        public List<ItemsInfo> getItems() {
            return items;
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

        /**
         * 一条收入。amount 为金额字符串；position 由客户端设置，用于隔行底色。
         */
        public static class ItemsInfo {
            private String amount;
            private String operator;
            /**
             * A plain String whose format this class does not fix.
             */
            private String time;
            /**
             * Set by the app through setPosition and 0 until then, so every row has the same
             * parity until the rows are numbered.
             */
            private int position;

            public String getAmount() {
                return amount;
            }

            public String getOperator() {
                return operator;
            }

            public String getTime() {
                return time;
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
