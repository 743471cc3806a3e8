/*
 * Holds one customer-analysis response as a tree of mutable beans that only store and return
 * values. The top level carries an int code, a String message and a DataBeanX. DataBeanX groups
 * three things: a DataBean of three dated count lists, three summary beans of identical shape
 * (new_defind, old_defind, total_defind), and a ConsumBean with a per-category breakdown. Each
 * class has only the implicit no-argument constructor, so instances start with null references and
 * zero numbers and are filled through setters. Getters hand back the stored reference, so nothing
 * is copied, validated or computed, and any level below the envelope may be null.
 */
package com.zentavia.data.entity;

import java.math.BigDecimal;
import java.util.List;

public class CustomerAnalysisModel {

    /**
     * Defaults to 0 when never set, so an instance whose code was never assigned can't be told
     * apart from one explicitly given 0.
     */
    private int code;
    /**
     * Null until setData runs. A chain such as getData().getData().getNew_count() throws
     * NullPointerException at the first unset level, so each step needs its own check.
     */
    private DataBeanX data;
    /**
     * Null when unset; nothing in this class fills it.
     */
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
     * Named DataBeanX because it encloses a class called DataBean, and Java forbids a nested class
     * from sharing the simple name of a class that encloses it; renaming this to DataBean would
     * not compile. Being static, it can be created without an outer CustomerAnalysisModel.
     */
    public static class DataBeanX {

        /**
         * Carries the three per-date count lists. Its accessors reuse the names getData and
         * setData from the envelope, which is why reads chain getData() twice.
         */
        private DataBean data;
        /**
         * new_defind, old_defind and total_defind have the same seven fields with the same types,
         * yet are three unrelated classes. One can't be assigned to another's field, so shared
         * handling has to copy values field by field or be written three times.
         */
        private NewDefindBean new_defind;
        private OldDefindBean old_defind;
        private TotalDefindBean total_defind;
        /**
         * Null until set; holds the dated total and its per-category list.
         */
        private ConsumBean consum;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        /**
         * JavaBeans introspection drops the get prefix and lowercases the first letter, so
         * getNew_defind names the property new_defind, matching the field. Renaming the method to
         * getNewDefind would change that property name to newDefind even if the field stayed the
         * same.
         */
        public NewDefindBean getNew_defind() {
            return new_defind;
        }

        public void setNew_defind(NewDefindBean new_defind) {
            this.new_defind = new_defind;
        }

        public OldDefindBean getOld_defind() {
            return old_defind;
        }

        public void setOld_defind(OldDefindBean old_defind) {
            this.old_defind = old_defind;
        }

        public TotalDefindBean getTotal_defind() {
            return total_defind;
        }

        public void setTotal_defind(TotalDefindBean total_defind) {
            this.total_defind = total_defind;
        }

        public ConsumBean getConsum() {
            return consum;
        }

        public void setConsum(ConsumBean consum) {
            this.consum = consum;
        }

        /**
         * Pairs a BigDecimal total with a list of category entries. Nothing here checks that the
         * entries' totals add up to total.
         */
        public static class ConsumBean {

            private String date;
            /**
             * Compare totals with compareTo, not equals. new BigDecimal("1.50") and new
             * BigDecimal("1.5") give a compareTo result of 0 but equals false, because equals also
             * compares scale, 2 against 1.
             */
            private BigDecimal total;
            /**
             * setList keeps the caller's list and getList returns that same object. Adding to the
             * returned list changes this bean, and later changes by the caller show up here too.
             */
            private List<ListBean> list;

            public BigDecimal getTotal() {
                return total;
            }

            public void setTotal(BigDecimal total) {
                this.total = total;
            }

            /**
             * Kept as the raw String with no format enforced, so sorting by date is lexical and
             * only orders correctly when every value uses the same fixed-width layout.
             */
            public String getDate() {
                return date;
            }

            public void setDate(String date) {
                this.date = date;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * One category entry. total is already a BigDecimal, but rate is text, so any
             * arithmetic on it needs parsing by the caller, and no code ties rate to total.
             */
            public static class ListBean {

                private String category;
                private String rate;
                private BigDecimal total;

                public String getCategory() {
                    return category;
                }

                public void setCategory(String category) {
                    this.category = category;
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
            }
        }

        /**
         * Holds total_amount as text and two ratio groups, the plain one and the _h one, each as
         * text, a double and a status string. The setters are independent, so nothing keeps a
         * group's text and double in step; setting ratio_num to 5.0 leaves ratio unchanged.
         */
        public static class TotalDefindBean {

            /**
             * A String here while ConsumBean.total is a BigDecimal, so arithmetic needs new
             * BigDecimal(total_amount), which throws NumberFormatException when the text is not a
             * number.
             */
            private String total_amount;
            private String ratio;
            /**
             * A primitive double, so an unset value reads 0.0 and can't be told apart from a real
             * zero, whereas the String fields beside it read null.
             */
            private double ratio_num;
            private String ratio_status;
            private String ratio_status_h;
            private double ratio_num_h;
            private String ratio_h;

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public double getRatio_num() {
                return ratio_num;
            }

            public void setRatio_num(double ratio_num) {
                this.ratio_num = ratio_num;
            }

            public String getRatio_status() {
                return ratio_status;
            }

            public void setRatio_status(String ratio_status) {
                this.ratio_status = ratio_status;
            }

            public String getRatio_h() {
                return ratio_h;
            }

            public void setRatio_h(String ratio_h) {
                this.ratio_h = ratio_h;
            }

            public double getRatio_num_h() {
                return ratio_num_h;
            }

            public void setRatio_num_h(double ratio_num_h) {
                this.ratio_num_h = ratio_num_h;
            }

            public String getRatio_status_h() {
                return ratio_status_h;
            }

            public void setRatio_status_h(String ratio_status_h) {
                this.ratio_status_h = ratio_status_h;
            }
        }

        /**
         * Same fields and types as TotalDefindBean, declared in a different order. Declaration
         * order has no effect on the accessors, and the two classes still can't stand in for each
         * other.
         */
        public static class OldDefindBean {

            private String total_amount;
            private String ratio;
            private double ratio_num;
            private String ratio_status;
            private String ratio_h;
            private double ratio_num_h;
            private String ratio_status_h;

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public double getRatio_num() {
                return ratio_num;
            }

            public void setRatio_num(double ratio_num) {
                this.ratio_num = ratio_num;
            }

            public String getRatio_status() {
                return ratio_status;
            }

            public void setRatio_status(String ratio_status) {
                this.ratio_status = ratio_status;
            }

            public String getRatio_h() {
                return ratio_h;
            }

            public void setRatio_h(String ratio_h) {
                this.ratio_h = ratio_h;
            }

            public double getRatio_num_h() {
                return ratio_num_h;
            }

            public void setRatio_num_h(double ratio_num_h) {
                this.ratio_num_h = ratio_num_h;
            }

            public String getRatio_status_h() {
                return ratio_status_h;
            }

            public void setRatio_status_h(String ratio_status_h) {
                this.ratio_status_h = ratio_status_h;
            }

        }

        /**
         * A third copy of the same seven-field layout; its fields and accessors match
         * OldDefindBean one for one.
         */
        public static class NewDefindBean {

            private String total_amount;
            private String ratio_h;
            private String ratio_status_h;
            private double ratio_num_h;
            private String ratio;
            private String ratio_status;
            private double ratio_num;

            public String getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(String total_amount) {
                this.total_amount = total_amount;
            }

            public String getRatio() {
                return ratio;
            }

            public void setRatio(String ratio) {
                this.ratio = ratio;
            }

            public double getRatio_num() {
                return ratio_num;
            }

            public void setRatio_num(double ratio_num) {
                this.ratio_num = ratio_num;
            }

            public String getRatio_status() {
                return ratio_status;
            }

            public void setRatio_status(String ratio_status) {
                this.ratio_status = ratio_status;
            }

            public String getRatio_h() {
                return ratio_h;
            }

            public void setRatio_h(String ratio_h) {
                this.ratio_h = ratio_h;
            }

            public double getRatio_num_h() {
                return ratio_num_h;
            }

            public void setRatio_num_h(double ratio_num_h) {
                this.ratio_num_h = ratio_num_h;
            }

            public String getRatio_status_h() {
                return ratio_status_h;
            }

            public void setRatio_status_h(String ratio_status_h) {
                this.ratio_status_h = ratio_status_h;
            }
        }

        /**
         * Three lists of row beans, one per count type. Nothing requires them to have the same
         * length or the same dates in the same order, so code that pairs new_count[i] with
         * old_count[i] must check sizes and compare the date fields itself.
         */
        public static class DataBean {
            /**
             * Null until set. An empty list and a null list are different states, and the getter
             * returns whichever was stored.
             */
            private List<NewCountBean> new_count;
            private List<OldCountBean> old_count;
            private List<TotalCountBean> total_count;

            public List<NewCountBean> getNew_count() {
                return new_count;
            }

            public void setNew_count(List<NewCountBean> new_count) {
                this.new_count = new_count;
            }

            public List<OldCountBean> getOld_count() {
                return old_count;
            }

            public void setOld_count(List<OldCountBean> old_count) {
                this.old_count = old_count;
            }

            public List<TotalCountBean> getTotal_count() {
                return total_count;
            }

            public void setTotal_count(List<TotalCountBean> total_count) {
                this.total_count = total_count;
            }

            /**
             * One dated row. total_medical_count is text, and the ratios come as two triples,
             * ratio_total and ratio_total_h, each with a String value, a double and a status
             * string.
             */
            public static class TotalCountBean {

                private String date;
                /**
                 * An int rather than a boolean, so any integer is accepted; nothing here limits it
                 * to 0 or 1, and an unset value reads 0.
                 */
                private int is_current;
                private String total_medical_count;
                private String ratio_total;
                private double ratio_total_num;
                private String ratio_total_status;
                private String ratio_total_h;
                private double ratio_total_num_h;
                private String ratio_total_status_h;

                public String getTotal_medical_count() {
                    return total_medical_count;
                }

                public void setTotal_medical_count(String total_medical_count) {
                    this.total_medical_count = total_medical_count;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getRatio_total() {
                    return ratio_total;
                }

                public void setRatio_total(String ratio_total) {
                    this.ratio_total = ratio_total;
                }

                public double getRatio_total_num() {
                    return ratio_total_num;
                }

                public void setRatio_total_num(double ratio_total_num) {
                    this.ratio_total_num = ratio_total_num;
                }

                public String getRatio_total_status() {
                    return ratio_total_status;
                }

                public void setRatio_total_status(String ratio_total_status) {
                    this.ratio_total_status = ratio_total_status;
                }

                public String getRatio_total_h() {
                    return ratio_total_h;
                }

                public void setRatio_total_h(String ratio_total_h) {
                    this.ratio_total_h = ratio_total_h;
                }

                public double getRatio_total_num_h() {
                    return ratio_total_num_h;
                }

                public void setRatio_total_num_h(double ratio_total_num_h) {
                    this.ratio_total_num_h = ratio_total_num_h;
                }

                public String getRatio_total_status_h() {
                    return ratio_total_status_h;
                }

                public void setRatio_total_status_h(String ratio_total_status_h) {
                    this.ratio_total_status_h = ratio_total_status_h;
                }

                public int getIs_current() {
                    return is_current;
                }

                public void setIs_current(int is_current) {
                    this.is_current = is_current;
                }
            }

            /**
             * Same layout as TotalCountBean with old-prefixed names. The three row types share no
             * supertype or interface, so a method meant for all of them needs an overload or a
             * separate copy for each.
             */
            public static class OldCountBean {

                private String date;
                private int is_current;
                private String old_medical_count;
                private String ratio_old;
                private double ratio_old_num;
                private String ratio_old_status;
                private String ratio_old_h;
                private double ratio_old_num_h;
                private String ratio_old_status_h;

                public String getOld_medical_count() {
                    return old_medical_count;
                }

                public void setOld_medical_count(String old_medical_count) {
                    this.old_medical_count = old_medical_count;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getRatio_old() {
                    return ratio_old;
                }

                public void setRatio_old(String ratio_old) {
                    this.ratio_old = ratio_old;
                }

                public double getRatio_old_num() {
                    return ratio_old_num;
                }

                public void setRatio_old_num(double ratio_old_num) {
                    this.ratio_old_num = ratio_old_num;
                }

                public String getRatio_old_status() {
                    return ratio_old_status;
                }

                public void setRatio_old_status(String ratio_old_status) {
                    this.ratio_old_status = ratio_old_status;
                }

                public String getRatio_old_h() {
                    return ratio_old_h;
                }

                public void setRatio_old_h(String ratio_old_h) {
                    this.ratio_old_h = ratio_old_h;
                }

                public double getRatio_old_num_h() {
                    return ratio_old_num_h;
                }

                public void setRatio_old_num_h(double ratio_old_num_h) {
                    this.ratio_old_num_h = ratio_old_num_h;
                }

                public String getRatio_old_status_h() {
                    return ratio_old_status_h;
                }

                public void setRatio_old_status_h(String ratio_old_status_h) {
                    this.ratio_old_status_h = ratio_old_status_h;
                }

                public int getIs_current() {
                    return is_current;
                }

                public void setIs_current(int is_current) {
                    this.is_current = is_current;
                }
            }

            /**
             * Third row type, new-prefixed, matching the other two field for field, including the
             * int is_current.
             */
            public static class NewCountBean {

                private String date;
                private int is_current;
                private String new_medical_count;
                private String ratio_new;
                private double ratio_new_num;
                private String ratio_new_status;
                private String ratio_new_h;
                private double ratio_new_num_h;
                private String ratio_new_status_h;

                public String getNew_medical_count() {
                    return new_medical_count;
                }

                public void setNew_medical_count(String new_medical_count) {
                    this.new_medical_count = new_medical_count;
                }

                public String getDate() {
                    return date;
                }

                public void setDate(String date) {
                    this.date = date;
                }

                public String getRatio_new() {
                    return ratio_new;
                }

                public void setRatio_new(String ratio_new) {
                    this.ratio_new = ratio_new;
                }

                public double getRatio_new_num() {
                    return ratio_new_num;
                }

                public void setRatio_new_num(double ratio_new_num) {
                    this.ratio_new_num = ratio_new_num;
                }

                public String getRatio_new_status() {
                    return ratio_new_status;
                }

                public void setRatio_new_status(String ratio_new_status) {
                    this.ratio_new_status = ratio_new_status;
                }

                public String getRatio_new_h() {
                    return ratio_new_h;
                }

                public void setRatio_new_h(String ratio_new_h) {
                    this.ratio_new_h = ratio_new_h;
                }

                public double getRatio_new_num_h() {
                    return ratio_new_num_h;
                }

                public void setRatio_new_num_h(double ratio_new_num_h) {
                    this.ratio_new_num_h = ratio_new_num_h;
                }

                public String getRatio_new_status_h() {
                    return ratio_new_status_h;
                }

                public void setRatio_new_status_h(String ratio_new_status_h) {
                    this.ratio_new_status_h = ratio_new_status_h;
                }

                public int getIs_current() {
                    return is_current;
                }

                public void setIs_current(int is_current) {
                    this.is_current = is_current;
                }
            }
        }
    }
}
