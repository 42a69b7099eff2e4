/*
 * Groups integer and string constants for connection states, close codes and reasons, and HTTP
 * status codes; it holds no logic.
 */
package app.welderix;

public class WsStatus {

    /**
     * States are distinct ints from 0 to 6, so they can be stored and compared as plain numbers.
     */
    public static final int STATE_IDLE = 0;

    public static final int STATE_CONNECTING = 1;

    public static final int STATE_OPEN = 2;

    public static final int STATE_CLOSING = 3;

    public static final int STATE_CLOSED = 4;

    public static final int STATE_ERROR = 5;

    public static final int STATE_RETRY = 6;

    class CloseCode {
        /**
         * 1000 and 1001 are the WebSocket close codes for a normal closure and for an endpoint
         * going away.
         */
        public static final int NORMAL = 1000;

        public static final int GOING_AWAY = 1001;
    }

    class CloseReason {
        // Normal close
        public static final String NORMAL_CLOSE = "normal close";

        // Abnormal close
        public static final String ABNORMAL_CLOSE = "abnormal close";
    }

    public class HttpStatus {

        /**
         * Zero stands for no HTTP status, since no real status code is 0.
         */
        public static final int NONE = 0;

        public static final int NOT_FOUND = 404;

        public static final int CONFLICT = 409;

        public static final int GONE = 410;

        public static final int LENGTH_REQUIRED = 411;

        public static final int PRECONDITION_FAILED = 412;

        public static final int PAYLOAD_TOO_LARGE = 413;

        public static final int URI_TOO_LONG = 414;

        public static final int UNSUPPORTED_MEDIA_TYPE = 415;

        public static final int RANGE_NOT_SATISFIABLE = 416;

        public static final int EXPECTATION_FAILED = 417;

        public static final int NOT_EXTENDED = 510;

        public static final int NETWORK_AUTH_REQUIRED = 511;

        public static final int CODE_512 = 512;

        public static final int CODE_513 = 513;

        public static final int CODE_514 = 514;

    }
}
