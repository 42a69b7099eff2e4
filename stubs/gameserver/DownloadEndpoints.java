// Part of the game server stand-in (see GameServer): the file host that downloads come from. GET /files/<name> answers
// the file of that name: a PNG image (w x h pixels, default 64 x 64, its colour made from the name) for a .png name,
// else size bytes (default 65536) made from the name, the same bytes for the same name and size.
package gameserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Random;

import javax.imageio.ImageIO;

class DownloadEndpoints implements GameServer.Endpoints {

    private static final int MAX_SIZE = 16 << 20, MAX_SIDE = 2048;

    @Override
    public Object answer(GameServer.Request request) {
        if (!"GET".equals(request.method) || !request.path.startsWith("/files/") || request.path.length() <= 7) {
            return null;
        }
        String name = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (name.endsWith(".png")) {
            return png(Math.min(number(request, "w", 64), MAX_SIDE), Math.min(number(request, "h", 64), MAX_SIDE),
                    name.hashCode() & 0xffffff);
        }
        byte[] bytes = new byte[Math.min(number(request, "size", 65536), MAX_SIZE)];
        new Random(name.hashCode()).nextBytes(bytes);
        return bytes;
    }

    private static int number(GameServer.Request request, String name, int fallback) {
        try {
            return Math.max(1, Integer.parseInt(request.params.getOrDefault(name, String.valueOf(fallback))));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The scheme, host and port the request was sent to, for URLs in answers. */
    static String base(GameServer.Request request) {
        return "http://" + request.headers.get("Host").get(0);
    }

    /** A PNG image of one colour (0xRRGGBB). */
    static byte[] png(int width, int height, int rgb) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }
}
