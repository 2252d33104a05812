package server;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

/**
 * The image captcha of the shared captcha dialog: ucenter/authcode/viewImageCode/{key} draws a fresh
 * 4-character code for that key (PNG, Base64 in "image"); ucenter/user/v1/sendCode accepts a send
 * only when vkey/vcode match a drawn code (each code is used once).
 */
public final class DialogApi {

    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    /** key -> code drawn for it; also read by tests that must type the code. */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();

    private DialogApi() {
    }

    static void register(StubServer server) {
        server.route("api/ucenter/authcode/viewImageCode/(.+)", DialogApi::image);
        server.route("api/ucenter/user/v1/sendCode", DialogApi::sendCode);
    }

    private static Object image(StubServer.Call call) throws IOException {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        CODES.put(call.path.group(1), code.toString());
        BufferedImage image = new BufferedImage(120, 40, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 120, 40);
        g.setColor(Color.DARK_GRAY);
        g.setFont(new Font(Font.MONOSPACED, Font.BOLD, 26));
        g.drawString(code.toString(), 20, 30);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("view", true);
        info.put("image", Base64.getEncoder().encodeToString(png.toByteArray()));
        return info;
    }

    private static Object sendCode(StubServer.Call call) {
        if (call.param("account", "").isBlank()) {
            throw new StubServer.Failure(10400, "手机号不能为空");
        }
        String key = call.param("vkey", "");
        String expected = key.isEmpty() ? null : CODES.remove(key);
        if (expected == null || !expected.equalsIgnoreCase(call.param("vcode", "").trim())) {
            throw new StubServer.Failure(10402, "图形验证码错误");
        }
        AccountApi.sendSms(call.param("account", ""));
        return null;
    }
}
