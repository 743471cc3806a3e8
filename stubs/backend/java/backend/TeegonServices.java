// Backend stand-in for the app's server (not the real server): the payment provider's access token and the store's
// payment QR image. A billing stand-in: it issues tokens but serves no payments.
package backend;

import static backend.Backend.obj;

public class TeegonServices {

    static void register(final Backend b) {
        final Store st = b.store();

        // TeegonTokenModel.DataInfo {result: {created, expires_in, access_token, user_id}, devicenumber: {url}}
        b.register("Ass_Teegon.GetToken", r -> {
            Store.Teegon t = account(st, r);
            if (t == null) {
                return obj("result", null, "devicenumber", null);
            }
            long now = System.currentTimeMillis() / 1000;
            if (t.accessToken == null || now - t.created > t.expiresIn) {
                issue(st, t, now);
            }
            return answer(st, r, t);
        });

        // refresh_token: the one issued with the current access token
        b.register("Ass_Teegon.RefreshToken", r -> {
            Store.Teegon t = account(st, r);
            if (t == null) {
                throw new ApiError(400, "门店未开通收钱宝");
            }
            String refresh = r.required("refresh_token");
            if (!refresh.equals(t.refreshToken)) {
                throw new ApiError(400, "refresh_token 无效");
            }
            issue(st, t, System.currentTimeMillis() / 1000);
            return answer(st, r, t);
        });
    }

    private static Store.Teegon account(Store st, Request r) {
        String org = r.org().code;
        for (Store.Teegon t : st.teegons) {
            if (t.org.equals(org)) {
                return t;
            }
        }
        return null;
    }

    private static void issue(Store st, Store.Teegon t, long now) {
        t.accessToken = st.randomHex(20);
        t.refreshToken = st.randomHex(20);
        t.created = now;
    }

    private static Object answer(Store st, Request r, Store.Teegon t) {
        String qr = "qr-" + t.deviceNumber + ".png";
        if (!st.files.containsKey(qr)) {
            st.putFile(qr, "image/png", Store.patternPng(t.deviceNumber));
        }
        return obj("result", obj("created", t.created, "expires_in", t.expiresIn, "access_token", t.accessToken,
                        "refresh_token", t.refreshToken, "user_id", t.userId),
                "devicenumber", obj("url", r.baseUrl + "files/" + qr));
    }
}
