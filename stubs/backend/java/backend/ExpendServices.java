// Backend stand-in for the app's server (not the real server): expenditures (type 1 normal, 2 fixed): list for a period,
// detail, delete, the fixed ones, the expend types and adding one.
package backend;

import static backend.Backend.obj;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ExpendServices {

    static void register(final Backend b) {
        final Store st = b.store();

        // ExpanditureModel.DataInfo {other_amount: {items: [{id, create_time, title, expend_type, amount, position}]},
        // ratio_h, ratio_num_h (vs the previous period), ratio, ratio_num (vs a year before)}; all expenditures (both
        // types) of the period: type 1 day / 2 week / 3 month, or the custom range start_date .. date
        b.register("Ass_Expend.Detailchange", r -> {
            Store.Period p = st.requested(r.param("type"), r.param("start_date"), r.param("date"));
            if (p == null) {
                throw new ApiError(400, "日期格式不正确");
            }
            BigDecimal total = st.expendituresTotal(p, 0);
            BigDecimal ringPct = Store.changePercent(total, st.expendituresTotal(p.previous(), 0));
            BigDecimal yearPct = Store.changePercent(total, st.expendituresTotal(p.yearBefore(), 0));
            return obj("other_amount", obj("items", rows(st, st.expendituresIn(p, 0))),
                    "ratio_h", Store.percentText(ringPct), "ratio_num_h", Store.percentNum(ringPct),
                    "ratio", Store.percentText(yearPct), "ratio_num", Store.percentNum(yearPct));
        });

        // ExpanditureDetailModel.DataInfo {expend_type (name), amount, desc}
        b.register("Ass_Expend.Detail", r -> {
            Store.Expenditure e = expenditure(st, r);
            return obj("expend_type", typeName(st, e), "amount", e.amount.toPlainString(), "desc", e.desc == null ? "" : e.desc);
        });

        b.register("Ass_Expend.Delete", r -> {
            st.expenditures.remove(expenditure(st, r));
            return null;
        });

        // List<FixOutModel.FixOutInfo> {id, title, expend_type, amount, create_time, position}, newest first
        b.register("Ass_Expend.FixedList", r -> {
            List<Store.Expenditure> list = new ArrayList<>();
            for (Store.Expenditure e : st.expenditures) {
                if (e.type == 2) {
                    list.add(e);
                }
            }
            return rows(st, list);
        });

        // List<SelectTypeModel.TypeInfo> {id, value}
        b.register("Ass_Expend.ExpendTypes", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.ExpendType t : st.expendTypes) {
                list.add(obj("id", t.id, "value", t.value));
            }
            return list;
        });

        // date, type (1 normal, 2 fixed), expend_type, amount, desc, title
        b.register("Ass_Expend.Add", r -> {
            String title = r.required("title");
            BigDecimal amount;
            try {
                amount = new BigDecimal(r.required("amount")).setScale(2, java.math.RoundingMode.HALF_UP);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "请输入正确的金额");
            }
            if (amount.signum() <= 0) {
                throw new ApiError(400, "请输入正确的金额");
            }
            int type = r.param("type") == null || r.param("type").isEmpty() ? 1 : r.requiredInt("type");
            if (type != 1 && type != 2) {
                throw new ApiError(400, "支出类型不正确");
            }
            int expendType = r.requiredInt("expend_type");
            if (st.expendType(expendType) == null) {
                throw new ApiError(400, "支出类别不存在");
            }
            LocalDate date = Store.parseDate(r.required("date"));
            if (date == null) {
                throw new ApiError(400, "日期格式不正确");
            }
            String desc = r.param("desc") == null ? "" : r.param("desc").trim();
            st.addExpenditure(type, expendType, title, amount, desc, date.atTime(LocalTime.now().withNano(0)), r.user.id);
            return null;
        });
    }

    /** The rows of an expenditure list, newest first, position from 1. */
    static List<Map<String, Object>> rows(Store st, List<Store.Expenditure> list) {
        List<Store.Expenditure> sorted = new ArrayList<>(list);
        Collections.sort(sorted, (x, y) -> y.time.compareTo(x.time));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Store.Expenditure e : sorted) {
            rows.add(obj("id", e.id, "title", e.title, "expend_type", typeName(st, e), "amount", e.amount.toPlainString(),
                    "create_time", e.time.format(Store.DATE_TIME), "position", rows.size() + 1));
        }
        return rows;
    }

    static String typeName(Store st, Store.Expenditure e) {
        Store.ExpendType t = st.expendType(e.expendType);
        return t == null ? "" : t.value;
    }

    private static Store.Expenditure expenditure(Store st, Request r) {
        Store.Expenditure e;
        try {
            e = st.expenditure(Integer.parseInt(r.required("id")));
        } catch (NumberFormatException x) {
            e = null;
        }
        if (e == null) {
            throw new ApiError(400, "支出记录不存在");
        }
        return e;
    }
}
