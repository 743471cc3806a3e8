// Backend stand-in for the app's server (not the real server): the store's details, roles and their powers, and the
// staff's work types, daily counts and work logs.
package backend;

import static backend.Backend.obj;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ManageServices {

    static void register(final Backend b) {
        final Store st = b.store();

        // OrgInfoModel.DataInfo {orgname, telephone, address, orgimage (data URI), remark}
        b.register("Ass_User.OrgInfo", r -> {
            Store.Org o = r.org();
            return obj("orgname", o.title, "telephone", o.telephone, "address", o.address,
                    "orgimage", o.logo == null ? null : "data:image/png;base64," + o.logo, "remark", o.remark);
        });

        // List<WorkManageAuthModel.WorkManageAuthInfo> {id, rolename, user_number}
        b.register("Ass_User.GetRoles", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Role role : st.roles.values()) {
                list.add(obj("id", role.id, "rolename", role.rolename, "user_number", usersOf(st, r, role).size()));
            }
            return list;
        });

        // UpdateAuthModel.DataInfo {power: [{power_id, title, has_power, icon}], users: [{name, avatar}], user_number}
        b.register("Ass_User.GetRolePower", r -> {
            Store.Role role = role(st, r);
            List<Map<String, Object>> power = new ArrayList<>();
            for (Store.Power p : st.powers) {
                power.add(obj("power_id", p.id, "title", p.title, "has_power", role.powers.contains(p.id) ? 1 : 0,
                        "icon", r.baseUrl + "files/power-" + p.id + ".png"));
            }
            List<Map<String, Object>> users = new ArrayList<>();
            for (Store.User u : usersOf(st, r, role)) {
                users.add(obj("name", u.realname, "avatar", st.photoDataUri(u)));
            }
            return obj("power", power, "users", users, "user_number", users.size());
        });

        // op 1 grants, 2 revokes; data true when done
        b.register("Ass_User.SetRolePower", r -> {
            Store.Role role = role(st, r);
            Integer powerId = Integer.valueOf(r.param("power_id"));
            if ("1".equals(r.param("op")) && !role.powers.contains(powerId)) {
                role.powers.add(powerId);
                Collections.sort(role.powers);
            } else if ("2".equals(r.param("op"))) {
                role.powers.remove(powerId);
            }
            return true;
        });

        // List<WorkListModel.WorkListItem> {id, name, rolename, avatar, work_types: [{id, name, value}]}
        b.register("Ass_Staff.workUsers", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : st.staffOf(r.org().code)) {
                List<Map<String, Object>> types = new ArrayList<>();
                for (Map.Entry<Integer, Integer> t : st.workTargets(u.id).entrySet()) {
                    types.add(obj("id", t.getKey(), "name", st.workType(t.getKey()).name, "value", t.getValue()));
                }
                list.add(obj("id", String.valueOf(u.id), "name", u.realname, "rolename", st.roles.get(u.roleId).rolename,
                        "avatar", st.photoDataUri(u), "work_types", types));
            }
            return list;
        });

        // List<SetWorkSaturationModel.EmployeeInfo> {id (work type), name, value (daily count, 0 = none), icon}
        b.register("Ass_Staff.workConfigs", r -> {
            Store.User u = staff(st, r);
            Map<Integer, Integer> targets = st.workTargets(u.id);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.WorkType w : st.workTypes) {
                Integer v = targets.get(w.id);
                list.add(obj("id", w.id, "name", w.name, "value", v == null ? 0 : v,
                        "icon", Store.pngDataUri(Store.solidPng(w.color))));
            }
            return list;
        });

        b.register("Ass_Staff.setWorkConfig", r -> {
            Store.User u = staff(st, r);
            int typeId = Integer.parseInt(r.param("work_type_id"));
            int value = Integer.parseInt(r.param("work_type_value"));
            if (value == 0) {
                st.workTargets(u.id).remove(typeId);
            } else {
                st.setWorkTarget(u.id, typeId, value);
            }
            return true;
        });

        // List<EmployeeRecordsModel.EmployeeInfo> {id, name, rate, avatar}: rate = the day's logged counts against the
        // daily counts of the member's work types, in percent
        b.register("Ass_Staff.workProgress", r -> {
            LocalDate day = date(r);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.User u : st.staffOf(r.org().code)) {
                Map<Integer, Integer> targets = st.workTargets(u.id);
                int target = 0;
                for (int v : targets.values()) {
                    target += v;
                }
                int done = 0;
                for (Store.WorkLog w : st.workLogs) {
                    if (w.userId == u.id && w.time.toLocalDate().equals(day) && targets.containsKey(w.workTypeId)) {
                        done += w.count;
                    }
                }
                int rate = target == 0 ? 0 : (int) Math.round(done * 100.0 / target);
                list.add(obj("id", String.valueOf(u.id), "name", u.realname, "rate", rate, "avatar", st.photoDataUri(u)));
            }
            return list;
        });

        // List<SpecialEmployeeTimeLineModel.EmployeeTimeLineInfo> {time "HH:mm", name (work type), content}; no data
        // when the member logged nothing that day
        b.register("Ass_Staff.workLogs", r -> {
            Store.User u = staff(st, r);
            LocalDate day = date(r);
            List<Store.WorkLog> logs = new ArrayList<>();
            for (Store.WorkLog w : st.workLogs) {
                if (w.userId == u.id && w.time.toLocalDate().equals(day)) {
                    logs.add(w);
                }
            }
            if (logs.isEmpty()) {
                return null;
            }
            Collections.sort(logs, (x, y) -> x.time.compareTo(y.time));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.WorkLog w : logs) {
                list.add(obj("time", String.format("%02d:%02d", w.time.getHour(), w.time.getMinute()),
                        "name", st.workType(w.workTypeId).name, "content", w.content));
            }
            return list;
        });
    }

    private static Store.Role role(Store st, Request r) {
        return st.roles.get(r.param("role_id"));
    }

    private static List<Store.User> usersOf(Store st, Request r, Store.Role role) {
        List<Store.User> list = new ArrayList<>();
        for (Store.User u : st.staffOf(r.org().code)) {
            if (u.roleId.equals(role.id)) {
                list.add(u);
            }
        }
        return list;
    }

    /** The store member named by `user_id`. */
    private static Store.User staff(Store st, Request r) {
        return st.user(Integer.parseInt(r.param("user_id")));
    }

    private static LocalDate date(Request r) {
        return LocalDate.parse(r.param("date"));
    }
}
