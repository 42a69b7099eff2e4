// Part of the game server stand-in (see GameServer): the media server for game images. It keeps each uploaded image
// (body of POST /gsdk/media/upload, with its image_token) under a new uuid (image-1, image-2, ...) and answers its URL;
// reviews pass a readable image and reject anything else; GET /gsdk/media/images answers the URLs of known uuids,
// asking for a size (width, height) where given, and GET /gsdk/media/image/<uuid> serves the image at that size.
package gameserver;

import org.json.JSONException;
import org.json.JSONObject;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

class MediaUploadEndpoints implements GameServer.Endpoints {

    private static final int PASSED = 1, REJECTED = 2, MAX_SIDE = 2048;
    private static final String IMAGE = "/gsdk/media/image/";

    /** An uploaded image: its bytes, the picture when they are a readable image. */
    private static final class Image {
        final byte[] bytes;
        final BufferedImage picture;

        Image(byte[] bytes) {
            this.bytes = bytes;
            BufferedImage read;
            try {
                read = ImageIO.read(new ByteArrayInputStream(bytes));
            } catch (IOException e) {
                read = null;
            }
            picture = read;
        }
    }

    private final AtomicInteger ids = new AtomicInteger();
    private final Map<String, Image> images = new ConcurrentHashMap<>();
    private final Map<String, List<String>> byToken = new ConcurrentHashMap<>();

    @Override
    public Object answer(GameServer.Request request) throws JSONException {
        Map<String, String> params = request.params;
        String token = params.getOrDefault("image_token", "");
        switch (request.method + " " + request.path) {
            case "POST /gsdk/media/upload":
                if (token.isEmpty()) {
                    return GameServer.answer(2, "image_token missing", null);
                }
                if (request.body.length == 0) {
                    return GameServer.answer(2, "no image in the body", null);
                }
                String uuid = "image-" + ids.incrementAndGet();
                Image image = new Image(request.body);
                images.put(uuid, image);
                byToken.computeIfAbsent(token, k -> new CopyOnWriteArrayList<>()).add(uuid);
                boolean review = "1".equals(params.get("need_review")) || "true".equals(params.get("need_review"));
                return GameServer.answer(0, "success", new JSONObject().put("code", 0).put("message", "success")
                        .put("reviewResult", review ? review(image) : 0)
                        .put("imageInfo", new JSONObject().put("uuid", uuid).put("size", image.bytes.length)
                                .put("width", image.picture == null ? 0 : image.picture.getWidth())
                                .put("height", image.picture == null ? 0 : image.picture.getHeight()))
                        .put("imageUrl", DownloadEndpoints.base(request) + IMAGE + uuid)
                        .put("storeUri", "game-image/" + uuid));
            case "POST /gsdk/media/review":
                List<String> uploaded = byToken.get(token);
                if (uploaded == null) {
                    return GameServer.answer(3, "no image uploaded with image_token " + token, null);
                }
                int result = PASSED;
                for (String id : uploaded) {
                    result = Math.max(result, review(images.get(id)));
                }
                return GameServer.answer(0, "success", new JSONObject().put("reviewResult", result));
            case "GET /gsdk/media/images":
                String uuids = params.getOrDefault("uuids", "");
                if (uuids.isEmpty()) {
                    return GameServer.answer(2, "uuids missing", null);
                }
                String size = params.containsKey("width") ? "?width=" + params.get("width") + "&height="
                        + params.getOrDefault("height", "0") : "";
                JSONObject mapping = new JSONObject();
                for (String id : uuids.split(",")) {
                    if (!images.containsKey(id)) {
                        return GameServer.answer(3, "no image " + id, null);
                    }
                    mapping.put(id, DownloadEndpoints.base(request) + IMAGE + id + size);
                }
                return GameServer.answer(0, "success", new JSONObject().put("mapping", mapping));
            default:
                if ("GET".equals(request.method) && request.path.startsWith(IMAGE)) {
                    Image stored = images.get(request.path.substring(IMAGE.length()));
                    return stored == null ? null
                            : rescaled(stored, number(params.get("width")), number(params.get("height")));
                }
                return null;
        }
    }

    private static int review(Image image) {
        return image.picture != null ? PASSED : REJECTED;
    }

    /** The image at the size asked (one side given: the other kept in proportion), as PNG; as uploaded without one. */
    private static byte[] rescaled(Image image, int width, int height) {
        BufferedImage picture = image.picture;
        if (picture == null || width <= 0 && height <= 0) {
            return image.bytes;
        }
        int w = Math.min(MAX_SIDE, width > 0 ? width : Math.max(1, picture.getWidth() * height / picture.getHeight()));
        int h = Math.min(MAX_SIDE, height > 0 ? height : Math.max(1, picture.getHeight() * width / picture.getWidth()));
        BufferedImage scaled = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = scaled.createGraphics();
        graphics.drawImage(picture, 0, 0, w, h, null);
        graphics.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(scaled, "png", out);
        } catch (IOException e) {
            return image.bytes;
        }
        return out.toByteArray();
    }

    private static int number(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
