// Part of the game server stand-in (see GameServer): the upgrade server. Its config names the latest version of the
// game (code and name), the lowest version still allowed to play and the package size. GET /gsdk/upgrade/check with
// version_code answers the latest version when it is newer than the asker's (forced below the lowest allowed one),
// its package on the file host (DownloadEndpoints), else code 1.
package gameserver;

import org.json.JSONException;
import org.json.JSONObject;

class UpgradeEndpoints implements GameServer.Endpoints {

    private static final int LATEST_CODE = 2, LOWEST_CODE = 1, PACKAGE_SIZE = 200000;
    private static final String LATEST_NAME = "2.0.0";

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        if (!"GET".equals(request.method) || !"/gsdk/upgrade/check".equals(request.path)) {
            return null;
        }
        long asker;
        try {
            asker = Long.parseLong(request.params.getOrDefault("version_code", ""));
        } catch (NumberFormatException e) {
            return GameServer.answer(2, "version_code missing", null);
        }
        if (asker >= LATEST_CODE) {
            return GameServer.answer(1, "no newer version than " + asker, null);
        }
        String file = DownloadEndpoints.base(request) + "/files/"
                + request.params.getOrDefault("package", "game") + "-" + LATEST_NAME + ".apk?size=" + PACKAGE_SIZE;
        boolean forced = asker < LOWEST_CODE;
        return GameServer.answer(0, "success", new JSONObject()
                .put("channelId", request.params.getOrDefault("channel", ""))
                .put("url", file).put("bakUrl", file + "&mirror=1").put("urlType", 0)
                .put("text", "Version " + LATEST_NAME + " is out.").put("targetVersion", LATEST_NAME)
                .put("forceUpdate", forced).put("minVersion", String.valueOf(LOWEST_CODE))
                .put("maxVersion", String.valueOf(LATEST_CODE)).put("forceUpdateType", forced ? 1 : 0));
    }
}
