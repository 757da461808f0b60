package standin;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;

import javax.imageio.ImageIO;

/**
 * The user centre's actions: the web pages (help, terms, share-friends, from Store.pages), the
 * app's QR code (a real QR image of the share-friends page, served as a file), the portrait upload
 * (the multipart part "userIcon" becomes the account's userIcon) and the splash advert
 * (Store.advert; its picture is served as a file).
 */
public class UserCenterActions {
    static final String HOST = "http://127.0.0.1:" + StandInServer.PORT;

    public static void register(StandInServer server) {
        Store store = server.store;

        server.onRaw("system/helperPage", call -> page(store.pages.get("helperPage")));
        server.onRaw("system/serviceTerms", call -> page(store.pages.get("serviceTerms")));
        server.onRaw("system/shareFriends", call -> {
            String download = String.valueOf(store.appInfo.get("downloadUrl"));
            return page(store.pages.get("shareFriends") + "<p><a href=\"" + download + "\">" + download + "</a></p>");
        });

        server.on("system/advertPage", call -> {
            Object picture = store.advert.get("advertPage");
            if (picture != null) {
                String path = URI.create(picture.toString()).getPath();
                if (!server.files.containsKey(path)) {
                    server.files.put(path, png(plainPicture(720, 1280, path.hashCode())));
                }
            }
            return Reply.ok(AccountActions.one("advertMap", store.advert));
        });

        server.onSession("system/getQRcodeURL", call -> {
            String appType = call.param("appType") == null ? "" : call.param("appType");
            String path = "/pic/qrcode/" + Math.abs(appType.hashCode()) + ".png";
            server.files.put(path, png(qrCode(HOST + "/mobile/system/shareFriends.action?appType=" + appType)));
            return Reply.ok(AccountActions.one("qrcodeURL", HOST + path));
        });

        server.onSession("user/uploadUserIcon", call -> {
            byte[] icon = call.files.get("userIcon");
            if (icon == null || icon.length == 0) {
                return Reply.fail(StandInServer.FAILED, "头像上传失败");
            }
            String prefix = "/pic/usericon/" + call.account.userId + "-";
            long count = server.files.keySet().stream().filter(path -> path.startsWith(prefix)).count();
            String path = prefix + (count + 1) + ".jpg";
            server.files.put(path, icon);
            call.account.userIcon = HOST + path;
            return Reply.ok(AccountActions.one("userIcon", call.account.userIcon));
        });
    }

    private static String page(String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"></head><body>" + body + "</body></html>";
    }

    static BufferedImage qrCode(String content) {
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage image = new BufferedImage(matrix.getWidth(), matrix.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xffffff);
                }
            }
            return image;
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    private static BufferedImage plainPicture(int width, int height, int seed) {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int rgb = Color.HSBtoRGB((seed & 0xff) / 255f, 0.5f, 0.8f);
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                image.setRGB(x, y, rgb);
            }
        }
        return image;
    }

    private static byte[] png(BufferedImage image) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
