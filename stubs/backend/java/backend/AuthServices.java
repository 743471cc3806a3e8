// Backend stand-in for the app's server (not the real server): login, version check, SMS captcha (printed to the log,
// not sent) and logout.
package backend;

import static backend.Backend.obj;

public class AuthServices {

    static void register(final Backend b) {
        final Store st = b.store();

        // AuthModel.DataInfo: token, org_title, login_type, is_manager, real_name, phone_number, app_uid
        b.register("Ass_Auth.DoLogin", r -> {
            int type = "2".equals(r.param("type")) ? 2 : 1;
            Store.User user = null;
            for (Store.User u : st.users) {
                if (u.username.equals(r.param("username")) && u.loginType == type
                        && (type == 1 || u.org.equals(r.param("group_code")))) {
                    user = u;
                }
            }
            if (user == null || !user.password.equals(r.param("password"))) {
                throw new ApiError(400, "用户名或密码错误");
            }
            return obj("token", st.newToken(user),
                    "org_title", st.orgs.get(user.org).title,
                    "login_type", user.loginType,
                    "is_manager", user.isManager,
                    "real_name", user.realname,
                    "phone_number", user.phone,
                    "app_uid", String.valueOf(user.id));
        });

        // UpgradeModel.DataInfo {ver: {type, feature, download}}, only when a newer version than `version` is held
        b.register("Ass_Basic.initApp", r -> {
            Store.Version v = st.newerVersion(r.param("version"));
            if (v == null) {
                throw new ApiError(201, "已是最新版本");
            }
            return obj("ver", obj("type", v.type, "feature", v.feature, "download", r.baseUrl + "download/" + v.file));
        });

        b.register("Ass_User.GetCode", r -> {
            String phone = r.param("phone");
            if (!phone.matches("1\\d{10}")) {
                throw new ApiError(400, "手机号格式不正确");
            }
            String code = st.newCaptcha(phone);
            Backend.log("captcha for " + phone + ": " + code + " (SMS stand-in: not sent)");
            return null;
        });

        b.register("Ass_User.CheckCode", r -> {
            String phone = r.param("phone");
            if (!r.param("code").equals(st.lastCaptcha(phone))) {
                throw new ApiError(400, "验证码错误");
            }
            st.captchas.remove(phone);
            return null;
        });

        b.register("Ass_User.Logout", r -> {
            st.tokens.remove(r.param("token"));
            return null;
        });
    }
}
