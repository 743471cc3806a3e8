// Backend stand-in for the app's server (not the real server): expenditures (type 1 normal, 2 fixed): list for a period,
// detail, delete, the fixed ones, the expend types and adding one.
package backend;

import static backend.Backend.obj;

import java.math.BigDecimal;
import java.math.RoundingMode;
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
            Store.Period p = st.requested(r.param("type"), r.param("start_date"), r.param("date"), r.param("date"));
            BigDecimal total = st.expendituresTotal(p);
            BigDecimal ringPct = Store.changePercent(total, st.expendituresTotal(p.previous()));
            BigDecimal yearPct = Store.changePercent(total, st.expendituresTotal(p.yearBefore()));
            return obj("other_amount", obj("items", rows(st, st.expendituresIn(p))),
                    "ratio_h", Store.percentText(ringPct), "ratio_num_h", Store.percentNum(ringPct),
                    "ratio", Store.percentText(yearPct), "ratio_num", Store.percentNum(yearPct));
        });

        // ExpanditureDetailModel.DataInfo {expend_type (name), amount, desc}
        b.register("Ass_Expend.Detail", r -> {
            Store.Expenditure e = expenditure(st, r);
            return obj("expend_type", typeName(st, e), "amount", e.amount.toPlainString(), "desc", e.desc);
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
            st.addExpenditure(Integer.parseInt(r.param("type")), Integer.parseInt(r.param("expend_type")), r.param("title"),
                    new BigDecimal(r.param("amount")).setScale(2, RoundingMode.HALF_UP), r.param("desc"),
                    LocalDate.parse(r.param("date")).atTime(LocalTime.now().withNano(0)));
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
        return st.expendType(e.expendType).value;
    }

    /** The record of `id`; refused when it is gone (deleted meanwhile). */
    private static Store.Expenditure expenditure(Store st, Request r) {
        Store.Expenditure e = st.expenditure(Integer.parseInt(r.param("id")));
        if (e == null) {
            throw new ApiError(400, "支出记录不存在");
        }
        return e;
    }
}
