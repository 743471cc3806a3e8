/*
 * Home-screen response with a status code, a message and a DataInfo in two parts: today's counters
 * in Info and the feature-entry list in power. Info is read-only and holds money amounts as
 * strings and counts as ints. Each PowerInfo is Serializable, so the whole list can be passed
 * between screens as an extra.
 */
package com.zentavia.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 首页（Ass_Index.Info）返回：今日数据和功能入口。
 */
public class WelcomeModel {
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

    public static class DataInfo {
        private Info info;
        private List<PowerInfo> power;

        public Info getInfo() {
            return info;
        }

        public List<PowerInfo> getPower() {
            return power;
        }

        /**
         * 今日/昨日营收（金额字符串），新增客户、疫苗、美容、预约的数量。
         */
        public static class Info {
            /**
             * Money is kept as text, so it can be shown as received but must be parsed before any
             * sum.
             */
            private String today_income;
            private String yestoday_income;
            /**
             * The counts are ints, so a missing count reads as 0 rather than null.
             */
            private int new_customer_num;
            private int vaccine_num;
            private int beautify_num;
            private int creg_num;

            public String getToday_income() {
                return today_income;
            }

            public String getYestoday_income() {
                return yestoday_income;
            }

            public int getNew_customer_num() {
                return new_customer_num;
            }

            public int getVaccine_num() {
                return vaccine_num;
            }

            public int getBeautify_num() {
                return beautify_num;
            }

            public int getCreg_num() {
                return creg_num;
            }
        }

        /**
         * 一个功能入口：power_id 1~11 对应各报表，has_power=0 表示无权限，icon 为图标地址。
         * 整个列表放进 Intent 传给 IncomeStatementActivity。
         */
        public static class PowerInfo implements Serializable {
            private int power_id;
            /**
             * An int flag where 0 marks no access; because an int defaults to 0, an absent value
             * also reads as no access.
             */
            private int has_power;
            private String title;
            private String desc;
            private String icon;

            public int getPower_id() {
                return power_id;
            }

            public int getHas_power() {
                return has_power;
            }

            public String getTitle() {
                return title;
            }

            public String getDesc() {
                return desc;
            }

            public String getIcon() {
                return icon;
            }
        }
    }
}
