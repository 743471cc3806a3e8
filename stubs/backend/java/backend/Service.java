// Backend stand-in for the app's server (not the real server): one service, named by the request's `service` param.
package backend;

public interface Service {
    /** Returns the answer's `data` (serialized by Gson; null = no data), or throws {@link ApiError}. */
    Object handle(Request r);
}
