/*
 * Routes bridge messages to handlers by method name: dispatch wraps the raw text in a
 * BridgeMessage, looks up its method in a name-to-handler map filled here, and runs the handler;
 * addMethod and removeMethod change that map at run time.
 */
package app.telvivel;

import java.util.HashMap;

public class MessageDispatcher {

	private HashMap<String, MethodHandler> handlers = new HashMap<String, MethodHandler>();
	private Bridge host;

	public MessageDispatcher(Bridge host) {
		this.host = host;
		handlers.put("bytedcert.dialogSize", new DialogSizeHandler());
		handlers.put("bytedcert.pageEnd", new PageEndHandler());
		handlers.put("bytedcert.getData", new GetDataHandler());
		handlers.put("bytedcert.getTouch", new TouchHandler());
		handlers.put("bytedcert.verifyResult", new VerifyResultHandler());
		handlers.put("bytedcert.h5_state_changed", new H5StateChangedHandler());
		handlers.put("bytedcert.eventToNative", new EventToNativeHandler());
		handlers.put("bytedcert.network.request", new NetworkRequestHandler());
	}

    public void addMethod(String methodName,MethodHandler methodHandler){
        // Registering an existing name replaces its handler.
        this.handlers.put(methodName,methodHandler);
    }

    public void removeMethod(String methodName){
        this.handlers.remove(methodName);
    }

	public boolean dispatch(ApiRequest dialog, String message) {
		BridgeMessage msg = new BridgeMessage(host, message);
		if (msg.method == null) return false;

		MethodHandler handler = handlers.get(msg.method);
		if (handler == null) return false;

		// The handler's return value is ignored, so true means only that a handler was found, not
		// that it succeeded.
		handler.handle(dialog, msg);
		return true;
	}

	public void release() {
		handlers.clear();
		host = null;
	}
}
