/*
 * Answers its method name by passing the callback with message code 9 to the shared
 * LooperProvider, then returns null at once.
 */
package app.telvivel;

public class TouchHandler implements ApiHandler {
    private String touchMethodName = "bytedcert.getTouch";

    @Override
    public String handle(final RequestContext context, final MessageCallback callback) {
        LooperProvider.getInstance().sendMessage(9, callback);
        return null;
    }

    @Override
    public String methodName() {
        return touchMethodName;
    }
}
