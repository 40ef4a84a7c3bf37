// Stand-in for the app's backend (not available here): login, registration, captcha and SMS codes,
// passwords (AES as the app's AesUtil encrypts them), the user's profile, wallet and account deletion.
package standin.backend;

import standin.backend.BackendServer.ApiError;
import standin.backend.BackendServer.Call;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

/**
 * Handles the account paths: register puts each one in the server's open or guarded table, and
 * each handler reads its parameters from Call, reads and changes users in State, and returns a map
 * for the server to wrap. Password fields arrive as hex AES/CBC ciphertext and are decrypted with
 * the key pair of the sending screen before they are compared or stored. The calls must come in
 * order: captcha keeps a four-character code per phone, verifyCaptcha removes that code and issues
 * a six-digit SMS code, and register or resetpwd uses up that SMS code through checkSms. Login
 * puts a random token into State.tokens, and the server later maps that token back to the user on
 * guarded paths.
 */
final class AccountApi {

    /** The key/IV pairs the app's screens encrypt with (AesUtil pads or cuts each to 16 characters). */
    static final String[] LOGIN = {"AES_KEY_PLACEHLD", "AES_IV_PLACEHOLD"};
    static final String[] REGISTER = {"AES_KEY_PLACEHOLDER", "AES_IV_PLACEHOLDER"};
    static final String[] MODIFY = {"AES_KEY_16_BYTES", "AES_IV_16_BYTES!"};

    private static final SecureRandom RANDOM = new SecureRandom();

    private AccountApi() {}

    static void register(BackendServer s, State st) {
        s.open("api/login", c -> login(st, c));
        s.open("api/v1/app/cust/checkPhone", c -> {
            State.User u = st.user(c.need("userPhone"));
            Map<String, Object> m = new LinkedHashMap<>();
            if (u != null) { m.put("custNo", u.custNo); m.put("id", u.userId); }
            return m;
        });
        s.open("api/v1/app/cust/getImageNew", c -> captcha(st, c));
        s.open("api/v1/app/cust/ImageVerification", c -> verifyCaptcha(st, c));
        s.open("api/v1/app/cust/register", c -> registerUser(st, c));
        s.open("api/v1/app/cust/resetpwd", c -> {
            State.User u = st.user(c.need("userPhone"));
            if (u == null) throw new ApiError(400, "该手机号未注册");
            checkSms(st, u.phone, c.need("validCode"));
            u.password = decrypt(c.need("newPassword"), REGISTER);
            return registerBean(u);
        });
        s.guarded("api/v1/app/cust/modifypwd", c -> {
            State.User u = c.user;
            if (!u.password.equals(decrypt(c.need("oldPassword"), MODIFY))) throw new ApiError(400, "原密码错误");
            u.password = decrypt(c.need("newPassword"), MODIFY);
            return "修改成功";
        });
        s.guarded("api/v1/app/cust/custInfo", c -> userInfo(c.user));
        s.guarded("api/v1/app/cust/editUserApp", c -> {
            State.User u = c.user;
            u.custName = c.str("custName", u.custName);
            u.birthday = c.str("birthday", u.birthday);
            u.sex = c.str("sex", u.sex);
            u.custAddr = c.str("custAddr", u.custAddr);
            if (c.num("file.size", 0) > 0) u.headImg = "head/" + u.userId + "/" + c.str("file");
            return userInfo(u);
        });
        s.guarded("api/v1/cust/", c -> {
            if (!c.user.userId.equals(c.str("userId")) && !c.user.custNo.equals(c.str("userId"))) throw new ApiError(400, "只能注销本人账户");
            st.seed.users.remove(c.user);
            st.tokens.values().removeIf(p -> p.equals(c.user.phone));
            for (State.HomePile p : st.seed.homePiles) p.bindings.removeIf(b -> b.phone.equals(c.user.phone));
            return true;
        });
        s.guarded("api/v1/app/custWallet/findTBalance", c -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("tBalance", c.user.balance);
            m.put("custNo", c.user.custNo);
            return m;
        });
    }

    private static Object login(State st, Call c) {
        State.User u = st.user(c.need("userPhone"));
        if (u == null) throw new ApiError(400, "该手机号未注册");
        if (!u.password.equals(decrypt(c.need("userPassword"), LOGIN))) throw new ApiError(400, "密码错误");
        c.tokenOut = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(c.tokenOut, u.phone);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("showUserName", u.custName);
        m.put("userId", u.userId);
        m.put("userNo", u.custNo);
        m.put("userPhone", u.phone);
        m.put("username", u.custName);
        return m;
    }

    private static Object registerUser(State st, Call c) {
        String phone = c.need("userPhone");
        if (!phone.matches("1\\d{10}")) throw new ApiError(400, "手机号格式错误");
        if (st.user(phone) != null) throw new ApiError(400, "该手机号已注册");
        checkSms(st, phone, c.need("validCode"));
        State.User u = new State.User();
        u.phone = phone;
        u.password = decrypt(c.need("password"), REGISTER);
        if (u.password.length() < 6) throw new ApiError(400, "密码至少6位");
        u.userId = st.nextId("U");
        u.custNo = st.nextId("CU");
        u.custName = "用户" + phone.substring(7);
        u.sex = "";
        u.registerTime = State.now();
        st.seed.users.add(u);
        return registerBean(u);
    }

    private static Map<String, Object> registerBean(State.User u) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mobile", u.phone);
        m.put("custType", "02");
        m.put("sex", u.sex);
        m.put("birthday", u.birthday);
        m.put("custAddr", u.custAddr);
        m.put("statusCode", "01");
        m.put("statusCodeName", "正常");
        return m;
    }

    static Map<String, Object> userInfo(State.User u) {
        double kWh = 0;
        for (State.Card card : u.cards) kWh += card.kWh;
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("birthday", u.birthday);
        m.put("cardElectricBalance", State.fmt2(kWh));
        m.put("custAddr", u.custAddr);
        m.put("custName", u.custName);
        m.put("custNo", u.custNo);
        m.put("headImg", u.headImg == null ? "" : u.headImg);
        m.put("id", u.userId);
        m.put("mobile", u.phone);
        m.put("reqisterTime", u.registerTime);
        m.put("sex", u.sex);
        m.put("userPhone", u.phone);
        m.put("walletBalance", State.fmt2(u.balance));
        return m;
    }

    private static Object captcha(State st, Call c) {
        String phone = c.need("mobile");
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) code.append(chars.charAt(RANDOM.nextInt(chars.length())));
        st.captchas.put(phone, code.toString());
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("filePath", png(code.toString()));
        m.put("mobile", phone);
        return m;
    }

    /** Checks the typed captcha; when right, sends (prints and keeps) a new SMS code and returns it as validCode. */
    private static Object verifyCaptcha(State st, Call c) {
        String phone = c.need("mobile");
        String typed = decryptAny(c.need("verificationCode"), LOGIN, REGISTER);
        String expected = st.captchas.remove(phone);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("mobile", phone);
        if (expected == null || typed == null || !expected.equalsIgnoreCase(typed.trim())) {
            m.put("isRight", false);
            m.put("remark", "图形验证码错误");
            return m;
        }
        String sms = String.format("%06d", RANDOM.nextInt(1_000_000));
        st.smsCodes.put(phone, sms);
        // No SMS is sent. The code is only printed to standard output and also returned to the
        // caller as validCode.
        System.out.println("[backend] SMS code for " + phone + ": " + sms);
        m.put("isRight", true);
        m.put("remark", "验证码已发送");
        m.put("validCode", sms);
        return m;
    }

    private static void checkSms(State st, String phone, String code) {
        if (!code.equals(st.smsCodes.get(phone))) throw new ApiError(400, "验证码错误");
        st.smsCodes.remove(phone);
    }

    private static String png(String code) {
        BufferedImage img = new BufferedImage(120, 44, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(236, 242, 248));
        g.fillRect(0, 0, 120, 44);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(RANDOM.nextInt(160), RANDOM.nextInt(160), RANDOM.nextInt(160)));
            g.drawLine(RANDOM.nextInt(120), RANDOM.nextInt(44), RANDOM.nextInt(120), RANDOM.nextInt(44));
        }
        g.setFont(new Font(Font.SANS_SERIF, Font.BOLD, 28));
        for (int i = 0; i < code.length(); i++) {
            g.setColor(new Color(20 + RANDOM.nextInt(100), 20 + RANDOM.nextInt(100), 60 + RANDOM.nextInt(120)));
            g.drawString(String.valueOf(code.charAt(i)), 10 + i * 27, 32 + RANDOM.nextInt(6) - 3);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Base64.getEncoder().encodeToString(out.toByteArray());
    }

    /** Decrypts hex (either case) as AesUtil encrypts: AES/CBC/PKCS5Padding, key and IV padded with '0' to 16 chars. */
    static String decrypt(String hex, String[] keyIv) {
        String s = decryptAny(hex, keyIv);
        if (s == null) throw new ApiError(400, "密码格式错误");
        return s;
    }

    static String decryptAny(String hex, String[]... pairs) {
        if (hex.length() % 2 != 0 || !hex.matches("[0-9a-fA-F]+")) return null;
        byte[] data = new byte[hex.length() / 2];
        for (int i = 0; i < data.length; i++) data[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        for (String[] p : pairs) {
            try {
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(pad16(p[0]), "AES"), new IvParameterSpec(pad16(p[1])));
                return new String(cipher.doFinal(data), StandardCharsets.UTF_8);
            } catch (java.security.GeneralSecurityException e) {
                // not this key: try the next
            }
        }
        return null;
    }

    private static byte[] pad16(String s) {
        StringBuilder sb = new StringBuilder(s);
        while (sb.length() < 16) sb.append('0');
        sb.setLength(16);
        return sb.toString().getBytes(StandardCharsets.UTF_8);
    }
}
