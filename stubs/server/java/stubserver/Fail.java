package stubserver;

/**
 * Stand-in for the app's backend, which cannot be had here: an answer with a non-zero code. A rule
 * throws it and the server turns it into the envelope {code, message, serverTime, data:null}.
 * Codes follow the app: 100 token unknown or expired, 101 token missing, 102 invalid user (see
 * core/http/interceptor/CustomExpiredInterceptor); 555 WeChat not bound for a withdrawal; 888 a lock
 * bound without its authorisation code (the app then asks for it); 1 for
 * any other refusal, with the Chinese text the app shows.
 */
final class Fail extends RuntimeException {

    private static final long serialVersionUID = 1L;

    static final int REFUSED = 1;
    static final int TOKEN_INVALID = 100;
    static final int TOKEN_MISSING = 101;
    static final int AUTH_ERROR = 102;
    static final int WX_NOT_BOUND = 555;
    static final int SYNC_NUM_NEEDED = 888;

    final int code;

    Fail(int code, String message) {
        super(message, null, false, false);
        this.code = code;
    }

    static Fail of(String message) {
        return new Fail(REFUSED, message);
    }
}
