// Part of the game server stand-in (see GameServer): the emoticon store. GET /gsdk/emoticon/albums with the game role
// (role_id, server_id) answers the store's albums, each with its emoticons, whose images are on the file host
// (DownloadEndpoints).
package gameserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class EmoticonEndpoints implements GameServer.Endpoints {

    /** Album id, album name, then its emoticons' ids and names. */
    private static final String[][] ALBUMS = {
            {"smiles", "Smiles", "smile", "Smile", "laugh", "Laugh", "wink", "Wink"},
            {"animals", "Animals", "cat", "Cat", "dog", "Dog"}};

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        if (!"GET".equals(request.method) || !"/gsdk/emoticon/albums".equals(request.path)) {
            return null;
        }
        if (request.params.getOrDefault("role_id", "").isEmpty()
                || request.params.getOrDefault("server_id", "").isEmpty()) {
            return GameServer.answer(2, "role_id or server_id missing", null);
        }
        JSONArray albums = new JSONArray();
        for (String[] album : ALBUMS) {
            JSONArray emoticons = new JSONArray();
            for (int i = 2; i < album.length; i += 2) {
                emoticons.put(new JSONObject().put("id", album[i]).put("albumId", album[0]).put("name", album[i + 1])
                        .put("url", DownloadEndpoints.base(request) + "/files/emoticon_" + album[i]
                                + ".png?w=48&h=48"));
            }
            albums.put(new JSONObject().put("id", album[0]).put("name", album[1])
                    .put("icon", emoticons.getJSONObject(0).getString("url")).put("emoticons", emoticons));
        }
        return GameServer.answer(0, "success", new JSONObject().put("albums", albums));
    }
}
