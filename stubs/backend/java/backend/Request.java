// Backend stand-in for the app's server (not the real server): one call's params (query string and body), uploaded
// files, the logged-in user and the backend's own base URL.
package backend;

import java.util.HashMap;
import java.util.Map;

public class Request {

    public static class Part {
        public String name, filename, contentType;
        public byte[] bytes;
    }

    public final Store store;
    public final Map<String, String> params = new HashMap<>();
    public final Map<String, Part> files = new HashMap<>();
    /** "http://host:port/" as the caller addressed this backend. */
    public String baseUrl;
    /** The user of the `token` param (null for the calls that need none). */
    public Store.User user;

    public Request(Store store) {
        this.store = store;
    }

    public String param(String name) {
        return params.get(name);
    }

    /** The store whose records the user sees. */
    public Store.Org org() {
        return store.storeOf(user);
    }
}
