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

        // realname, gender (1069 女 / 1070 男 / 1071 未知), birthday, phonenumber, photo (the `file` of Ass_File.Upload)
        b.register("Ass_User.Update", r -> {
            Store.User u = r.user;
            String photo = r.param("photo");
            if (photo != null && !photo.isEmpty()) {
                if (!st.files.containsKey(photo)) {
                    throw new ApiError(400, "头像文件不存在,请重新上传");
                }
                u.photoFile = photo;
            }
            String phone = r.param("phonenumber");
            if (phone != null && !phone.isEmpty() && !"0".equals(phone)) {
                if (!phone.matches("1\\d{10}")) {
                    throw new ApiError(400, "手机号格式不正确");
                }
                u.phone = phone;
            }
            String realname = r.param("realname");
            if (realname != null && !realname.trim().isEmpty()) {
                u.realname = realname.trim();
            }
            String gender = r.param("gender");
            if ("1069".equals(gender) || "1070".equals(gender) || "1071".equals(gender)) {
                u.gender = Integer.parseInt(gender);
            }
            String birthday = r.param("birthday");
            if (birthday != null && !birthday.isEmpty()) {
                if (Store.parseDate(birthday) == null) {
                    throw new ApiError(400, "生日格式不正确");
                }
                u.birthday = Store.parseDate(birthday).format(Store.DATE);
            }
            return info(st, u);
        });

        // UploadModel.DataInfo {url, file}: the part named "file"
        b.register("Ass_File.Upload", r -> {
            Request.Part part = r.files.get("file");
            if (part == null || part.bytes == null || part.bytes.length == 0) {
                throw new ApiError(400, "请选择上传的文件");
            }
            String ext = "";
            if (part.filename != null && part.filename.lastIndexOf('.') >= 0) {
                ext = part.filename.substring(part.filename.lastIndexOf('.')).replaceAll("[^.A-Za-z0-9]", "");
            }
            String name = "upload-" + r.user.id + "-" + st.randomHex(6) + ext;
            String type = part.contentType;
            if (type == null || type.isEmpty() || type.startsWith("application/octet-stream")) {
                type = ext.equalsIgnoreCase(".png") ? "image/png" : "image/jpeg";
            }
            st.putFile(name, type, part.bytes);
            return obj("url", r.baseUrl + "files/" + name, "file", name);
        });

        b.register("Ass_User.NoticeStatus", r -> obj("is_notice", r.user.isNotice));

        b.register("Ass_User.SetNotice", r -> {
            String v = r.required("is_notice");
            if (!"0".equals(v) && !"1".equals(v)) {
                throw new ApiError(400, "参数 is_notice 只能为0或1");
            }
            r.user.isNotice = Integer.parseInt(v);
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
            Store.Push p = push(r);
            String v = r.required("is_push");
            if (!"0".equals(v) && !"1".equals(v)) {
                throw new ApiError(400, "参数 is_push 只能为0或1");
            }
            p.isPush = Integer.parseInt(v);
            return null;
        });

        b.register("Ass_User.SetPushValue", r -> {
            Store.Push p = push(r);
            double v;
            try {
                v = Double.parseDouble(r.required("value"));
            } catch (NumberFormatException e) {
                throw new ApiError(400, "请输入正确的金额");
            }
            if (v < 0) {
                throw new ApiError(400, "请输入正确的金额");
            }
            p.pushValue = String.format(Locale.ROOT, "%.2f", v);
            return null;
        });
    }

    private static Store.Push push(Request r) {
        Store.Push p = r.user.push.get(r.requiredInt("type"));
        if (p == null) {
            throw new ApiError(400, "没有这种提醒类型");
        }
        return p;
    }

    static Map<String, Object> info(Store st, Store.User u) {
        Store.Role role = st.roles.get(u.roleId);
        return obj("username", u.username,
                "realname", u.realname,
                "role", role == null ? null : role.rolename,
                "group_title", st.orgs.get(u.org).title,
                "photo", st.photoDataUri(u),
                "uphoto", u.photoFile == null ? "" : u.photoFile,
                "gender", u.gender == 1070 ? "男" : u.gender == 1069 ? "女" : "未知",
                "birthday", u.birthday,
                "phonenumber", Long.parseLong(u.phone));
    }
}
