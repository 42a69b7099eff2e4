/*
 * Covers the media upload and emoticon bridge modules. A local image is inspected, uploaded under
 * a token and task id, reviewed, then fetched back by uuid at full size or rescaled. Emoticon
 * albums load only once both role and server are configured. Answers come back named after the
 * call, or on imageUploadProgress and imageUploadCompletion, which registerMediaUpload listens to;
 * uploads are told apart by taskId.
 */
package com.bytedance.ttgame.gbridge.optional;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class MediaEmoticonTest extends OptionalTestBase {

    private static final String COMPLETION = "imageUploadCompletion";

    private static File file(String name) {
        // Test files live in the app's files directory, whose path the bridge calls receive as
        // file_path.
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
    }

    private static void registerMediaUpload() {
        call("registerMediaUpload", "{}");
        listen("imageUploadProgress");
        listen(COMPLETION);
    }

    private static void upload(File file, String token, String taskId, String extra) {
        // Built by concatenation: the file's path is inserted unescaped, and extra must already be
        // JSON text.
        call("uploadGameImage", "{\"params\":{\"file_path\":\"" + file + "\",\"image_token\":\"" + token
                + "\",\"task_id\":\"" + taskId + "\",\"extra_params\":" + extra + "}}");
    }

    @Test
    public void imageIsAccessedUploadedAndFetchedRescaled() throws Exception {
        File png = file("shot.png");
        // An 80 by 60 RGB PNG, so accessLocalImage can report its size, MIME type and file length.
        ImageIO.write(new BufferedImage(80, 60, BufferedImage.TYPE_INT_RGB), "png", png);
        registerMediaUpload();
        call("accessLocalImage", "{\"params\":{\"extra_params\":{\"file_path\":\"" + png + "\"}}}");
        JSONObject picked = await("accessLocalImage");
        assertEquals(0, picked.getInt("code"));
        assertEquals(80, picked.getInt("imageWidth"));
        assertEquals(60, picked.getInt("imageHeight"));
        assertEquals("image/png", picked.getString("mime"));
        assertEquals(png.length(), picked.getLong("fileSize"));

        // need_review "1" asks for review, and the completion then reports reviewResult 1.
        upload(png, "tok-a", "t1", "{\"need_review\":\"1\"}");
        // Progress in percent from the service arrives as a fraction.
        assertEquals(1.0, await("imageUploadProgress", "taskId", "t1").getDouble("progress"), 0);
        JSONObject uploaded = await(COMPLETION, "taskId", "t1");
        assertEquals(0, uploaded.getInt("code"));
        assertEquals(1, uploaded.getInt("reviewResult"));
        String uuid = uploaded.getJSONObject("imageInfo").getString("uuid");

        // 40 by 30 is half of 80 by 60; the returned URL is fetched and decoded to check the new
        // size.
        call("fetchGameRescaleImage", "{\"data\":{\"image_uuid\":\"" + uuid + "\",\"task_id\":\"t2\","
                + "\"image_width\":40,\"image_height\":30}}");
        JSONObject fetched = await("fetchGameRescaleImage");
        assertEquals("t2", fetched.getString("taskId"));
        BufferedImage rescaled = ImageIO.read(new URL(fetched.getString("url")));
        assertEquals(40, rescaled.getWidth());
        assertEquals(30, rescaled.getHeight());

        call("fetchGameImage", "{\"image_uuid\":\"" + uuid + "\",\"task_id\":\"t3\"}");
        // Fetching by uuid gives back the same URL the upload reported as imageUrl.
        assertEquals(uploaded.getString("imageUrl"), await("fetchGameImage").getString("url"));
        // One known uuid and one unknown one: the batch answers code 3, still tagged with its task
        // id.
        call("fetchGameImages", "{\"image_uuids\":[\"" + uuid + "\",\"unknown\"],\"task_id\":\"t4\"}");
        JSONObject missing = await("fetchGameImages");
        assertEquals(3, missing.getInt("code"));
        assertEquals("t4", missing.getString("taskId"));
    }

    @Test
    public void reviewRejectsWhatIsNoImage() throws Exception {
        File text = file("notes.txt");
        Files.write(text.toPath(), "no picture".getBytes());
        registerMediaUpload();
        call("accessLocalImage", "{\"params\":{\"extra_params\":{\"file_path\":\"" + text + "\"}}}");
        // A file that is not an image is refused with -2 both by accessLocalImage and by
        // oneKeyUploadGameImage.
        assertEquals(-2, await("accessLocalImage").getInt("code"));
        call("oneKeyUploadGameImage", "{\"params\":{\"image_token\":\"tok-b\",\"task_id\":\"t5\",\"extra_params\":"
                + "{\"file_path\":\"" + text + "\"}}}");
        assertEquals(-2, await(COMPLETION, "taskId", "t5").getInt("code"));

        // Plain uploadGameImage still takes the file; without need_review its reviewResult is 0,
        // and a fast review of the same token later gives 2.
        upload(text, "tok-b", "t6", "{}");
        assertEquals(0, await(COMPLETION, "taskId", "t6").getInt("reviewResult"));
        call("fastRequestReview", "{\"image_token\":\"tok-b\",\"security_policy\":\"p\",\"task_id\":\"t7\"}");
        JSONObject review = await("fastRequestReview");
        assertEquals(2, review.getInt("reviewResult"));
        assertEquals("success", review.getString("message"));
        assertEquals("t7", review.getString("taskId"));
        // A token never uploaded gets code 3 from the fast review.
        call("fastRequestReview", "{\"image_token\":\"tok-none\",\"security_policy\":\"p\",\"task_id\":\"t8\"}");
        assertEquals(3, await("fastRequestReview").getInt("code"));
    }

    @Test
    public void emoticonAlbumsLoadAndDownloadIntoTheBasePath() throws Exception {
        call("registerEmoticon", "{}");
        // Without serverId the config is still handed on, partly filled, and the store refuses the role.
        assertEquals(0, sync("config", "{\"config\":{\"roleId\":\"r1\"}}").getInt("value"));
        call("loadAlbumList", "{}");
        assertEquals(2, await("loadAlbumList").getInt("code"));

        // With serverId added, the album list loads two albums.
        sync("config", "{\"config\":{\"roleId\":\"r1\",\"serverId\":\"s1\"}}");
        call("loadAlbumList", "{}");
        JSONObject albums = await("loadAlbumList");
        assertEquals(0, albums.getInt("code"));
        assertEquals(2, albums.getJSONArray("albums").length());
        // The getEmoticon value is JSON text; an emoticon looked up in an album that lacks it
        // gives an answer with no value key.
        assertEquals("smile", new JSONObject(sync("getEmoticon", "{\"albumId\":\"smiles\",\"emoticonId\":\"smile\"}")
                .getString("value")).getString("id"));
        assertFalse(sync("getEmoticon", "{\"albumId\":\"animals\",\"emoticonId\":\"smile\"}").has("value"));

        // Of cat and nope only cat is downloaded: code 1, a single entry whose path lies under
        // getBasePath, and a 48-pixel-wide image.
        call("downloadEmoticonList", "{\"emoticonIds\":[\"cat\",\"nope\"]}");
        JSONObject downloaded = await("downloadEmoticonList");
        assertEquals(1, downloaded.getInt("code"));
        JSONArray emoticons = downloaded.getJSONArray("emoticons");
        assertEquals(1, emoticons.length());
        File image = new File(emoticons.getJSONObject(0).getString("path"));
        assertTrue(image.getPath().startsWith(sync("getBasePath", null).getString("value")));
        assertEquals(48, ImageIO.read(image).getWidth());

        // A null list gets no answer.
        call("downloadEmoticonList", "{\"emoticonIds\":null}");
        List<String> targets = new ArrayList<>();
        // Collects the target of every message sent, to show none of them answers the null-list
        // call.
        for (JSONObject message : sent()) {
            targets.add(message.optString("target"));
        }
        assertFalse(targets.contains("downloadEmoticonList"));
    }
}
