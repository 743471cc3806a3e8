/*
 * Shared int and String constants: a handler code 0x2710 (10000), report-type ids 1 through 11 in
 * sequence, two key names and two empty strings.
 */
package com.zentavia.data.config;

public interface Constants {
    int handler_of_main = 0x2710;
    int revenueSituation = 1;
    int profitLossStatement = 2;
    int recordOfAccount = 3;
    int classificationRevenue = 4;
    int doctorPerformance = 5;
    int employeeRecord = 6;
    int consultationInformation = 7;
    int expenditureRecord = 8;
    int revenueTrend = 9;
    int caseStudy = 10;
    int recordedExpenditure = 11;

    String app_key = "app_key";

    String app_key_value = "app_key_value";

    String sign = "";
    String money_flag = "";
}
