// Backend stand-in for the app's server (not the real server): the user's profile, avatar upload and notification settings.
package backend;

import static backend.Backend.obj;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class UserServices {

    static void register(final Backend b) {
        final Store st = b.store();

        // UserInfoModel.DataInfo
        b.register("Ass_User.Info", r -> info(st, r.user));

        // realname, gender (1069 女 / 1070 男 / 1071 未知), birthday, phonenumber ("0" = none), photo (the `file` of
        // Ass_File.Upload, only after one); the caller reads only the code
        b.register("Ass_User.Update", r -> {
            Store.User u = r.user;
            if (r.param("photo") != null) {
                u.photoFile = r.param("photo");
            }
            if (!"0".equals(r.param("phonenumber"))) {
                u.phone = r.param("phonenumber");
            }
            if (r.param("realname") != null) {
                u.realname = r.param("realname");
            }
            u.gender = Integer.parseInt(r.param("gender"));
            if (r.param("birthday") != null) {
                u.birthday = r.param("birthday");
            }
            return null;
        });

        // UploadModel.DataInfo {url, file}: the part named "file"
        b.register("Ass_File.Upload", r -> {
            Request.Part part = r.files.get("file");
            String name = "upload-" + r.user.id + "-" + st.randomHex(6) + part.filename.substring(part.filename.lastIndexOf('.'));
            st.putFile(name, part.contentType, part.bytes);
            return obj("url", r.baseUrl + "files/" + name, "file", name);
        });

        b.register("Ass_User.NoticeStatus", r -> obj("is_notice", r.user.isNotice));

        b.register("Ass_User.SetNotice", r -> {
            r.user.isNotice = Integer.parseInt(r.param("is_notice"));
            return null;
        });

        // List<PushConfigModel.DataInfo> {type, push_value, is_push, need_value}
        b.register("Ass_User.GetPushConfig", r -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Push p : r.user.push.values()) {
                list.add(obj("type", p.type, "push_value", p.pushValue, "is_push", p.isPush, "need_value", p.needValue));
            }
            return list;
        });

        b.register("Ass_User.SetPush", r -> {
            push(r).isPush = Integer.parseInt(r.param("is_push"));
            return null;
        });

        b.register("Ass_User.SetPushValue", r -> {
            push(r).pushValue = String.format(Locale.ROOT, "%.2f", Double.parseDouble(r.param("value")));
            return null;
        });
    }

    private static Store.Push push(Request r) {
        return r.user.push.get(Integer.parseInt(r.param("type")));
    }

    static Map<String, Object> info(Store st, Store.User u) {
        return obj("username", u.username,
                "realname", u.realname,
                "role", st.roles.get(u.roleId).rolename,
                "group_title", st.orgs.get(u.org).title,
                "photo", st.photoDataUri(u),
                "uphoto", u.photoFile == null ? "" : u.photoFile,
                "gender", u.gender == 1070 ? "男" : u.gender == 1069 ? "女" : "未知",
                "birthday", u.birthday,
                "phonenumber", Long.parseLong(u.phone));
    }
}
