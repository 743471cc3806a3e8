/*
 * Holds a decoded income-statement response: int code, String message and a DataBean. DataBean
 * combines three summary beans (IncomeDataSumBean, OutDataSum and ProfitsSum) with three dated
 * lists. incomelist and out_list hold DataModel rows, and profits holds ProfitsBean rows. The
 * summary classes are nested directly in IncomeStatementModel rather than in DataBean, and only
 * they implement Serializable. Values are stored and returned as given; nothing is summed or
 * checked.
 */
package com.zentavia.data.entity;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class IncomeStatementModel {
        /**
         * Defaults to 0, and message to null, when never set.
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
     * Serializable without a serialVersionUID, so the JVM derives one from the class's structure.
     * Adding, removing or retyping a field makes previously serialized instances fail to
     * deserialize. Being static, it holds no reference to IncomeStatementModel, which is not
     * Serializable, so it can be serialized on its own.
     */
    public static class  ProfitsSum  implements Serializable {
            private int is_current;
            private BigDecimal total;

        public int getIs_current() {
            return is_current;
        }

        public void setIs_current(int is_current) {
            this.is_current = is_current;
        }

        public BigDecimal getTotal() {
            return total;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
        }
    }
    /**
     * Its _h group has only ratio_h and ratio_num_h with no status string, whereas
     * IncomeDataSumBean also carries ratio_status_h. Code that treats the two summaries alike must
     * allow for that difference.
     */
    public static class OutDataSum implements Serializable{
        private BigDecimal total;
        private String ratio_h;
        private double ratio_num_h;
        private String ratio;
        private double ratio_num;

        private String ratio_status;

        public BigDecimal getTotal() {
            return total;
        }

        public void setTotal(BigDecimal total) {
            this.total = total;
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

        public double getRatio_num_h() {
            return ratio_num_h;
        }

        public void setRatio_num_h(double ratio_num_h) {
            this.ratio_num_h = ratio_num_h;
        }

        public String getRatio_h() {
            return ratio_h;
        }

        public void setRatio_h(String ratio_h) {
            this.ratio_h = ratio_h;
        }
    }

        /**
         * Total plus two complete groups, plain and _h, each with a String value, a double and a
         * status string; the doubles read 0.0 when unset.
         */
        public static class IncomeDataSumBean implements Serializable{
            private BigDecimal total;
            private String ratio;
            private double ratio_num;
            private String ratio_status;
            private double ratio_num_h;
            private String ratio_h;
            private String ratio_status_h;

            public BigDecimal getTotal() {
                return total;
            }

            public void setTotal(BigDecimal total) {
                this.total = total;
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

            public double getRatio_num_h() {
                return ratio_num_h;
            }

            public void setRatio_num_h(double ratio_num_h) {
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
        }

        /**
         * Bundles the three summary beans with three dated lists. Nothing links a summary to its
         * list, so income_data_sum.total is not checked against the totals in incomelist, and any
         * of the six fields may be null.
         */
        public static class DataBean {
            private IncomeDataSumBean income_data_sum;
            private OutDataSum out_data_sum;
            private ProfitsSum profits_sum;
            /**
             * incomelist and out_list share the DataModel row type, so one routine can process
             * both; the list is kept by reference and returned as stored.
             */
            private List<DataModel> incomelist;

            private List<DataModel> out_list;


            /**
             * Uses ProfitsBean rather than DataModel, so profit rows have only date, is_current
             * and total, without rate or ratio fields.
             */
            private List<ProfitsBean> profits;



            public List<ProfitsBean> getProfits() {
                return profits;
            }

            public void setProfits(List<ProfitsBean> profits) {
                this.profits = profits;
            }

            public List<DataModel> getIncomelist() {
                return incomelist;
            }

            public void setIncomelist(List<DataModel> incomelist) {
                this.incomelist = incomelist;
            }

            public List<DataModel> getOut_list() {
                return out_list;
            }

            public void setOut_list(List<DataModel> out_list) {
                this.out_list = out_list;
            }

            /**
             * Accessor names differ from field names here. JavaBeans introspection reports this
             * pair as the property incomeDataSumBean, while the field is income_data_sum. A mapper
             * that reads fields sees one name and one that reads properties sees the other, so
             * which input key fills this value depends on the mapper. getOutDataSum and
             * getProfitsSum follow the same pattern.
             */
            public IncomeDataSumBean  getIncomeDataSumBean() {
                return income_data_sum;
            }

            public void setIncomeDataSumBean(IncomeDataSumBean  income_data_sum) {
                this.income_data_sum = income_data_sum;
            }

            public OutDataSum getOutDataSum() {
                return out_data_sum;
            }

            public void setOutDataSum(OutDataSum out_data_sum) {
                this.out_data_sum = out_data_sum;
            }

            public ProfitsSum getProfitsSum() {
                return profits_sum;
            }

            public void setProfitsSum(ProfitsSum profits_sum) {
                this.profits_sum = profits_sum;
            }


            /**
             * One dated profit row. Unlike the three summary classes it does not implement
             * Serializable, and is_current defaults to 0.
             */
            public static class ProfitsBean {

                private String date;
                private int is_current;
                private BigDecimal total;

                public BigDecimal getTotal() {
                    return total;
                }

                public void setTotal(BigDecimal total) {
                    this.total = total;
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
            }
        }

}
