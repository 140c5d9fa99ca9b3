/*
 * Stand-in for the app's backend (not part of the app): the in-memory state of StubServer,
 * seeded from the JSON files in stubs/data each time a server starts. Image names in the seed
 * files become URLs on the app's fixed backend host, so the app fetches them through the proxy
 * setting from the stub too.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

class StubData {

    static final String HOST = "http://203.0.113.10:18080";
    static final String IMG = HOST + "/sctnet/img/";

    static class User {
        String id, nickName, phoneNumber, email, password, photo, qqid, sinaId, weChatId;
        List<String> favorites = new ArrayList<>();
        List<String> subscribe;
    }

    static class Column {
        String id, s_name, s_imgs, s_pop_image;
    }

    static class News {
        String id, type, title, abstract_, content, author, source, time, imgs, bannerImg,
                videoUrl, videoImg, tags;
        long millis;
    }

    static class Reply {
        String id, replierId, replyPersonId, content;
        long createTime;
    }

    static class Comment {
        String id, newsId, userId, content;
        long createTime;
        Set<String> likes = new LinkedHashSet<>();
        List<Reply> replies = new ArrayList<>();
    }

    static class Catalogue {
        String id, moduleType, title, introduce, image;
    }

    static class Upload {
        final String contentType;
        final byte[] bytes;

        Upload(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    final File dir;
    final List<User> users = new ArrayList<>();
    int nextUserId;
    final List<Column> columns = new ArrayList<>();
    final List<String> defaultColumnIds = new ArrayList<>();
    final List<News> news = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    int nextCommentId, nextReplyId;
    final List<Catalogue> catalogues = new ArrayList<>();
    final List<Map<String, String>> results = new ArrayList<>();
    final List<Map<String, String>> experts = new ArrayList<>();
    final List<Map<String, String>> chanye = new ArrayList<>();
    final List<Map<String, String>> area = new ArrayList<>();
    final Map<String, Upload> uploads = new LinkedHashMap<>();
    final Map<String, String> codes = new LinkedHashMap<>();
    final Map<String, String> sessions = new LinkedHashMap<>();
    final List<Map<String, String>> feedback = new ArrayList<>();
    final List<Map<String, String>> questions = new ArrayList<>();

    StubData(File dir) throws IOException {
        this.dir = dir;
        Gson gson = new Gson();

        JsonObject u = read("users.json");
        nextUserId = u.get("firstNewId").getAsInt();
        for (JsonElement e : u.getAsJsonArray("users")) {
            User user = gson.fromJson(e, User.class);
            if (user.favorites == null) user.favorites = new ArrayList<>();
            user.photo = imageUrl(user.photo);
            users.add(user);
        }

        JsonObject c = read("columns.json");
        for (JsonElement e : c.getAsJsonArray("columns")) {
            Column column = gson.fromJson(e, Column.class);
            column.s_imgs = imageUrl(column.s_imgs);
            column.s_pop_image = imageUrl(column.s_pop_image);
            columns.add(column);
        }
        for (JsonElement e : c.getAsJsonArray("defaultIds")) defaultColumnIds.add(e.getAsString());

        loadNews(read("news.json"));

        for (JsonElement e : read("comments.json").getAsJsonArray("comments")) {
            Comment comment = gson.fromJson(e, Comment.class);
            if (comment.likes == null) comment.likes = new LinkedHashSet<>();
            if (comment.replies == null) comment.replies = new ArrayList<>();
            comments.add(comment);
            nextCommentId = Math.max(nextCommentId, Integer.parseInt(comment.id));
            for (Reply r : comment.replies) nextReplyId = Math.max(nextReplyId, Integer.parseInt(r.id));
        }
        nextCommentId++;
        nextReplyId++;

        for (JsonElement e : read("catalogues.json").getAsJsonArray("catalogues")) {
            Catalogue catalogue = gson.fromJson(e, Catalogue.class);
            catalogue.image = imageUrl(catalogue.image);
            catalogues.add(catalogue);
        }

        results.addAll(rows(read("results.json")));
        for (Map<String, String> r : results) r.put("first_author", r.get("report_author").split(";")[0]);

        JsonObject x = read("experts.json");
        chanye.addAll(maps(x.getAsJsonArray("chanye")));
        area.addAll(maps(x.getAsJsonArray("area")));
        String headimage = imageUrl(x.get("headimage").getAsString());
        experts.addAll(rows(x));
        for (Map<String, String> r : experts) {
            r.put("zytc", name(chanye, "ind_code", r.get("industry"), "ind_name"));
            r.put("ssdy", name(area, "dis_code", r.get("area"), "dis_name"));
            r.put("ssdw", r.get("dwmc"));
            r.put("headimage", headimage);
        }
    }

    private void loadNews(JsonObject n) {
        List<String> pictures = strings(n.getAsJsonArray("pictures"));
        List<String> banners = strings(n.getAsJsonArray("banners"));
        String videoImage = imageUrl(n.get("videoImage").getAsString());
        String source = n.get("source").getAsString();
        String author = n.get("author").getAsString();
        JsonArray topics = n.getAsJsonArray("topics");
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long newest;
        try {
            newest = format.parse(n.get("newestTime").getAsString()).getTime();
        } catch (ParseException e) {
            throw new IllegalStateException(e);
        }
        int id = n.get("firstId").getAsInt();
        JsonArray groups = n.getAsJsonArray("groups");
        for (int g = 0; g < groups.size(); g++) {
            JsonObject group = groups.get(g).getAsJsonObject();
            List<String> types = strings(group.getAsJsonArray("types"));
            String prefix = group.get("prefix").getAsString();
            int count = group.get("count").getAsInt();
            int offset = group.get("offset").getAsInt();
            int imgEvery = intOf(group, "imgEvery");
            int videoEvery = intOf(group, "videoEvery");
            int bannerCount = intOf(group, "banners");
            boolean twoImgs = group.has("twoImgs") && group.get("twoImgs").getAsBoolean();
            for (int t = 0; t < types.size(); t++) {
                for (int i = 0; i < count; i++, id++) {
                    JsonObject topic = topics.get((offset + t * count + i) % topics.size()).getAsJsonObject();
                    News item = new News();
                    item.id = String.valueOf(id);
                    item.type = types.get(t);
                    item.title = prefix + topic.get("title").getAsString();
                    item.abstract_ = topic.get("abstract").getAsString();
                    item.tags = topic.get("tags").getAsString();
                    item.author = author;
                    item.source = source;
                    item.millis = newest - i * 5L * 3600000L - g * 13L * 60000L - t * 3L * 60000L;
                    item.time = format.format(new java.util.Date(item.millis));
                    item.content = "<p>" + item.abstract_ + "</p><p>据" + source + "报道，" + item.title
                            + "。相关负责人表示，将持续跟踪进展，推动科技创新与产业发展深度融合。</p><p>关键词："
                            + item.tags.replace(",", "、") + "</p>";
                    item.imgs = "";
                    if (imgEvery > 0 && i % imgEvery == 0) {
                        item.imgs = imageUrl(pictures.get(id % pictures.size()));
                        if (twoImgs) item.imgs += "&&" + imageUrl(pictures.get((id + 1) % pictures.size()));
                    }
                    item.videoUrl = "";
                    item.videoImg = "";
                    if (videoEvery > 0 && i % videoEvery == (videoEvery == 1 ? 0 : 1)) {
                        item.videoUrl = HOST + "/sctnet/video/" + item.id + ".mp4";
                        item.videoImg = videoImage;
                    }
                    item.bannerImg = i < bannerCount ? imageUrl(banners.get(i % banners.size())) : null;
                    news.add(item);
                }
            }
        }
        news.sort((a, b) -> Long.compare(b.millis, a.millis));
    }

    private JsonObject read(String name) throws IOException {
        byte[] bytes = Files.readAllBytes(new File(dir, name).toPath());
        return new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private static List<Map<String, String>> rows(JsonObject o) {
        List<String> columns = strings(o.getAsJsonArray("columns"));
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement row : o.getAsJsonArray("rows")) {
            List<String> values = strings(row.getAsJsonArray());
            Map<String, String> m = new LinkedHashMap<>();
            for (int i = 0; i < columns.size(); i++) m.put(columns.get(i), values.get(i));
            out.add(m);
        }
        return out;
    }

    private static List<Map<String, String>> maps(JsonArray a) {
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonElement e : a) {
            Map<String, String> m = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) m.put(f.getKey(), f.getValue().getAsString());
            out.add(m);
        }
        return out;
    }

    private static String name(List<Map<String, String>> list, String codeKey, String code, String nameKey) {
        for (Map<String, String> m : list) if (m.get(codeKey).equals(code)) return m.get(nameKey);
        return "";
    }

    private static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsString());
        return out;
    }

    private static int intOf(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsInt() : 0;
    }

    static String imageUrl(String name) {
        if (name == null || name.isEmpty() || name.startsWith("http")) return name == null ? "" : name;
        return IMG + name;
    }

    // ---- look-ups ----

    User user(String id) {
        if (id == null) return null;
        for (User u : users) if (id.equals(u.id)) return u;
        return null;
    }

    User userByPhone(String phone) {
        for (User u : users) if (phone.equals(u.phoneNumber)) return u;
        return null;
    }

    User userByEmail(String email) {
        for (User u : users) if (email.equalsIgnoreCase(u.email)) return u;
        return null;
    }

    News news(String id) {
        for (News n : news) if (n.id.equals(id)) return n;
        return null;
    }

    Comment comment(String id) {
        for (Comment c : comments) if (c.id.equals(id)) return c;
        return null;
    }

    Column column(String id) {
        for (Column c : columns) if (c.id.equals(id)) return c;
        return null;
    }

    List<String> columnsOf(User user) {
        if (user != null && user.subscribe != null) return user.subscribe;
        return defaultColumnIds;
    }

    static String nz(String s) {
        return s == null ? "" : s;
    }

    static List<String> split(String s, String regex) {
        List<String> out = new ArrayList<>();
        if (s == null) return out;
        for (String part : Arrays.asList(s.split(regex))) if (!part.trim().isEmpty()) out.add(part.trim());
        return out;
    }
}
