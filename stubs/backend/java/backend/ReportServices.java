// Backend stand-in for the app's server (not the real server): the 小暖 tab's figures and tiles and the reports
// (income records, profit and loss, classified revenue, doctor performance, revenue trend, case analysis), each
// computed from the sales and expenditure records of the requested period. Ratios: 环比 against the period just
// before, 同比 against the same period a year before ("" and 0 when that base is zero).
package backend;

import static backend.Backend.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReportServices {

    /** A figure of the records of a period (an amount or a count). */
    private interface Figure {
        BigDecimal of(Store.Period p);
    }

    static void register(final Backend b) {
        final Store st = b.store();

        // WelcomeModel.DataInfo {info: {today_income, yestoday_income, new_customer_num, vaccine_num, beautify_num,
        // creg_num}, power: [{power_id, has_power, title, desc, icon}]} (has_power from the user's role)
        b.register("Ass_Index.Info", r -> {
            Store.Period today = Store.day(st.today());
            int newMembers = 0, vaccines = 0, grooming = 0, appointments = 0;
            for (Store.Customer c : st.customers) {
                newMembers += today.contains(c.created) ? 1 : 0;
            }
            for (Store.Sale s : st.salesIn(today)) {
                vaccines += "vaccine_fee".equals(s.category) ? 1 : 0;
                grooming += s.item.equals(st.groomingItem) ? 1 : 0;
            }
            for (Store.Appointment a : st.appointments) {
                appointments += today.contains(a.time) ? 1 : 0;
            }
            Store.Role role = st.roles.get(r.user.roleId);
            List<Map<String, Object>> power = new ArrayList<>();
            for (Store.Power p : st.powers) {
                power.add(obj("power_id", p.id, "has_power", role.powers.contains(p.id) ? 1 : 0,
                        "title", p.title, "desc", p.desc, "icon", r.baseUrl + "files/power-" + p.id + ".png"));
            }
            return obj("info", obj("today_income", st.salesTotal(today).toPlainString(),
                    "yestoday_income", st.salesTotal(today.previous()).toPlainString(), "new_customer_num", newMembers,
                    "vaccine_num", vaccines, "beautify_num", grooming, "creg_num", appointments), "power", power);
        });

        // HoustonRecordsModel.HoustonRecordsInfo {items: [{amount, operator, time}] newest first, ratio_h, ratio_num_h,
        // ratio, ratio_num}; custom range: start_date .. date
        b.register("Ass_Income.Detailchange", r -> {
            Store.Period p = period(st, r, "date");
            List<Store.Sale> sales = st.salesIn(p);
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = sales.size() - 1; i >= 0; i--) {
                Store.Sale s = sales.get(i);
                items.add(obj("amount", s.amount.toPlainString(), "operator", st.user(s.operator).realname,
                        "time", s.time.format(Store.DATE_TIME)));
            }
            return ratios(obj("items", items), st::salesTotal, p, "ratio_h", "ratio_num_h", "ratio", "ratio_num");
        });

        // IncomeStatementModel.DataBean: income (sales), expenditure (both kinds, as Ass_Expend.Detailchange counts
        // them) and profit of the period (income_data_sum, out_data_sum, profits_sum) and of the chart's periods
        // (incomelist, out_list, profits; is_current marks the period itself); custom range: start_date .. end_date
        b.register("Ass_Expend.Infochange", r -> {
            Store.Period p = period(st, r, "end_date");
            Figure income = st::salesTotal;
            Figure out = st::expendituresTotal;
            Figure profit = q -> income.of(q).subtract(out.of(q));
            List<Map<String, Object>> incomeList = new ArrayList<>(), outList = new ArrayList<>(), profits = new ArrayList<>();
            for (Store.Period q : series(p)) {
                incomeList.add(row(income, q, p));
                outList.add(row(out, q, p));
                profits.add(obj("date", q.label(), "is_current", q.equals(p) ? 1 : 0, "total", profit.of(q)));
            }
            return obj("income_data_sum", sum(income, p), "out_data_sum", sum(out, p),
                    "profits_sum", obj("is_current", 1, "total", profit.of(p)),
                    "incomelist", incomeList, "out_list", outList, "profits", profits);
        });

        // ClassifiedRevenueModel.DataBeanX {current_list: [{date, total, total_h, total_t, is_current, data: [{category,
        // total, rate (share), rate_num, ratio_huan, ratio_num_huan, ratio, ratio_num}]}], data_list: {<category key>:
        // [[{category, date, total}] over the chart's periods]}}; custom range: start_date .. end_date
        b.register("Wap_Report.SaleDetailchange", r -> {
            Store.Period p = period(st, r, "end_date");
            BigDecimal total = st.salesTotal(p);
            List<Map<String, Object>> rows = new ArrayList<>();
            Map<String, Object> dataList = new LinkedHashMap<>();
            for (final Store.Category c : st.categories) {
                Figure f = q -> categoryTotal(st, q, c.key);
                BigDecimal share = share(f.of(p), total);
                rows.add(ratios(obj("category", c.name, "total", f.of(p).toPlainString(), "rate", Store.percentText(share),
                        "rate_num", Store.percentNum(share)), f, p, "ratio_huan", "ratio_num_huan", "ratio", "ratio_num"));
                List<Map<String, Object>> fees = new ArrayList<>();
                for (Store.Period q : series(p)) {
                    fees.add(obj("category", c.name, "date", q.label(), "total", f.of(q)));
                }
                dataList.put(c.key, Collections.singletonList(fees));
            }
            return obj("current_list", Collections.singletonList(obj("date", p.label(), "total", total,
                    "total_h", st.salesTotal(p.previous()), "total_t", st.salesTotal(p.yearBefore()), "is_current", 1,
                    "data", rows)), "data_list", dataList);
        });

        // DoctorPerformanceModel.DataBean {details: [{name, regnum (visits), ratenum (share in percent), ratio (环比 of
        // the visits, "0" when unchanged)}]} for the doctors with visits in the period; custom range: start_date .. date
        b.register("Wap_Report.doctorPerformancechange", r -> {
            Store.Period p = period(st, r, "date");
            List<Store.Sale> sales = st.salesIn(p);
            List<Store.Sale> before = st.salesIn(p.previous());
            List<Map<String, Object>> details = new ArrayList<>();
            for (Store.User u : st.staffOf(r.org().code)) {
                BigDecimal visits = visits(sales, u.id);
                if (visits.signum() == 0) {
                    continue;
                }
                BigDecimal pct = Store.changePercent(visits, visits(before, u.id));
                details.add(obj("name", u.realname, "regnum", visits.toPlainString(),
                        "ratenum", share(visits, BigDecimal.valueOf(sales.size())).toPlainString(),
                        "ratio", pct != null && pct.signum() == 0 ? "0" : Store.percentText(pct)));
            }
            return obj("details", details);
        });

        // RevenueTrendModel.DataBeanX {define: {total_money, ratio_h, ratio_num_h, ratio, ratio_num} of the period,
        // data: [DataModel] of the chart's periods, newest first}; custom range: start_date .. end_date
        b.register("Wap_Report.SaleHistorychange", r -> {
            Store.Period p = period(st, r, "end_date");
            List<Map<String, Object>> data = new ArrayList<>();
            for (Store.Period q : series(p)) {
                data.add(0, row(st::salesTotal, q, p));
            }
            return obj("define", ratios(obj("total_money", st.salesTotal(p)), st::salesTotal, p,
                    "ratio_h", "ratio_num_h", "ratio", "ratio_num"), "data", data);
        });

        // CustomerAnalysisModel.DataBeanX: cases (sales) of the period, new ones (of members who joined in it) and old
        // ones, each {total_amount, ratio_h, ratio_num_h, ratio, ratio_num}; their counts over the chart's periods;
        // consumption {date, total, list: [{category, total, rate}]}; custom range: start_date .. date
        b.register("Wap_Report.Medicalchange", r -> {
            Store.Period p = period(st, r, "date");
            Figure all = q -> BigDecimal.valueOf(st.salesIn(q).size());
            Figure fresh = q -> {
                int n = 0;
                for (Store.Sale s : st.salesIn(q)) {
                    n += st.isNewCustomer(s.customer, q) ? 1 : 0;
                }
                return BigDecimal.valueOf(n);
            };
            Figure old = q -> all.of(q).subtract(fresh.of(q));
            List<Map<String, Object>> totalCount = new ArrayList<>(), newCount = new ArrayList<>(), oldCount = new ArrayList<>();
            for (Store.Period q : series(p)) {
                int current = q.equals(p) ? 1 : 0;
                totalCount.add(obj("date", q.label(), "is_current", current, "total_medical_count", all.of(q).toPlainString()));
                newCount.add(obj("date", q.label(), "is_current", current, "new_medical_count", fresh.of(q).toPlainString()));
                oldCount.add(obj("date", q.label(), "is_current", current, "old_medical_count", old.of(q).toPlainString()));
            }
            BigDecimal total = st.salesTotal(p);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Category c : st.categories) {
                BigDecimal t = categoryTotal(st, p, c.key);
                list.add(obj("category", c.name, "total", t, "rate", Store.percentText(share(t, total))));
            }
            return obj("total_defind", cases(all, p), "new_defind", cases(fresh, p), "old_defind", cases(old, p),
                    "data", obj("total_count", totalCount, "new_count", newCount, "old_count", oldCount),
                    "consum", obj("date", p.label(), "total", total, "list", list));
        });
    }

    /** The requested period: type 1 day, 2 week, 3 month holding `date`, or the range start_date .. (endKey). */
    private static Store.Period period(Store st, Request r, String endKey) {
        return st.requested(r.param("type"), r.param("start_date"), r.param(endKey), r.param("date"));
    }

    /** The periods a chart shows, oldest first: the last 30 days, 12 weeks or 12 months, or each day of a range. */
    private static List<Store.Period> series(Store.Period p) {
        switch (p.kind) {
            case "day": return p.back(30);
            case "range": return p.days();
            default: return p.back(12);
        }
    }

    /** Adds the figure's 环比 and 同比 for the period to m, as text and number under the given keys. */
    private static Map<String, Object> ratios(Map<String, Object> m, Figure f, Store.Period p,
                                              String ring, String ringNum, String year, String yearNum) {
        BigDecimal cur = f.of(p);
        BigDecimal h = Store.changePercent(cur, f.of(p.previous()));
        BigDecimal t = Store.changePercent(cur, f.of(p.yearBefore()));
        m.put(ring, Store.percentText(h));
        m.put(ringNum, Store.percentNum(h));
        m.put(year, Store.percentText(t));
        m.put(yearNum, Store.percentNum(t));
        return m;
    }

    /** A DataModel row: date, total, is_current, rate / rate_num (环比), ratio / ratio_num (同比). */
    private static Map<String, Object> row(Figure f, Store.Period q, Store.Period current) {
        return ratios(obj("date", q.label(), "total", f.of(q), "is_current", q.equals(current) ? 1 : 0), f, q,
                "rate", "rate_num", "ratio", "ratio_num");
    }

    private static Map<String, Object> sum(Figure f, Store.Period p) {
        return ratios(obj("total", f.of(p)), f, p, "ratio_h", "ratio_num_h", "ratio", "ratio_num");
    }

    private static Map<String, Object> cases(Figure f, Store.Period p) {
        return ratios(obj("total_amount", f.of(p).toPlainString()), f, p, "ratio_h", "ratio_num_h", "ratio", "ratio_num");
    }

    /** part of whole in percent, two decimals (null when the whole is zero). */
    private static BigDecimal share(BigDecimal part, BigDecimal whole) {
        return whole.signum() == 0 ? null : part.multiply(BigDecimal.valueOf(100)).divide(whole, 2, RoundingMode.HALF_UP);
    }

    private static BigDecimal categoryTotal(Store st, Store.Period p, String key) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (Store.Sale s : st.salesIn(p)) {
            if (s.category.equals(key)) {
                t = t.add(s.amount);
            }
        }
        return t;
    }

    private static BigDecimal visits(List<Store.Sale> sales, int doctor) {
        int n = 0;
        for (Store.Sale s : sales) {
            n += s.doctor == doctor ? 1 : 0;
        }
        return BigDecimal.valueOf(n);
    }
}
