// Backend stand-in for the app's server (not the real server): the payment provider's access token and the store's
// payment QR image. A billing stand-in: it issues tokens but serves no payments.
package backend;

import static backend.Backend.obj;

public class TeegonServices {

    static void register(final Backend b) {
        final Store st = b.store();

        // TeegonTokenModel.DataInfo {result: {created, expires_in, access_token, user_id}, devicenumber: {url}}: a new
        // access token once the last one has expired; both null when the store has no account
        b.register("Ass_Teegon.GetToken", r -> token(st, r, false));
        // the same answer with a new access token at once
        b.register("Ass_Teegon.RefreshToken", r -> token(st, r, true));
    }

    private static Object token(Store st, Request r, boolean renew) {
        Store.Teegon t = account(st, r);
        if (t == null) {
            return obj("result", null, "devicenumber", null);
        }
        long now = System.currentTimeMillis() / 1000;
        if (renew || t.accessToken == null || now - t.created > t.expiresIn) {
            t.accessToken = st.randomHex(20);
            t.created = now;
        }
        String qr = "qr-" + t.deviceNumber + ".png";
        if (!st.files.containsKey(qr)) {
            st.putFile(qr, "image/png", Store.patternPng(t.deviceNumber));
        }
        return obj("result", obj("created", t.created, "expires_in", t.expiresIn, "access_token", t.accessToken,
                        "user_id", t.userId),
                "devicenumber", obj("url", r.baseUrl + "files/" + qr));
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
}
