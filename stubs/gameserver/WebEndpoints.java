// Part of the game server stand-in: the web pages the SDK's web screen opens that talk to the game
// through the SDK's JS bridge.
package gameserver;

/**
 * GET /web/custom.html: a page whose button hands its "item" query parameter to the game with the
 * bridge call executeCustomCallback (the bridge object is named after its scheme, "nativeapp").
 */
final class WebEndpoints implements GameServer.Endpoints {

    @Override
    public Object answer(GameServer.Request request) {
        if (!"GET".equals(request.method) || !"/web/custom.html".equals(request.path)) {
            return null;
        }
        String item = request.params.getOrDefault("item", "");
        return "<!DOCTYPE html><html><head><title>Custom call</title></head><body>"
                + "<button onclick='nativeapp.call(\"executeCustomCallback\", JSON.stringify({item: "
                + org.json.JSONObject.quote(item).replace("'", "&#39;")
                + "}), \"1\")'>Send to the game</button></body></html>";
    }
}
