// Backend stand-in for the app's server (not the real server): a refused call, answered as {"code":code,"message":message}.
package backend;

public class ApiError extends RuntimeException {
    public final int code;

    public ApiError(int code, String message) {
        super(message);
        this.code = code;
    }
}
