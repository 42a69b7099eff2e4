/*
 * Bridge handler that returns null at once and passes the message on through LooperProvider with
 * code 4.
 */
package app.telvivel;

/**
 * JsBridge = bytedcert.getData
 */

public class GetDataHandler implements ApiHandler {

    private String name = "bytedcert.getData";

    @Override
    public String methodName() {
        return name;
    }

    @Override
    public String handle(ApiRequest apiRequest, BridgeMessage message) {
        LooperProvider.getInstance().sendMessage(4, message);
        return null;
    }
}
