/*
 * Plain data holder with no logic: a result code, a message and a DataBeanX payload. The payload
 * splits into data_list, five fee categories each kept as a list of lists of FeeBean, and
 * current_list, whose CurrentListBean entries each carry their own DataBean list. Each accessor
 * reads or writes one field; lists never set stay null and numbers never set stay 0, so callers
 * must check before iterating.
 */
package com.zentavia.data.entity;

import java.math.BigDecimal;
import java.util.List;

public class ClassifiedRevenueModel {

    /**
     * Defaults to 0 when never set, which cannot be told apart from an explicit 0.
     */
    private int code;
    /**
     * Null until setData is called; every nested read goes through it.
     */
    private DataBeanX data;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public DataBeanX getData() {
        return data;
    }

    public void setData(DataBeanX data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Pairs the categorized totals with current_list; either part may be null on its own.
     */
    public static class DataBeanX {

        private DataListBean data_list;
        private List<CurrentListBean> current_list;

        public DataListBean getData_list() {
            return data_list;
        }

        public void setData_list(DataListBean data_list) {
            this.data_list = data_list;
        }

        public List<CurrentListBean> getCurrent_list() {
            return current_list;
        }

        public void setCurrent_list(List<CurrentListBean> current_list) {
            this.current_list = current_list;
        }

        /**
         * Holds five categories of the same shape, so code handling one can handle any; an item is
         * reached as getGoods_fee().get(i).get(j), and both the outer and the inner lists may be
         * empty or null.
         */
        public static class DataListBean {

            private List<List<FeeBean>> goods_fee;
            private List<List<FeeBean>> vaccine_fee;
            private List<List<FeeBean>> medical_fee;
            private List<List<FeeBean>> consum_fee;
            /**
             * The last category is named other, without the _fee suffix the other four use, so its
             * accessors are getOther and setOther.
             */
            private List<List<FeeBean>> other;

            public List<List<FeeBean>> getGoods_fee() {
                return goods_fee;
            }

            public void setGoods_fee(List<List<FeeBean>> goods_fee) {
                this.goods_fee = goods_fee;
            }

            public List<List<FeeBean>> getVaccine_fee() {
                return vaccine_fee;
            }

            public void setVaccine_fee(List<List<FeeBean>> vaccine_fee) {
                this.vaccine_fee = vaccine_fee;
            }

            public List<List<FeeBean>> getMedical_fee() {
                return medical_fee;
            }

            public void setMedical_fee(List<List<FeeBean>> medical_fee) {
                this.medical_fee = medical_fee;
            }

            public List<List<FeeBean>> getConsum_fee() {
                return consum_fee;
            }

            public void setConsum_fee(List<List<FeeBean>> consum_fee) {
                this.consum_fee = consum_fee;
            }

            public List<List<FeeBean>> getOther() {
                return other;
            }

            public void setOther(List<List<FeeBean>> other) {
                this.other = other;
            }

            /**
             * One fee item. Its numeric fields use BigDecimal and int, unlike DataBean, which
             * keeps the same names as String and double; moving values between the two needs
             * explicit conversion.
             */
            public static class FeeBean {

                private String category;
                /**
                 * Compare totals with compareTo, not equals, because BigDecimal.equals also
                 * compares scale: 1.0 and 1.00 differ under equals, while compareTo returns 0.
                 */
                private BigDecimal total;
                private String rate;
                private String date;
                /**
                 * Holds whole numbers only, while DataBean stores the same-named value as a
                 * double.
                 */
                private int rate_num;
                private int ratio_num;
                private String ratio;
                /**
                 * An int here but a String in DataBean, so a status check written for one type
                 * will not compile against the other.
                 */
                private int ratio_status;
                /**
                 * The _huan fields mirror ratio_num, ratio and ratio_status as a second, separate
                 * set with the same types.
                 */
                private int ratio_num_huan;
                private String ratio_huan;
                private int ratio_status_huan;

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                /**
                 * Returns the stored reference as is; since BigDecimal is immutable, a caller
                 * cannot change the total through it, only through setTotal.
                 */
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

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public int getRate_num() {
                    return rate_num;
                }

                public void setRate_num(int rate_num) {
                    this.rate_num = rate_num;
                }

                public int getRatio_num() {
                    return ratio_num;
                }

                public void setRatio_num(int ratio_num) {
                    this.ratio_num = ratio_num;
                }

                public String getRatio() {
                    return ratio;
                }

                public void setRatio(String ratio) {
                    this.ratio = ratio;
                }

                public int getRatio_status() {
                    return ratio_status;
                }

                public void setRatio_status(int ratio_status) {
                    this.ratio_status = ratio_status;
                }

                public int getRatio_num_huan() {
                    return ratio_num_huan;
                }

                public void setRatio_num_huan(int ratio_num_huan) {
                    this.ratio_num_huan = ratio_num_huan;
                }

                public String getRatio_huan() {
                    return ratio_huan;
                }

                public void setRatio_huan(String ratio_huan) {
                    this.ratio_huan = ratio_huan;
                }

                public int getRatio_status_huan() {
                    return ratio_status_huan;
                }

                public void setRatio_status_huan(int ratio_status_huan) {
                    this.ratio_status_huan = ratio_status_huan;
                }
            }

        }

        /**
         * One entry of current_list, holding three BigDecimal totals, int type and is_current
         * values, a date string and a DataBean list.
         */
        public static class CurrentListBean {

            private String date;
            /**
             * total, total_t and total_h are independent fields; nothing here derives one from the
             * others or keeps them consistent.
             */
            private BigDecimal total;
            private BigDecimal total_t;
            private BigDecimal total_h;
            private int type;
            /**
             * An int rather than a boolean, so any value set here is kept as is; callers deciding
             * on it must choose which values count.
             */
            private int is_current;
            /**
             * Null until set, so a missing list and an empty list look different to callers.
             */
            private List<DataBean> data;

            public BigDecimal getTotal() {
                return total;
            }

            public void setTotal(BigDecimal total) {
                this.total = total;
            }

            public BigDecimal getTotal_t() {
                return total_t;
            }

            public void setTotal_t(BigDecimal total_t) {
                this.total_t = total_t;
            }

            public BigDecimal getTotal_h() {
                return total_h;
            }

            public void setTotal_h(BigDecimal total_h) {
                this.total_h = total_h;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public int getIs_current() {
                return is_current;
            }

            public void setIs_current(int is_current) {
                this.is_current = is_current;
            }

            /**
             * Returns the stored list itself, so changes a caller makes to it are seen by this
             * entry.
             */
            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            /**
             * Same field names as FeeBean, but total, ratio_status and ratio_status_huan are
             * Strings and the rate and ratio numbers are doubles.
             */
            public static class DataBean {

                private String category;
                /**
                 * Kept as text, so summing these needs parsing, e.g. new BigDecimal(getTotal()),
                 * which throws NumberFormatException for text that is not a number.
                 */
                private String total;
                private String rate;
                private String date;
                /**
                 * A double, so sums of several values can carry binary rounding, e.g. 0.1 + 0.2
                 * gives 0.30000000000000004.
                 */
                private double rate_num;
                private double ratio_num;
                private String ratio;
                private String ratio_status;
                private double ratio_num_huan;
                private String ratio_huan;
                private String ratio_status_huan;

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
                }

                public String getTotal() {
                    return total;
                }

                public void setTotal(String total) {
                    this.total = total;
                }

                public String getRate() {
                    return rate;
                }

                public void setRate(String rate) {
                    this.rate = rate;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public double getRate_num() {
                    return rate_num;
                }

                public void setRate_num(double rate_num) {
                    this.rate_num = rate_num;
                }

                public double getRatio_num() {
                    return ratio_num;
                }

                public void setRatio_num(double ratio_num) {
                    this.ratio_num = ratio_num;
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

                public double getRatio_num_huan() {
                    return ratio_num_huan;
                }

                public void setRatio_num_huan(double ratio_num_huan) {
                    this.ratio_num_huan = ratio_num_huan;
                }

                public String getRatio_huan() {
                    return ratio_huan;
                }

                public void setRatio_huan(String ratio_huan) {
                    this.ratio_huan = ratio_huan;
                }

                public String getRatio_status_huan() {
                    return ratio_status_huan;
                }

                public void setRatio_status_huan(String ratio_status_huan) {
                    this.ratio_status_huan = ratio_status_huan;
                }
            }
        }
    }
}
