/*
 * Stand-in for the app's backend (not part of the app). The app calls
 * http://203.0.113.10:18080/sctnet/app/<endpoint>; the JVM proxy setting (useProxy) sends those
 * requests here with their absolute URLs, and com.sun.net.httpserver matches the path. Every
 * endpoint the app calls works on in-memory state seeded from stubs/data (StubData): accounts
 * with the app's MD5 passwords, verification codes (printed to the log as the stand-in for SMS
 * and mail), a session cookie, columns, news, comments, likes, favourites, uploads (served back
 * under /sctnet/img/), feedback, policy questions, results and experts. Pages hold 10 items.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubserver.StubData.Catalogue;
import stubserver.StubData.Column;
import stubserver.StubData.Comment;
import stubserver.StubData.News;
import stubserver.StubData.Reply;
import stubserver.StubData.Upload;
import stubserver.StubData.User;

public class StubServer {

    private static final int PAGE = 10;
    /** The backend's address in the app's URLs. */
    private static final String HOST = "203.0.113.10:18080";
    private static final String COOKIE = "JSESSIONID";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer server;
    private final ExecutorService pool;
    private final StubData data;
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Random random = new Random();
    private int nextUpload = 1;

    /** Starts a server on a free loopback port with the seed data loaded afresh. */
    public static StubServer start() {
        try {
            return new StubServer(new File("stubs/data"));
        } catch (IOException e) {
            throw new IllegalStateException("stub server did not start", e);
        }
    }

    /** Points this JVM's HTTP (HttpURLConnection) traffic at a stub server on that port. */
    public static void useProxy(int port) {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
        System.clearProperty("http.nonProxyHosts");
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        pool.shutdownNow();
    }

    /** The last verification code sent to that phone number or email address, or null. */
    public String lastCode(String account) {
        synchronized (data) {
            return data.codes.get(account);
        }
    }

    /** The feedback submissions (fadeBack) received so far, each with the parameters it came with. */
    public List<Map<String, String>> feedback() {
        synchronized (data) {
            return Collections.unmodifiableList(new ArrayList<>(data.feedback));
        }
    }

    /** The policy questions (policy/ask) received so far, each with the parameters it came with. */
    public List<Map<String, String>> policyQuestions() {
        synchronized (data) {
            return Collections.unmodifiableList(new ArrayList<>(data.questions));
        }
    }

    private StubServer(File dir) throws IOException {
        data = new StubData(dir);
        register();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/sctnet/app/", this::app);
        server.createContext("/sctnet/img/", this::image);
        server.createContext("/", ex -> {
            drain(ex);
            send(ex, 404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
        });
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(pool);
        server.start();
        log("listening on 127.0.0.1:" + port() + ", data " + dir.getPath());
    }

    private static void log(String line) {
        System.out.println("[stub] " + line);
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private interface Endpoint {
        Object handle(Request r) throws IOException;
    }

    private static final class Part {
        final String filename, contentType;
        final byte[] bytes;

        Part(String filename, String contentType, byte[] bytes) {
            this.filename = filename;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final class Request {
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Part> files = new LinkedHashMap<>();
        String session;
        String setCookie;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int page() {
            try {
                return Math.max(1, Integer.parseInt(p("pageNum")));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        User sessionUser() {
            return session == null ? null : data.user(data.sessions.get(session));
        }

        void startSession(User user) {
            String token = UUID.randomUUID().toString().replace("-", "");
            data.sessions.put(token, user.id);
            setCookie = COOKIE + "=" + token + "; Path=/";
        }
    }

    private void app(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String name = path.substring("/sctnet/app/".length());
        // only the backend's own address is served: a request for another host finds no server
        Endpoint endpoint = HOST.equals(ex.getRequestURI().getAuthority()) ? endpoints.get(name) : null;
        int status = 200;
        Object answer;
        try {
            Request r = parse(ex);
            if (endpoint == null) {
                status = 404;
                answer = obj("success", false, "data", obj("message", "unknown endpoint " + name));
            } else {
                synchronized (data) {
                    answer = endpoint.handle(r);
                }
            }
            if (r.setCookie != null) ex.getResponseHeaders().add("Set-Cookie", r.setCookie);
        } catch (RuntimeException e) {
            status = 500;
            answer = obj("success", false, "data", obj("message", "server error: " + e));
            e.printStackTrace();
        }
        log(ex.getRequestMethod() + " " + path + " -> " + status);
        send(ex, status, "application/json;charset=UTF-8", GSON.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    private void image(HttpExchange ex) throws IOException {
        drain(ex);
        String name = ex.getRequestURI().getPath().substring("/sctnet/img/".length());
        Upload upload;
        synchronized (data) {
            upload = data.uploads.get(name);
        }
        if (upload == null) {
            File f = new File(new File(data.dir, "img"), name);
            if (f.isFile()) upload = new Upload(contentType(name), java.nio.file.Files.readAllBytes(f.toPath()));
        }
        if (upload == null) {
            log("GET " + ex.getRequestURI().getPath() + " -> 404");
            send(ex, 404, "text/plain;charset=UTF-8", "no such image".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, upload.contentType, upload.bytes);
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void drain(HttpExchange ex) throws IOException {
        readAll(ex.getRequestBody());
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private Request parse(HttpExchange ex) throws IOException {
        Request r = new Request();
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String lower = type == null ? "" : type.toLowerCase();
        if (lower.startsWith("multipart/")) {
            parseMultipart(body, attribute(type, "boundary"), r);
        } else if (body.length > 0) {
            parseForm(new String(body, StandardCharsets.ISO_8859_1), charset(type), r.params);
        }
        List<String> cookies = ex.getRequestHeaders().get("Cookie");
        if (cookies != null) {
            for (String header : cookies) {
                for (String c : header.split(";")) {
                    String[] kv = c.trim().split("=", 2);
                    if (kv.length == 2 && kv[0].equals(COOKIE)) r.session = kv[1].replace("\"", "");
                }
            }
        }
        return r;
    }

    private static Charset charset(String contentType) {
        String cs = attribute(contentType, "charset");
        try {
            return cs == null ? StandardCharsets.UTF_8 : Charset.forName(cs);
        } catch (RuntimeException e) {
            return StandardCharsets.UTF_8;
        }
    }

    private static String attribute(String header, String name) {
        if (header == null) return null;
        Matcher m = Pattern.compile("(?i)" + name + "=\"?([^\";]+)\"?").matcher(header);
        return m.find() ? m.group(1).trim() : null;
    }

    private static void parseForm(String form, Charset charset, Map<String, String> into) throws UnsupportedEncodingException {
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) continue;
            String[] kv = pair.split("=", 2);
            // the raw text is bytes as ISO-8859-1 chars; decode percent escapes in the body's charset
            String key = URLDecoder.decode(reencode(kv[0], charset), charset.name());
            String value = kv.length > 1 ? URLDecoder.decode(reencode(kv[1], charset), charset.name()) : "";
            into.put(key, value);
        }
    }

    private static String reencode(String isoText, Charset charset) {
        return new String(isoText.getBytes(StandardCharsets.ISO_8859_1), charset);
    }

    private static void parseMultipart(byte[] body, String boundary, Request r) {
        if (boundary == null) return;
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        if (pos < 0) return;
        pos += delim.length;
        while (pos + 2 <= body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
            pos += 2; // CRLF after the delimiter
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
            if (headersEnd < 0) return;
            String headers = new String(body, pos, headersEnd - pos, StandardCharsets.UTF_8);
            int start = headersEnd + 4;
            int end = indexOf(body, next, start);
            if (end < 0) return;
            byte[] content = Arrays.copyOfRange(body, start, end);
            String disposition = null, partType = null;
            for (String line : headers.split("\r\n")) {
                String l = line.toLowerCase();
                if (l.startsWith("content-disposition:")) disposition = line;
                if (l.startsWith("content-type:")) partType = line.substring("content-type:".length()).trim();
            }
            String name = disposition == null ? null : quoted(disposition, "name");
            String filename = disposition == null ? null : quoted(disposition, "filename");
            if (name != null) {
                if (filename != null && !filename.isEmpty()) r.files.put(name, new Part(filename, partType, content));
                else r.params.put(name, new String(content, charset(partType)));
            }
            pos = end + next.length;
        }
    }

    private static String quoted(String header, String attr) {
        Matcher m = Pattern.compile("(?i)[;\\s]" + attr + "=\"([^\"]*)\"").matcher(header);
        if (m.find()) return m.group(1);
        m = Pattern.compile("(?i)[;\\s]" + attr + "=([^;\\s]+)").matcher(header);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".gif")) return "image/gif";
        if (n.endsWith(".webp")) return "image/webp";
        return "image/jpeg";
    }

    // ---------------------------------------------------------------- answer helpers

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** {success, data:{<key>: text}}: the LoginBean shape; key is the one the calling screen reads. */
    private static Map<String, Object> result(boolean ok, String key, String text) {
        return obj("success", ok, "data", obj(key, text));
    }

    private static Map<String, Object> withUser(Map<String, Object> answer, User u) {
        @SuppressWarnings("unchecked")
        Map<String, Object> d = (Map<String, Object>) answer.get("data");
        d.put("userInfo", userInfo(u));
        return answer;
    }

    private static Map<String, Object> userInfo(User u) {
        return obj("id", u.id, "nickName", StubData.nz(u.nickName), "photo", StubData.nz(u.photo),
                "email", StubData.nz(u.email), "phoneNumber", StubData.nz(u.phoneNumber),
                "qqid", StubData.nz(u.qqid), "sinaId", StubData.nz(u.sinaId), "weChatId", StubData.nz(u.weChatId));
    }

    private static <T> List<T> page(List<T> all, int page) {
        int from = (page - 1) * PAGE;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static boolean isPhone(String s) {
        return s.matches("1\\d{10}");
    }

    private static boolean isEmail(String s) {
        return s.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** Whether the row's column holds the wanted value; the app sends an empty value for 全部. */
    private static boolean keeps(Map<String, String> row, String column, String wanted) {
        return wanted.isEmpty() || row.get(column).equals(wanted);
    }

    private boolean checkCode(String account, String code) {
        String sent = data.codes.get(account);
        return sent != null && !code.isEmpty() && sent.equals(code);
    }

    // ---------------------------------------------------------------- endpoints

    private void register() {
        endpoints.put("sendPhoneCode/register", r -> sendCode(r, r.p("phoneNumber"), true, "register"));
        endpoints.put("sendPhoneCode/password", r -> sendCode(r, r.p("phoneNumber"), true, "password"));
        endpoints.put("sendPhoneCode/common", r -> sendCode(r, r.p("phoneNumber"), true, "common"));
        endpoints.put("sendEmailCode/register", r -> sendCode(r, r.p("email"), false, "register"));
        endpoints.put("sendEmailCode/password", r -> sendCode(r, r.p("email"), false, "password"));
        endpoints.put("sendEmailCode/common", r -> sendCode(r, r.p("email"), false, "common"));
        endpoints.put("phoneRegister", r -> registerAccount(r, r.p("phoneNumber"), true));
        endpoints.put("emailRegister", r -> registerAccount(r, r.p("email"), false));
        endpoints.put("loadUser", this::loadUser);
        endpoints.put("thirdPartLogin", this::thirdPartLogin);
        endpoints.put("bindThirdPart", this::bindThirdPart);
        endpoints.put("userInfo", this::userInfoEndpoint);
        endpoints.put("updateNickname", this::updateNickname);
        endpoints.put("updateHeadImg", this::updateHeadImg);
        endpoints.put("updateEmail", r -> updateAccount(r, r.p("email"), false));
        endpoints.put("updatePhoneNumber", r -> updateAccount(r, r.p("phoneNumber"), true));
        endpoints.put("updatePassword", this::updatePassword);
        endpoints.put("resetPassword/phone", r -> resetPassword(r, r.p("phoneNumber"), true));
        endpoints.put("resetPassword/email", r -> resetPassword(r, r.p("email"), false));

        endpoints.put("subscribeList", r -> columns(data.user(r.p("userId"))));
        endpoints.put("updateSubscribe", this::updateSubscribe);

        endpoints.put("getNewsList", this::newsList);
        endpoints.put("getVideoList", this::videoList);
        endpoints.put("recommendNews", this::recommendNews);
        endpoints.put("getNewsDetail", this::newsDetail);
        endpoints.put("addFavorite", r -> favorite(r, true));
        endpoints.put("deleteFavorite", r -> favorite(r, false));
        endpoints.put("favoriteList", this::favoriteList);

        endpoints.put("getCommentListByNewsId", this::commentsByNews);
        endpoints.put("getCommentListByUserId", this::commentsByUser);
        endpoints.put("getReplyListByCommentId", this::replies);
        endpoints.put("addComment", this::addComment);
        endpoints.put("addReply", this::addReply);
        endpoints.put("deleteComment", this::deleteComment);
        endpoints.put("collectComment", r -> like(r, true));
        endpoints.put("unCollectComment", r -> like(r, false));
        endpoints.put("getCollectCommentList", this::likedComments);
        endpoints.put("getFollowersList", this::followers);

        endpoints.put("getSubjectCatalogueListByType", this::catalogues);
        endpoints.put("chengguoList", this::results);
        endpoints.put("getResultCondition", r -> resultCondition());
        endpoints.put("zhuanjiaList", this::experts);
        endpoints.put("uploadFileImg", this::uploadFileImg);
        endpoints.put("fadeBack", this::fadeBack);
        endpoints.put("policy/ask", this::policyAsk);
    }

    // ---- accounts

    private Object sendCode(Request r, String account, boolean phone, String purpose) {
        if (account.isEmpty()) return result(false, "msg", phone ? "请填写手机号" : "请填写邮箱");
        if (phone ? !isPhone(account) : !isEmail(account)) return result(false, "msg", phone ? "手机号格式不正确" : "邮箱格式不正确");
        User owner = phone ? data.userByPhone(account) : data.userByEmail(account);
        if (purpose.equals("register") && owner != null) return result(false, "msg", phone ? "该手机号已注册" : "该邮箱已注册");
        if (purpose.equals("password") && owner == null) return result(false, "msg", phone ? "该手机号未注册" : "该邮箱未注册");
        String code = String.format("%06d", random.nextInt(1000000));
        data.codes.put(account, code);
        log("code for " + account + ": " + code);
        return result(true, "msg", "验证码已发送");
    }

    private Object registerAccount(Request r, String account, boolean phone) {
        String nick = r.p("nickName"), password = r.p("password"), code = r.p("authCode");
        if (account.isEmpty() || nick.isEmpty() || password.isEmpty()) return result(false, "message", "请填写完整的注册信息");
        if (phone ? !isPhone(account) : !isEmail(account)) return result(false, "message", phone ? "手机号格式不正确" : "邮箱格式不正确");
        if ((phone ? data.userByPhone(account) : data.userByEmail(account)) != null)
            return result(false, "message", phone ? "该手机号已注册" : "该邮箱已注册");
        if (!checkCode(account, code)) return result(false, "message", "验证码错误");
        data.codes.remove(account);
        User u = newUser(nick, "");
        u.password = password;
        if (phone) u.phoneNumber = account;
        else u.email = account;
        return result(true, "message", "注册成功");
    }

    private User newUser(String nick, String photo) {
        User u = new User();
        u.id = String.valueOf(data.nextUserId++);
        u.nickName = nick;
        u.photo = photo;
        data.users.add(u);
        return u;
    }

    private Object loadUser(Request r) {
        String account = r.p("username"), password = r.p("password");
        User u = isPhone(account) ? data.userByPhone(account) : data.userByEmail(account);
        if (u == null) return result(false, "message", "用户不存在");
        if (!password.equals(u.password))
            return result(false, "message", "用户名或密码错误");
        r.startSession(u);
        return withUser(result(true, "message", "登录成功"), u);
    }

    /** Third-party id field for loginType 6 (QQ), 7 (Sina) and 8 (WeChat). */
    private static String thirdField(String loginType) {
        switch (loginType) {
            case "6": return "qqid";
            case "7": return "sinaId";
            case "8": return "weChatId";
            default: return null;
        }
    }

    private static String thirdId(User u, String field) {
        return field.equals("qqid") ? u.qqid : field.equals("sinaId") ? u.sinaId : u.weChatId;
    }

    private static void setThirdId(User u, String field, String id) {
        if (field.equals("qqid")) u.qqid = id;
        else if (field.equals("sinaId")) u.sinaId = id;
        else u.weChatId = id;
    }

    private static JsonObject thirdInfo(Request r) {
        try {
            return new JsonParser().parse(r.p("thirdInfo")).getAsJsonObject();
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private Object thirdPartLogin(Request r) {
        String field = thirdField(r.p("loginType"));
        JsonObject info = thirdInfo(r);
        if (field == null) return result(false, "message", "不支持的登录方式");
        if (info == null || str(info, "usid").isEmpty()) return result(false, "message", "第三方账号信息不完整");
        String usid = str(info, "usid");
        User u = null;
        for (User each : data.users) if (usid.equals(thirdId(each, field))) u = each;
        if (u == null) {
            String nick = str(info, "userName");
            u = newUser(nick.isEmpty() ? "用户" + data.nextUserId : nick, str(info, "iconURL"));
            setThirdId(u, field, usid);
        }
        r.startSession(u);
        return withUser(result(true, "message", "登录成功"), u);
    }

    private Object bindThirdPart(Request r) {
        User u = r.sessionUser();
        if (u == null) return result(false, "msg", "请先登录");
        String field = thirdField(r.p("loginType"));
        JsonObject info = thirdInfo(r);
        if (field == null) return result(false, "msg", "不支持的绑定方式");
        if (info == null || str(info, "usid").isEmpty()) return result(false, "msg", "第三方账号信息不完整");
        String usid = str(info, "usid");
        for (User each : data.users)
            if (each != u && usid.equals(thirdId(each, field))) return result(false, "msg", "该第三方账号已绑定其他用户");
        setThirdId(u, field, usid);
        return result(true, "msg", "绑定成功");
    }

    private Object userInfoEndpoint(Request r) {
        User u = data.user(r.p("id"));
        if (u == null) return result(false, "msg", "用户不存在");
        return obj("success", true, "data", obj("userInfo", userInfo(u)));
    }

    private Object updateNickname(Request r) {
        User u = data.user(r.p("id"));
        if (u == null) return result(false, "msg", "用户不存在");
        if (r.p("nickname").isEmpty()) return result(false, "msg", "昵称不能为空");
        u.nickName = r.p("nickname");
        return withUser(result(true, "msg", "修改成功"), u);
    }

    private String store(Part part, String prefix) {
        String ext = ".jpg";
        String fn = part.filename == null ? "" : part.filename.toLowerCase();
        if (fn.endsWith(".png")) ext = ".png";
        else if (fn.endsWith(".gif")) ext = ".gif";
        else if (part.contentType != null && part.contentType.toLowerCase().contains("png")) ext = ".png";
        String name = prefix + (nextUpload++) + ext;
        data.uploads.put(name, new Upload(contentType(name), part.bytes));
        return StubData.IMG + name;
    }

    private Object updateHeadImg(Request r) {
        User u = data.user(r.p("id"));
        if (u == null) return result(false, "message", "用户不存在");
        Part part = r.files.get("headImg");
        if (part == null || part.bytes.length == 0) return result(false, "message", "请选择头像图片");
        u.photo = store(part, "head_" + u.id + "_");
        return withUser(result(true, "message", "头像上传成功"), u);
    }

    private Object updateAccount(Request r, String account, boolean phone) {
        User u = data.user(r.p("id"));
        if (u == null) return result(false, "msg", "用户不存在");
        if (phone ? !isPhone(account) : !isEmail(account)) return result(false, "msg", phone ? "手机号格式不正确" : "邮箱格式不正确");
        User owner = phone ? data.userByPhone(account) : data.userByEmail(account);
        if (owner != null && owner != u) return result(false, "msg", phone ? "该手机号已被其他账号绑定" : "该邮箱已被其他账号绑定");
        if (!checkCode(account, r.p("authCode"))) return result(false, "msg", "验证码错误");
        data.codes.remove(account);
        if (phone) u.phoneNumber = account;
        else u.email = account;
        return withUser(result(true, "msg", "修改成功"), u);
    }

    private Object updatePassword(Request r) {
        User u = data.user(r.p("id"));
        if (u == null) return result(false, "msg", "用户不存在");
        if (r.p("newPassword").isEmpty()) return result(false, "msg", "新密码不能为空");
        if (u.password != null && !u.password.equals(r.p("oldPassword")))
            return result(false, "msg", "原密码错误");
        u.password = r.p("newPassword");
        return result(true, "msg", "修改成功");
    }

    private Object resetPassword(Request r, String account, boolean phone) {
        User u = phone ? data.userByPhone(account) : data.userByEmail(account);
        if (u == null) return result(false, "message", phone ? "该手机号未注册" : "该邮箱未注册");
        if (r.p("newPassword").isEmpty()) return result(false, "message", "新密码不能为空");
        if (!checkCode(account, r.p("authCode"))) return result(false, "message", "验证码错误");
        data.codes.remove(account);
        u.password = r.p("newPassword");
        return result(true, "message", "重置成功");
    }

    // ---- columns

    private Object columns(User user) {
        List<String> mine = data.columnsOf(user);
        List<Object> myList = new ArrayList<>(), unlist = new ArrayList<>();
        for (String id : mine) {
            Column c = data.column(id);
            if (c != null) myList.add(column(c));
        }
        for (Column c : data.columns) if (!mine.contains(c.id)) unlist.add(column(c));
        return obj("success", true, "data", obj("myList", myList, "unlist", unlist));
    }

    private Object column(Column c) {
        return obj("id", c.id, "s_name", c.s_name, "s_imgs", StubData.nz(c.s_imgs), "s_pop_image", StubData.nz(c.s_pop_image),
                "isoperation", !c.id.equals(data.defaultColumnIds.get(0)));
    }

    private Object updateSubscribe(Request r) {
        User u = data.user(r.p("userId"));
        if (u == null) return result(false, "message", "请先登录");
        List<String> ids = new ArrayList<>();
        ids.add(data.defaultColumnIds.get(0));
        for (String id : StubData.split(r.p("ids"), ",")) if (data.column(id) != null && !ids.contains(id)) ids.add(id);
        u.subscribe = ids;
        return columns(u);
    }

    // ---- news

    private static boolean matches(News n, String keyword) {
        return keyword.isEmpty() || n.title.contains(keyword) || n.abstract_.contains(keyword) || n.tags.contains(keyword);
    }

    private static Map<String, Object> newsItem(News n) {
        return obj("news_id", n.id, "news_title", n.title, "news_abstract", n.abstract_, "news_imgs", n.imgs,
                "video_url", n.videoUrl, "video_img", n.videoImg);
    }

    private static List<Object> banners(List<News> from) {
        List<Object> out = new ArrayList<>();
        for (News n : from) if (n.bannerImg != null) out.add(obj("news_id", n.id, "news_title", n.title, "news_imgs", n.bannerImg));
        return out;
    }

    private Object newsPage(List<News> found, int page, List<Object> banner) {
        List<Object> list = new ArrayList<>();
        for (News n : page(found, page)) list.add(newsItem(n));
        return obj("totalCount", String.valueOf(found.size()), "list", list, "banner", banner);
    }

    private Object newsList(Request r) {
        String type = r.p("type"), keyword = r.p("keyword");
        List<News> found = new ArrayList<>(), ofType = new ArrayList<>();
        for (News n : data.news) {
            boolean typeOk = type.isEmpty() || n.type.equals(type);
            if (typeOk && !type.isEmpty()) ofType.add(n);
            if (typeOk && matches(n, keyword)) found.add(n);
        }
        return newsPage(found, r.page(), keyword.isEmpty() ? banners(ofType) : new ArrayList<>());
    }

    private Object videoList(Request r) {
        List<News> found = new ArrayList<>();
        for (News n : data.news) if (!n.videoUrl.isEmpty()) found.add(n);
        return newsPage(found, r.page(), banners(found));
    }

    private Object recommendNews(Request r) {
        String type = r.p("type");
        List<News> ofType = new ArrayList<>();
        for (News n : data.news) if (n.type.equals(type)) ofType.add(n);
        List<Object> newsList = new ArrayList<>();
        for (News n : page(ofType, r.page())) {
            newsList.add(obj("news", obj("newsId", n.id, "newsTitle", n.title, "newsAbstract", n.abstract_,
                    "newsImgs", n.imgs, "videoUrl", n.videoUrl, "videoImg", n.videoImg)));
        }
        return obj("success", true, "data", obj("newsList", newsList, "bannerList", banners(ofType)));
    }

    private static Set<String> tags(News n) {
        return new LinkedHashSet<>(StubData.split(n.tags, ","));
    }

    private Object newsDetail(Request r) {
        News n = data.news(r.p("newsId"));
        if (n == null) return result(false, "message", "新闻不存在");
        User u = data.user(r.p("userId"));
        boolean favourite = u != null && u.favorites.contains(n.id);
        // related news: same type counts 2, each shared tag 1
        List<Object[]> scored = new ArrayList<>();
        Set<String> mine = tags(n);
        for (News other : data.news) {
            if (other == n) continue;
            int score = other.type.equals(n.type) ? 2 : 0;
            for (String t : tags(other)) if (mine.contains(t)) score++;
            if (score > 0) scored.add(new Object[]{other, score});
        }
        scored.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
        List<Object> body = new ArrayList<>();
        for (Object[] s : scored.subList(0, Math.min(5, scored.size()))) {
            News o = (News) s[0];
            body.add(obj("news", obj("newsId", o.id, "newsImgs", o.imgs, "newsAbstract", o.abstract_, "newsTitle", o.title)));
        }
        Map<String, Object> detail = obj("news_title", n.title, "news_author", n.author, "news_source", n.source,
                "news_time", n.time, "news_content", n.content, "news_imgs", n.imgs, "video_url", n.videoUrl);
        return obj("success", true, "data", obj("isfavorite", favourite ? "1" : "0", "detail", detail,
                "suggestNews", GSON.toJson(obj("body", body))));
    }

    private Object favorite(Request r, boolean add) {
        User u = data.user(r.p("userId"));
        if (u == null) return result(false, "msg", "请先登录");
        News n = data.news(r.p("newsId"));
        if (n == null) return result(false, "msg", "新闻不存在");
        u.favorites.remove(n.id);
        if (add) u.favorites.add(0, n.id);
        return result(true, "msg", add ? "收藏成功" : "已取消收藏");
    }

    private Object favoriteList(Request r) {
        User u = data.user(r.p("userid"));
        List<String> ids = u == null ? new ArrayList<>() : u.favorites;
        List<Object> list = new ArrayList<>();
        for (String id : page(ids, r.page())) {
            News n = data.news(id);
            if (n != null) list.add(newsItem(n));
        }
        return obj("list", list);
    }

    // ---- comments

    private Map<String, Object> commentItem(Comment c, User viewer) {
        User author = data.user(c.userId);
        return obj("id", c.id, "newsId", c.newsId, "userId", c.userId,
                "userName", author == null ? "" : StubData.nz(author.nickName),
                "userImg", author == null ? "" : StubData.nz(author.photo),
                "collect", viewer != null && c.likes.contains(viewer.id) ? "2" : "1",
                "content", c.content, "createTime", String.valueOf(c.createTime));
    }

    private static List<Comment> newestFirst(List<Comment> list) {
        list.sort((a, b) -> Long.compare(b.createTime, a.createTime));
        return list;
    }

    private Map<String, Object> commentPage(List<Comment> found, int page, User viewer, Map<String, Object> extra) {
        List<Object> list = new ArrayList<>();
        for (Comment c : page(found, page)) list.add(commentItem(c, viewer));
        Map<String, Object> d = obj("countComment", String.valueOf(found.size()));
        d.putAll(extra);
        d.put("commentList", list);
        return obj("success", true, "data", d);
    }

    private Object commentsByNews(Request r) {
        List<Comment> found = new ArrayList<>();
        for (Comment c : data.comments) if (c.newsId.equals(r.p("newsId"))) found.add(c);
        return commentPage(newestFirst(found), r.page(), r.sessionUser(), obj());
    }

    private Object commentsByUser(Request r) {
        User viewed = data.user(r.p("viewId"));
        List<Comment> found = new ArrayList<>();
        for (Comment c : data.comments) if (c.userId.equals(r.p("viewId"))) found.add(c);
        Map<String, Object> extra = obj("myNoteCount", String.valueOf(found.size()),
                "userInfo", obj("photo", viewed == null ? "" : StubData.nz(viewed.photo)));
        return commentPage(newestFirst(found), r.page(), data.user(r.p("myId")), extra);
    }

    private Object replies(Request r) {
        Comment c = data.comment(r.p("commentId"));
        List<Reply> all = c == null ? new ArrayList<>() : c.replies;
        List<Object> list = new ArrayList<>();
        for (Reply reply : page(all, r.page())) {
            User replier = data.user(reply.replierId), person = data.user(reply.replyPersonId);
            list.add(obj("commentId", c.id, "replierId", reply.replierId,
                    "replierName", replier == null ? "" : StubData.nz(replier.nickName),
                    "replierImg", replier == null ? "" : StubData.nz(replier.photo),
                    "replyPersonName", person == null ? "" : StubData.nz(person.nickName),
                    "content", reply.content, "createTime", String.valueOf(reply.createTime)));
        }
        return obj("success", true, "data", obj("countComment", String.valueOf(all.size()), "commentList", list));
    }

    private Object addComment(Request r) {
        User u = data.user(r.p("userId"));
        if (u == null) return result(false, "msg", "请先登录");
        if (data.news(r.p("newsId")) == null) return result(false, "msg", "新闻不存在");
        if (r.p("content").isEmpty()) return result(false, "msg", "评论内容不能为空");
        Comment c = new Comment();
        c.id = String.valueOf(data.nextCommentId++);
        c.newsId = r.p("newsId");
        c.userId = u.id;
        c.content = r.p("content");
        c.createTime = System.currentTimeMillis();
        data.comments.add(c);
        return result(true, "msg", "评论成功");
    }

    private Object addReply(Request r) {
        User u = data.user(r.p("replierId"));
        if (u == null) return result(false, "msg", "请先登录");
        Comment c = data.comment(r.p("commentId"));
        if (c == null) return result(false, "msg", "评论不存在");
        if (r.p("content").isEmpty()) return result(false, "msg", "回复内容不能为空");
        String person = r.p("replyPersonId");
        if (!person.isEmpty() && data.user(person) == null) return result(false, "msg", "回复的用户不存在");
        Reply reply = new Reply();
        reply.id = String.valueOf(data.nextReplyId++);
        reply.replierId = u.id;
        reply.replyPersonId = person.isEmpty() ? null : person;
        reply.content = r.p("content");
        reply.createTime = System.currentTimeMillis();
        c.replies.add(reply);
        return result(true, "msg", "回复成功");
    }

    private Object deleteComment(Request r) {
        Comment c = data.comment(r.p("commentId"));
        if (c == null) return result(false, "msg", "评论不存在");
        if (!c.userId.equals(r.p("userId"))) return result(false, "msg", "只能删除自己的评论");
        data.comments.remove(c);
        return result(true, "msg", "删除成功");
    }

    private Object like(Request r, boolean add) {
        User u = data.user(r.p("userId"));
        if (u == null) return result(false, "msg", "请先登录");
        Comment c = data.comment(r.p("commentId"));
        if (c == null) return result(false, "msg", "评论不存在");
        if (add) c.likes.add(u.id);
        else c.likes.remove(u.id);
        return result(true, "msg", add ? "点赞成功" : "已取消点赞");
    }

    private Object likedComments(Request r) {
        User u = data.user(r.p("userId"));
        List<Comment> found = new ArrayList<>();
        if (u != null) for (Comment c : data.comments) if (c.likes.contains(u.id)) found.add(c);
        return commentPage(newestFirst(found), r.page(), u, obj());
    }

    private Object followers(Request r) {
        Set<String> ids = new LinkedHashSet<>();
        List<Comment> own = new ArrayList<>();
        for (Comment c : data.comments) if (c.userId.equals(r.p("userId"))) own.add(c);
        for (Comment c : newestFirst(own)) ids.addAll(c.likes);
        List<Object> list = new ArrayList<>();
        for (String id : page(new ArrayList<>(ids), r.page())) {
            User f = data.user(id);
            if (f != null) list.add(obj("userId", f.id, "userName", StubData.nz(f.nickName), "userImg", StubData.nz(f.photo)));
        }
        return obj("success", true, "data", obj("countComment", String.valueOf(ids.size()), "commentList", list));
    }

    // ---- platform

    private Object catalogues(Request r) {
        List<Catalogue> found = new ArrayList<>();
        for (Catalogue c : data.catalogues) if (r.p("moduleType").isEmpty() || c.moduleType.equals(r.p("moduleType"))) found.add(c);
        List<Object> list = new ArrayList<>();
        for (Catalogue c : page(found, r.page())) list.add(obj("id", c.id, "title", c.title, "introduce", c.introduce, "image", c.image));
        return obj("success", true, "data", obj("subjectCatalogueList", list));
    }

    private Object results(Request r) {
        String keyword = r.p("keyword");
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> m : data.results) {
            if (!keeps(m, "industry_first", r.p("industry_first")) || !keeps(m, "industry_second", r.p("industry_second"))
                    || !keeps(m, "region_first", r.p("region_first")) || !keeps(m, "discipline", r.p("discipline"))) continue;
            if (!keyword.isEmpty() && !(m.get("chinese_title") + m.get("english_title") + m.get("chinese_abstract")
                    + m.get("chines_keyword") + m.get("english_keyword") + m.get("report_author")).toLowerCase()
                    .contains(keyword.toLowerCase())) continue;
            found.add(m);
        }
        return obj("totalCount", String.valueOf(found.size()), "list", page(found, r.page()));
    }

    private Object resultCondition() {
        Map<String, List<String>> industries = new LinkedHashMap<>();
        industries.put("全部", new ArrayList<>(Collections.singletonList("全部")));
        List<String> areas = new ArrayList<>(Collections.singletonList("全部"));
        List<String> disciplines = new ArrayList<>(Collections.singletonList("全部"));
        for (Map<String, String> m : data.results) {
            List<String> seconds = industries.get(m.get("industry_first"));
            if (seconds == null) {
                seconds = new ArrayList<>(Collections.singletonList("全部"));
                industries.put(m.get("industry_first"), seconds);
            }
            if (!seconds.contains(m.get("industry_second"))) seconds.add(m.get("industry_second"));
            if (!areas.contains(m.get("region_first"))) areas.add(m.get("region_first"));
            if (!disciplines.contains(m.get("discipline"))) disciplines.add(m.get("discipline"));
        }
        List<Object> industryList = new ArrayList<>();
        for (Map.Entry<String, List<String>> e : industries.entrySet())
            industryList.add(obj("industryFirst", e.getKey(), "industrySecondList", e.getValue()));
        return obj("success", true, "data", obj("resultIndustryList", industryList, "resultAreaList", areas,
                "resultDisciplineList", disciplines));
    }

    private Object experts(Request r) {
        List<Map<String, String>> found = new ArrayList<>();
        for (Map<String, String> m : data.experts) {
            if (keeps(m, "industry", r.p("zytc")) && keeps(m, "area", r.p("ssdy"))) found.add(m);
        }
        return obj("chanye", present(data.chanye, "ind_code", "ind_name", "industry"),
                "area", present(data.area, "dis_code", "dis_name", "area"), "list", page(found, r.page()),
                "totalCount", String.valueOf(found.size()));
    }

    /** An experts filter list: "quanbu" (全部) first, then each code some expert holds, named from the seed list. */
    private List<Map<String, String>> present(List<Map<String, String>> names, String codeKey, String nameKey, String column) {
        List<Map<String, String>> out = new ArrayList<>();
        Map<String, String> all = new LinkedHashMap<>();
        all.put(codeKey, "quanbu");
        all.put(nameKey, "全部");
        out.add(all);
        for (Map<String, String> m : names) {
            for (Map<String, String> e : data.experts) {
                if (e.get(column).equals(m.get(codeKey))) {
                    out.add(m);
                    break;
                }
            }
        }
        return out;
    }

    private Object uploadFileImg(Request r) {
        Part part = r.files.get("is");
        if (part == null || part.bytes.length == 0) return obj("status", "0", "fileInfo", "");
        return obj("status", "1", "fileInfo", store(part, "upload_"));
    }

    private Object fadeBack(Request r) {
        if (r.p("content").isEmpty()) return result(false, "msg", "反馈内容不能为空");
        data.feedback.add(Collections.unmodifiableMap(new LinkedHashMap<>(r.params)));
        return result(true, "msg", "提交成功，感谢您的反馈");
    }

    private Object policyAsk(Request r) {
        if (r.p("content").isEmpty()) return result(false, "msg", "咨询内容不能为空");
        data.questions.add(Collections.unmodifiableMap(new LinkedHashMap<>(r.params)));
        return result(true, "msg", "提交成功，我们会尽快答复");
    }
}
