/*
 * Holds a decoded doctor-performance response: an envelope of int code, String message and a
 * DataBean. DataBean carries a summary for the given orgname, org_type and show_date: a record
 * count, total and average amounts as BigDecimal, and two ratio groups suffixed _h and _h_a. It
 * also holds a list of DetailsBean rows. Unlike the other models in this package, every ratio
 * field here, including the *_num ones, is a String, so numeric use needs parsing by the caller.
 */
package com.zentavia.data.entity;

import java.math.BigDecimal;
import java.util.List;

public class DoctorPerformanceModel {

        /**
         * Defaults to 0 when never set, and message and data default to null.
         */
        private int code;
        private DataBean data;
        private String message;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        /**
         * record_num is a String while total_amount and average_amount are BigDecimal. No code
         * here derives average_amount from total_amount and record_num, so the three can disagree.
         */
        public static class DataBean {

            private String record_num;
            private BigDecimal total_amount;
            private BigDecimal average_amount;
            private String orgname;
            private String org_type;
            private String show_date;
            /**
             * Text, not a double as in CustomerAnalysisModel. Double.parseDouble(ratio_num_h)
             * throws NullPointerException when the field is unset and NumberFormatException on
             * non-numeric text.
             */
            private String ratio_num_h;
            private String ratio_h;
            private String ratio_status_h;
            /**
             * A second group with the same shape as the _h fields; the two groups are set
             * independently, so nothing keeps them consistent with each other.
             */
            private String ratio_num_h_a;
            private String ratio_h_a;
            private String ratio_status_h_a;
            /**
             * Stored and returned by reference and null until setDetails is called, so iterate
             * only after a null check.
             */
            private List<DetailsBean> details;

            public String getRecord_num() {
                return record_num;
            }

            public void setRecord_num(String record_num) {
                this.record_num = record_num;
            }

            public BigDecimal getTotal_amount() {
                return total_amount;
            }

            public void setTotal_amount(BigDecimal total_amount) {
                this.total_amount = total_amount;
            }

            public BigDecimal getAverage_amount() {
                return average_amount;
            }

            public void setAverage_amount(BigDecimal average_amount) {
                this.average_amount = average_amount;
            }

            public String getOrgname() {
                return orgname;
            }

            public void setOrgname(String orgname) {
                this.orgname = orgname;
            }

            public String getOrg_type() {
                return org_type;
            }

            public void setOrg_type(String org_type) {
                this.org_type = org_type;
            }

            public String getShow_date() {
                return show_date;
            }

            public void setShow_date(String show_date) {
                this.show_date = show_date;
            }

            public String getRatio_num_h() {
                return ratio_num_h;
            }

            public void setRatio_num_h(String ratio_num_h) {
                this.ratio_num_h = ratio_num_h;
            }

            public String getRatio_h() {
                return ratio_h;
            }

            public void setRatio_h(String ratio_h) {
                this.ratio_h = ratio_h;
            }

            public String getRatio_status_h() {
                return ratio_status_h;
            }

            public void setRatio_status_h(String ratio_status_h) {
                this.ratio_status_h = ratio_status_h;
            }

            public String getRatio_num_h_a() {
                return ratio_num_h_a;
            }

            public void setRatio_num_h_a(String ratio_num_h_a) {
                this.ratio_num_h_a = ratio_num_h_a;
            }

            public String getRatio_h_a() {
                return ratio_h_a;
            }

            public void setRatio_h_a(String ratio_h_a) {
                this.ratio_h_a = ratio_h_a;
            }

            public String getRatio_status_h_a() {
                return ratio_status_h_a;
            }

            public void setRatio_status_h_a(String ratio_status_h_a) {
                this.ratio_status_h_a = ratio_status_h_a;
            }

            public List<DetailsBean> getDetails() {
                return details;
            }

            public void setDetails(List<DetailsBean> details) {
                this.details = details;
            }

            /**
             * One row with name, regnum and ratenum plus a ratio triple, all Strings. Sorting rows
             * by regnum or ratenum as Strings is lexical, so "10" sorts before "9"; parse first
             * for numeric order.
             */
            public static class DetailsBean {

                private String name;
                private String regnum;
                private String ratenum;
                private String ratio_num;
                private String ratio;
                private String ratio_status;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getRegnum() {
                    return regnum;
                }

                public void setRegnum(String regnum) {
                    this.regnum = regnum;
                }

                public String getRatenum() {
                    return ratenum;
                }

                public void setRatenum(String ratenum) {
                    this.ratenum = ratenum;
                }

                public String getRatio_num() {
                    return ratio_num;
                }

                public void setRatio_num(String ratio_num) {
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
            }
        }

}
