// Stand-in for the app's remote server, used under Robolectric: the data (books.json) and the
// in-memory state of one server run (users, shelves, records, purchases, rewards, comments,
// orders), and the answers computed from them. StubServer routes each request to one method here;
// every method runs under the store's lock.
package stubserver;

import com.google.gson.Gson;
import stubserver.StubServer.Params;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;

final class Store {
    static final int OK = 200, BAD = 401, NO_USER = 402, LOW_BALANCE = 602;
    static final long DAY = 24L * 3600 * 1000;

    // ---- data file shapes (Gson) ----
    static class Data {
        List<Category> categories; List<Book> books; List<RankType> rank_types; List<Banner> banners;
        List<HotWord> hot_words; List<PayType> recharge_types; String recharge_comments;
        Map<String, String> version; Map<String, Integer> tasks; List<User> users;
        List<Seed> shelves, records, purchases, rewards, comments;
    }
    static class Category { int id; String name; int channel; }
    static class RankType { int type_id; String type_name; String by; }
    static class Banner { String title, link_type, link_url, color; int book_id; }
    static class HotWord { String keyword; int count; }
    static class PayType { String pay_type, pay_name, pay_tips, status, color, exchange_rate; List<Map<String, String>> amounts; }
    static class Seed { String user_id, content; int book_id, chapter, amount, days_ago; }
    static class Book {
        int id, category, status; String name, author, description, color, created, updated, month_vip, is_recommend;
        boolean is_vc; int[] clicks; int[] free_hours; List<Chapter> chapters;
        transient int views;
    }
    static class Chapter {
        String name; boolean vip; int price; List<String> p;
        transient int id, sort; transient Book book;
    }
    static class User {
        String user_id, mobile, password, nick_name, sex = "M", birthday = "", address = "", qq = "0", user_image, author_name;
        int money; boolean is_author;
        transient String devid, sign_key;
        transient Map<Integer, long[]> shelf = new LinkedHashMap<>();      // book id -> {chapter id, time}
        transient Map<Integer, Object[]> records = new LinkedHashMap<>();  // book id -> {Chapter, time}
        transient Set<Integer> bought = new HashSet<>();
        transient Map<Integer, String> autobuy = new HashMap<>();          // book id -> buy_flag "0" on / "1" off
        transient Map<String, String> tasks = new HashMap<>();             // task -> day done
    }
    static class Purchase { User user; Chapter chapter; int price; long time; }
    static class Reward { User user; Book book; int amount; long time; }
    static class Comment { int id, replys; User user; Book book; String content; long time; }

    final Data d;
    String base = "";
    final long started = System.currentTimeMillis();
    final Map<String, User> users = new LinkedHashMap<>();
    final Map<Integer, Book> books = new LinkedHashMap<>();
    final Map<Integer, Chapter> chapters = new HashMap<>();
    final Map<Integer, Category> categories = new HashMap<>();
    final List<Purchase> purchases = new ArrayList<>();
    final List<Reward> rewards = new ArrayList<>();
    final List<Comment> comments = new ArrayList<>();
    final Map<String, Integer> hot = new LinkedHashMap<>();
    final Map<String, String> sms = new HashMap<>();
    final List<Map<String, Object>> orders = new ArrayList<>(), feedback = new ArrayList<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    final Random random = new Random();
    final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
    int nextUser = 20001, nextComment = 1;

    static Store load() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("/stubserver/books.json");
        if (in == null) throw new FileNotFoundException("/stubserver/books.json not on the class path");
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Store(new Gson().fromJson(r, Data.class));
        }
    }

    private Store(Data d) {
        this.d = d;
        for (Category c : d.categories) categories.put(c.id, c);
        for (Book b : d.books) {
            books.put(b.id, b);
            for (Chapter c : b.chapters) {
                c.book = b;
                c.sort = b.chapters.indexOf(c) + 1;
                c.id = b.id * 100 + c.sort;
                chapters.put(c.id, c);
            }
        }
        for (User u : d.users) {
            u.sign_key = newKey();
            if (u.user_image == null) u.user_image = "img/user_" + u.user_id + ".png";
            users.put(u.user_id, u);
        }
        for (HotWord h : d.hot_words) hot.put(h.keyword, h.count);
        for (List<Seed> seeds : Arrays.asList(d.shelves, d.records, d.purchases, d.rewards, d.comments))
            Collections.sort(seeds, (x, y) -> y.days_ago - x.days_ago);  // oldest first, so lists read newest last
        for (Seed s : d.shelves) users.get(s.user_id).shelf.put(s.book_id, new long[]{0, ago(s.days_ago)});
        for (Seed s : d.records) users.get(s.user_id).records.put(s.book_id, new Object[]{chapters.get(s.book_id * 100 + s.chapter), ago(s.days_ago)});
        for (Seed s : d.purchases) buy(users.get(s.user_id), chapters.get(s.book_id * 100 + s.chapter), ago(s.days_ago));
        for (Seed s : d.rewards) reward(users.get(s.user_id), books.get(s.book_id), s.amount, ago(s.days_ago));
        for (Seed s : d.comments) comment(users.get(s.user_id), books.get(s.book_id), s.content, ago(s.days_ago));
    }

    // ---- small helpers ----
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }
    static Map<String, Object> ok(Object content) { return m("flag", true, "code", OK, "msg", "", "content", content); }
    static Map<String, Object> fail(int code, String msg) { return m("flag", false, "code", code, "msg", msg); }

    static <T> List<T> slice(List<T> all, int page, int size) {
        int from = Math.max(page - 1, 0) * size;
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
    /** BaseListEntity: one page of the list (page_now, page_size or the given size) and the page count. */
    static Map<String, Object> page(List<?> all, Params p, int size) {
        size = Math.max(1, p.i("page_size", size));
        return m("data", slice(all, p.i("page_now", 1), size), "totalpage", (all.size() + size - 1) / size);
    }
    static Map<String, Object> whole(List<?> all) { return m("data", all, "totalpage", all.isEmpty() ? 0 : 1); }

    long ago(int days) { return started - days * DAY; }
    String fmt(long t) { return time.format(new Date(t)); }
    String url(String path) { return path == null ? "" : path.startsWith("http") ? path : base + path; }
    String newKey() { return Long.toHexString(random.nextLong() & Long.MAX_VALUE); }
    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(bytes)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    User user(Params p) { return users.get(p.get("user_id")); }
    Book book(Params p) { return books.get(p.i("book_id", -1)); }
    static Map<String, Object> noUser() { return fail(NO_USER, "用户不存在，请重新登录"); }
    static Map<String, Object> noBook() { return fail(BAD, "书籍不存在"); }

    /** Chapter id 0 (or none) means the book's first chapter. */
    Chapter chapter(Book b, int id) {
        if (id <= 0) return b.chapters.get(0);
        Chapter c = chapters.get(id);
        return c != null && c.book == b ? c : null;
    }

    int words(Chapter c) {
        int n = 0;
        for (String s : c.p) n += s.replaceAll("\\s", "").length();
        return n;
    }
    int words(Book b) {
        int n = 0;
        for (Chapter c : b.chapters) n += words(c);
        return n;
    }
    Chapter last(Book b) { return b.chapters.get(b.chapters.size() - 1); }
    String finish(Book b) { return b.status == 2 ? "Y" : "N"; }
    String cover(Book b) { return url("img/cover_" + b.id + ".png"); }
    String catName(Book b) { return categories.get(b.category).name; }
    /** way 1 day, 2 week, 3 month (the default); detail views count in every window. */
    int clicks(Book b, int way) { return b.clicks[way >= 1 && way <= 3 ? way - 1 : 2] + b.views; }
    int rewardSum(Book b, long since) {
        int n = 0;
        for (Reward r : rewards) if (r.book == b && r.time >= since) n += r.amount;
        return n;
    }
    long freeStart(Book b) { return started + b.free_hours[0] * 3600000L; }
    long freeEnd(Book b) { return started + b.free_hours[1] * 3600000L; }
    boolean freeNow(Book b) {
        long now = System.currentTimeMillis();
        return b.free_hours != null && now >= freeStart(b) && now < freeEnd(b);
    }
    boolean readable(User u, Chapter c) { return !c.vip || freeNow(c.book) || (u != null && u.bought.contains(c.id)); }

    void buy(User u, Chapter c, long t) {
        Purchase p = new Purchase();
        p.user = u; p.chapter = c; p.price = c.price; p.time = t;
        u.bought.add(c.id);
        purchases.add(p);
    }
    void reward(User u, Book b, int amount, long t) {
        Reward r = new Reward();
        r.user = u; r.book = b; r.amount = amount; r.time = t;
        rewards.add(r);
    }
    Comment comment(User u, Book b, String content, long t) {
        Comment c = new Comment();
        c.id = nextComment++; c.user = u; c.book = b; c.content = content; c.time = t;
        comments.add(c);
        return c;
    }
    void record(User u, Chapter c) {
        u.records.remove(c.book.id);
        u.records.put(c.book.id, new Object[]{c, System.currentTimeMillis()});
    }
    static <T> List<T> newestFirst(Iterable<T> items) {
        List<T> list = new ArrayList<>();
        for (T t : items) list.add(t);
        Collections.reverse(list);
        return list;
    }
    List<Book> sorted(Comparator<Book> c) {
        List<Book> list = new ArrayList<>(books.values());
        Collections.sort(list, c.thenComparingInt(b -> b.id));
        return list;
    }
    /** Each rewarding user with the sum of their rewards to the book, highest first. */
    List<Object[]> fans(Book b) {
        Map<User, Integer> sums = new LinkedHashMap<>();
        for (Reward r : rewards) if (r.book == b) sums.merge(r.user, r.amount, Integer::sum);
        List<Object[]> list = new ArrayList<>();
        for (Map.Entry<User, Integer> e : sums.entrySet()) list.add(new Object[]{e.getKey(), e.getValue()});
        Collections.sort(list, (x, y) -> (Integer) y[1] - (Integer) x[1]);
        return list;
    }

    // ---- entity shapes (the Gson field names the app reads) ----
    Map<String, Object> commonBook(Book b) {
        Chapter l = last(b);
        return m("book_id", b.id, "book_name", b.name, "f_category_id", b.category, "cover_url", cover(b),
                "description", b.description, "pen_name", b.author, "word_count", words(b), "is_finish", finish(b),
                "cname", catName(b), "category_name", catName(b), "create_date", b.created,
                "last_update_chapter_name", l.name, "last_update_chapter_id", l.id, "author_name", b.author,
                "month_vip", b.month_vip);
    }
    Map<String, Object> recommendBook(Book b) {
        return m("book_id", b.id, "type_id", b.category, "book_name", b.name, "cover_url", cover(b), "book_cover", cover(b),
                "author_name", b.author, "description", b.description, "status", String.valueOf(b.status),
                "category_name", catName(b), "month_vip", b.month_vip);
    }
    Map<String, Object> bookInfo(Book b, User u) {
        Chapter first = b.chapters.get(0), l = last(b);
        long now = System.currentTimeMillis();
        boolean vip = false;
        for (Chapter c : b.chapters) vip |= c.vip;
        return m("book_id", b.id, "book_name", b.name, "chapter_count", b.chapters.size(), "author_name", b.author,
                "attribution", categories.get(b.category).channel, "ftype_id", b.category, "stype_id", 0,
                "status", b.status, "is_vip", vip ? 1 : 0, "description", b.description, "cover_url", cover(b),
                "keyword", catName(b), "word_count", words(b), "first_chapter_id", first.id, "first_chapter_name", first.name,
                "last_update_chapter_id", l.id, "last_update_chapter_name", l.name,
                "is_collection", u != null && u.shelf.containsKey(b.id) ? 1 : 0, "read_num", String.valueOf(clicks(b, 3)),
                "is_free", freeNow(b) ? String.valueOf((freeEnd(b) - now) / 1000) : "false",
                "nearing_free", b.free_hours != null && now < freeStart(b) ? String.valueOf((freeStart(b) - now) / 1000) : "false",
                "category_name", catName(b), "month_vip", b.month_vip, "is_recommend", b.is_recommend, "is_vc", b.is_vc);
    }
    Map<String, Object> chapterInfo(Chapter c, int isBuy, boolean text) {
        List<Chapter> all = c.book.chapters;
        Map<String, Object> m = m("book_id", c.book.id, "book_name", c.book.name, "chapter_id", c.id, "chapter_name", c.name,
                "is_buy", isBuy, "is_vip", c.vip ? 1 : 0, "prev_chapter_id", c.sort > 1 ? all.get(c.sort - 2).id : 0,
                "next_chapter_id", c.sort < all.size() ? all.get(c.sort).id : 0, "sortid", c.sort, "book_cover", cover(c.book),
                "author_name", c.book.author, "word_count", words(c), "price", c.price, "cindex", c.sort);
        if (text) {
            StringBuilder sb = new StringBuilder();
            for (String s : c.p) sb.append(sb.length() == 0 ? "" : "\n").append("\u3000\u3000").append(s);
            m.put("chapter_content", sb.toString());
        }
        return m;
    }
    Map<String, Object> readRecord(Book b, Object[] r) {
        Chapter c = (Chapter) r[0];
        return m("cindex", String.valueOf(c.sort), "cname", catName(b), "is_finish", finish(b),
                "all_chapter", String.valueOf(b.chapters.size()), "cover_url", cover(b), "book_name", b.name,
                "author_name", b.author, "read", (c.sort * 100 / b.chapters.size()) + "%", "chapter_name", c.name,
                "book_id", String.valueOf(b.id), "chapter_id", String.valueOf(c.id), "submit_time", fmt((Long) r[1]));
    }
    /** last_read_chapter_id -1: nothing read yet, so the shelf opens the book's detail page. */
    Map<String, Object> shelfBook(User u, Book b, long[] s) {
        Object[] r = u.records.get(b.id);
        Chapter at = r != null ? (Chapter) r[0] : chapters.get((int) s[0]);
        Chapter l = last(b);
        // last_read_chapter_id -1: nothing read yet (the app's shelf then opens the book detail).
        return m("book_id", b.id, "book_name", b.name, "author_name", b.author, "month_vip", b.month_vip,
                "is_finish", finish(b), "last_update_chapter_name", l.name, "last_update_chapter_id", l.id,
                "cover_url", cover(b), "last_read_chapter_id", at == null ? -1 : at.id, "all_chapter", b.chapters.size(),
                "surplus", b.chapters.size() - (at == null ? 0 : at.sort), "cindex", at == null ? 0 : at.sort,
                "last_update_chapter_date", b.updated, "is_recommend", b.is_recommend);
    }
    String userFlag(User u) { return blank(u.mobile) ? "0" : "1"; }
    Map<String, Object> registerInfo(User u) { return m("user_id", u.user_id, "user_flag", userFlag(u), "sign_key", u.sign_key); }
    Map<String, Object> userInfo(User u) {
        return m("id", Integer.parseInt(u.user_id), "user_id", u.user_id, "user_name", u.nick_name, "nick_name", u.nick_name,
                "user_image", url(u.user_image), "mobile", u.mobile == null ? "" : u.mobile, "vip_time", "", "vip_type", "0",
                "sign_key", u.sign_key, "user_flag", userFlag(u), "money", u.money, "present_money", "0",
                "is_author", u.is_author, "author_name", u.author_name == null ? "" : u.author_name);
    }
    Map<String, Object> personal(User u) {
        return m("nick_name", u.nick_name, "birthday", u.birthday, "address", u.address, "qq", u.qq,
                "telphone", u.mobile == null ? "" : u.mobile, "user_image", url(u.user_image), "sex", u.sex, "is_author", u.is_author);
    }

    // ---- account ----
    Map<String, Object> register(Params p) {
        String devid = p.get("devid");
        if (blank(devid)) return fail(BAD, "缺少设备号");
        for (User u : users.values()) if (devid.equals(u.devid)) return ok(m("data", registerInfo(u)));
        User u = new User();
        u.user_id = String.valueOf(nextUser++);
        u.devid = devid;
        u.nick_name = "书友" + u.user_id;
        u.user_image = "img/user_" + u.user_id + ".png";
        u.sign_key = newKey();
        users.put(u.user_id, u);
        return ok(m("data", registerInfo(u)));
    }
    Map<String, Object> userCheck(Params p) {
        User u = user(p);
        return u == null ? noUser() : ok(m("data", registerInfo(u)));
    }
    Map<String, Object> login(Params p) {
        String account = p.get("user"), password = p.get("password");
        for (User u : users.values()) {
            if (account != null && (account.equals(u.mobile) || account.equals(u.user_id))) {
                if (u.password != null && u.password.equals(password)) return ok(userInfo(u));
                break;
            }
        }
        return fail(BAD, "账号或密码错误");
    }
    Map<String, Object> smsCode(Params p) {
        String phone = p.get("phone");
        if (phone == null || !phone.matches("1\\d{10}")) return fail(BAD, "手机号格式不正确");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        sms.put(phone, code);
        System.out.println("[stubserver] sms code for " + phone + ": " + code);
        return ok(null);
    }
    Map<String, Object> bindMobile(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        String mobile = p.get("mobile"), code = p.get("vcode");
        if (mobile == null || code == null || !code.equals(sms.get(mobile))) return fail(BAD, "验证码错误");
        for (User other : users.values()) if (other != u && mobile.equals(other.mobile)) return fail(BAD, "该手机号已绑定其他账号");
        u.mobile = mobile;
        sms.remove(mobile);
        return ok(null);
    }
    static boolean badPassword(String pw) { return pw == null || pw.length() < 6 || pw.length() > 30; }
    Map<String, Object> mobilePassword(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        if (blank(u.mobile)) return fail(BAD, "请先绑定手机号");
        if (blank(p.get("nick_name"))) return fail(BAD, "昵称不能为空");
        if (badPassword(p.get("password"))) return fail(BAD, "密码长度应为6-30位");
        u.nick_name = p.get("nick_name").trim();
        u.password = p.get("password");
        if ("M".equals(p.get("sex")) || "W".equals(p.get("sex"))) u.sex = p.get("sex");
        return ok(null);
    }
    Map<String, Object> setPassword(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        if (badPassword(p.get("password"))) return fail(BAD, "密码长度应为6-30位");
        u.password = p.get("password");
        return ok(null);
    }
    Map<String, Object> updatePassword(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        if (u.password == null || !u.password.equals(p.get("p1"))) return fail(BAD, "原密码错误");
        if (badPassword(p.get("p2"))) return fail(BAD, "密码长度应为6-30位");
        u.password = p.get("p2");
        return ok(null);
    }
    String upload(byte[] bytes) {
        String path = "upload/" + (uploads.size() + 1) + ".jpg";
        uploads.put(path, bytes);
        return path;
    }
    Map<String, Object> headImage(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        byte[] file = p.files.get("user_image");
        if (file == null || file.length == 0) return fail(BAD, "请选择头像");
        u.user_image = upload(file);
        return ok(m("user_image", url(u.user_image)));
    }
    Map<String, Object> midUserInfo(Params p) {
        User u = user(p);
        return u == null ? noUser() : ok(userInfo(u));
    }
    Map<String, Object> getUserInfo(Params p) {
        User u = user(p);
        return u == null ? noUser() : ok(personal(u));
    }
    Map<String, Object> editUserInfo(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        String nick = p.get("nick_name");
        if (blank(nick)) return fail(BAD, "昵称不能为空");
        if (u.is_author && !nick.trim().equals(u.nick_name)) return fail(BAD, "作者不能修改昵称");
        u.nick_name = nick.trim();
        if ("M".equals(p.get("sex")) || "W".equals(p.get("sex"))) u.sex = p.get("sex");
        if (p.get("birthday") != null) u.birthday = p.get("birthday");
        if (p.get("address") != null) u.address = p.get("address");
        if (p.get("qq") != null) u.qq = blank(p.get("qq")) ? "0" : p.get("qq");
        byte[] file = p.files.get("user_image");
        if (file != null && file.length > 0) u.user_image = upload(file);
        return ok(personal(u));
    }
    Map<String, Object> feedback(Params p) {
        if (blank(p.get("content"))) return fail(BAD, "反馈内容不能为空");
        feedback.add(m("user_id", p.get("user_id"), "content", p.get("content"), "mobile", p.get("mobile"), "time", fmt(System.currentTimeMillis())));
        return ok(null);
    }

    // ---- shelf and reading records ----
    Map<String, Object> bookshelf(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        List<Object> list = new ArrayList<>(), recs = new ArrayList<>();
        for (Map.Entry<Integer, long[]> e : newestFirst(u.shelf.entrySet())) list.add(shelfBook(u, books.get(e.getKey()), e.getValue()));
        for (Map.Entry<Integer, Object[]> e : newestFirst(u.records.entrySet())) recs.add(readRecord(books.get(e.getKey()), e.getValue()));
        Map<String, Object> content = whole(list);
        content.put("read_record", whole(recs));
        return ok(content);
    }
    Map<String, Object> addBookshelf(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        Book b = book(p);
        if (b == null) return noBook();
        Chapter c = p.i("chapter_id", 0) > 0 ? chapter(b, p.i("chapter_id", 0)) : null;  // 0: nothing read yet
        u.shelf.remove(b.id);
        u.shelf.put(b.id, new long[]{c == null ? 0 : c.id, System.currentTimeMillis()});
        return ok(null);
    }
    Map<String, Object> deleteBookshelf(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        u.shelf.remove(p.i("book_id", -1));
        return ok(null);
    }
    Map<String, Object> updateBookshelf(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        Book b = book(p);
        if (b == null) return noBook();
        Chapter c = chapter(b, p.i("chapter_id", 0));
        if (c == null) return fail(BAD, "章节不存在");
        record(u, c);
        if (u.shelf.containsKey(b.id)) u.shelf.get(b.id)[0] = c.id;
        return ok(null);
    }
    Map<String, Object> readRecords(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        List<Object> recs = new ArrayList<>();
        for (Map.Entry<Integer, Object[]> e : newestFirst(u.records.entrySet())) recs.add(readRecord(books.get(e.getKey()), e.getValue()));
        return ok(whole(recs));
    }
    Map<String, Object> deleteReadRecord(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        return u.records.remove(p.i("book_id", -1)) == null ? fail(BAD, "没有这条阅读记录") : ok(null);
    }

    // ---- bookstore, featured, search ----
    Map<String, Object> indexRecommend(Params p) {
        List<Object> banners = new ArrayList<>();
        for (int i = 0; i < d.banners.size(); i++) {
            Banner bn = d.banners.get(i);
            banners.add(m("link_type", bn.link_type, "type_id", "", "book_id", bn.book_id == 0 ? "" : String.valueOf(bn.book_id),
                    "brid", String.valueOf(i + 1), "title", bn.title, "img_url", url("img/banner_" + (i + 1) + ".png"),
                    "link_url", bn.link_url == null ? "" : bn.link_url, "recommend_id", String.valueOf(i + 1)));
        }
        List<Object> lists = new ArrayList<>();
        lists.add(recommendList("主编推荐", sorted(Comparator.comparing((Book b) -> !"1".equals(b.is_recommend)).thenComparing(b -> -clicks(b, 3)))));
        lists.add(recommendList("新书速递", sorted(Comparator.comparing((Book b) -> b.created).reversed())));
        lists.add(recommendList("打赏热书", sorted(Comparator.comparingInt((Book b) -> -rewardSum(b, 0)))));
        lists.add(recommendList("长篇佳作", sorted(Comparator.comparingInt((Book b) -> -words(b)))));
        return ok(m("data", m("banner", banners, "list", lists)));
    }
    Map<String, Object> recommendList(String name, List<Book> list) {
        List<Object> items = new ArrayList<>();
        for (Book b : list.subList(0, Math.min(6, list.size()))) items.add(recommendBook(b));
        return m("type_name", name, "booklist", items);
    }
    RankType rankType(int id) {
        for (RankType t : d.rank_types) if (t.type_id == id) return t;
        return null;
    }
    long since(int way) {
        long now = System.currentTimeMillis();
        return way == 1 ? now - DAY : way == 2 ? now - 7 * DAY : way == 3 ? now - 30 * DAY : 0;
    }
    int rankValue(Book b, RankType t, int way) {
        return "clicks".equals(t.by) ? clicks(b, way) : "rewards".equals(t.by) ? rewardSum(b, since(way)) : words(b);
    }
    Map<String, Object> rank(Params p) {
        List<Object> data = new ArrayList<>();
        for (RankType t : d.rank_types) {
            List<Object> top = new ArrayList<>();
            for (Book b : sorted(Comparator.comparingInt((Book b) -> -rankValue(b, t, 3))).subList(0, Math.min(6, books.size())))
                top.add(m("book_id", String.valueOf(b.id), "book_name", b.name, "cover_url", cover(b)));
            data.add(m("type_id", t.type_id, "type_name", t.type_name, "book_list", top));
        }
        return ok(m("data", data));
    }
    Map<String, Object> rankDetail(Params p) {
        RankType t = rankType(p.i("rank_type", -1));
        if (t == null) return fail(BAD, "榜单不存在");
        int way = p.i("way", 3);
        List<Object> list = new ArrayList<>();
        for (Book b : sorted(Comparator.comparingInt((Book b) -> -rankValue(b, t, way))))
            list.add(m("name", t.type_name, "book_id", String.valueOf(b.id), "book_name", b.name, "cover_url", cover(b),
                    "month_vip", b.month_vip, "word_count", String.valueOf(words(b)), "is_finish", finish(b),
                    "author_name", b.author, "all_count", String.valueOf(rankValue(b, t, way)), "description", b.description));
        return ok(page(list, p, 10));
    }
    /** f_category_id / category_id 0 = all; book_type "3" = monthly-VIP books; order_type 0 clicks, 1 latest update, 2 words. */
    Map<String, Object> newStacks(Params p) {
        int cat = p.i("f_category_id", 0), sub = p.i("category_id", 0), order = p.i("order_type", 0);
        boolean monthVip = "3".equals(p.get("book_type"));
        Comparator<Book> c = order == 1 ? Comparator.comparing((Book b) -> b.updated).reversed()
                : order == 2 ? Comparator.comparingInt((Book b) -> -words(b)) : Comparator.comparingInt((Book b) -> -clicks(b, 3));
        List<Object> list = new ArrayList<>();
        for (Book b : sorted(c))
            if ((cat == 0 || b.category == cat) && (sub == 0 || b.category == sub) && (!monthVip || "1".equals(b.month_vip)))
                list.add(commonBook(b));
        return ok(page(list, p, 10));
    }
    Map<String, Object> excellent(Params p) {
        List<Object> list = new ArrayList<>();
        for (Book b : sorted(Comparator.comparingInt((Book b) -> -clicks(b, 3))))
            if ("1".equals(b.is_recommend))
                list.add(m("book_id", String.valueOf(b.id), "book_name", b.name, "cover_url", cover(b),
                        "description", b.description, "all_click", String.valueOf(clicks(b, 3))));
        return ok(page(list, p, 10));
    }
    /** Books off the user's shelf, those in categories the user shelved or read first, then by clicks. */
    Map<String, Object> guessYouLike(Params p) {
        User u = user(p);
        Set<Integer> liked = new HashSet<>();
        if (u != null) {
            for (Integer id : u.shelf.keySet()) liked.add(books.get(id).category);
            for (Integer id : u.records.keySet()) liked.add(books.get(id).category);
        }
        List<Object> list = new ArrayList<>();
        for (Book b : sorted(Comparator.comparing((Book b) -> !liked.contains(b.category)).thenComparing(b -> -clicks(b, 3))))
            if ((u == null || !u.shelf.containsKey(b.id)) && list.size() < 6) list.add(commonBook(b));
        return ok(whole(list));
    }
    Map<String, Object> hotWords(Params p) {
        List<Map.Entry<String, Integer>> words = new ArrayList<>(hot.entrySet());
        Collections.sort(words, (x, y) -> y.getValue() - x.getValue());
        List<Object> data = new ArrayList<>();
        for (Map.Entry<String, Integer> e : words.subList(0, Math.min(6, words.size()))) data.add(m("keyword", e.getKey()));
        return ok(m("data", data));
    }
    Map<String, Object> search(Params p) {
        String kw = p.get("seach");
        if (blank(kw)) return fail(BAD, "请输入搜索内容");
        kw = kw.trim();
        hot.merge(kw, 1, Integer::sum);
        List<Object> list = new ArrayList<>();
        String k = kw.toLowerCase(Locale.ROOT);
        for (Book b : sorted(Comparator.comparingInt((Book b) -> -clicks(b, 3))))
            if (b.name.toLowerCase(Locale.ROOT).contains(k) || b.author.toLowerCase(Locale.ROOT).contains(k)) list.add(commonBook(b));
        return list.isEmpty() ? fail(BAD, "没有找到与“" + kw + "”相关的书籍") : ok(whole(list));
    }

    // ---- book detail, chapters, comments, rewards, orders ----
    Map<String, Object> bookDetail(Params p) {
        Book b = book(p);
        if (b == null) return noBook();
        b.views++;
        List<Object> fans = new ArrayList<>();
        for (Object[] f : fans(b)) {
            User u = (User) f[0];
            if (fans.size() < 3) fans.add(m("user_image", url(u.user_image), "nick_name", u.nick_name, "score", String.valueOf(f[1])));
        }
        List<Object> similar = new ArrayList<>();
        for (Book o : sorted(Comparator.comparing((Book o) -> o.category != b.category).thenComparing(o -> -clicks(o, 3))))
            if (o != b && similar.size() < 3) similar.add(commonBook(o));
        List<Object> latest = new ArrayList<>();
        int count = 0;
        for (Comment c : newestFirst(comments)) {
            if (c.book != b) continue;
            if (count++ < 2) latest.add(commentInfo(c));
        }
        return ok(m("data", bookInfo(b, user(p)), "bookfans", fans,
                "similar_books", m("type_name", catName(b), "list", similar),
                "comment", m("count", String.valueOf(count), "list", latest)));
    }
    /**
     * Chapter list in reading order ("order" 0 reverses it). With page_now: that page (page_size, default 10;
     * page_now -1 = the page holding min_chapter_id). Without: the chapters from min_chapter_id on
     * (down_flag 1 the next 50, 2 all after it, 3 the whole book), as the cache download asks.
     */
    Map<String, Object> chapterList(Params p) {
        Book b = book(p);
        if (b == null) return noBook();
        User u = user(p);
        List<Chapter> all = new ArrayList<>(b.chapters);
        if ("0".equals(p.get("order"))) Collections.reverse(all);
        List<Chapter> part;
        int page = 0, pages;
        Chapter at = chapter(b, p.i("min_chapter_id", 0));
        if (p.has("page_now")) {
            int size = Math.max(1, p.i("page_size", 10));
            page = p.i("page_now", 1);
            if (page == -1) page = Math.max(0, all.indexOf(at)) / size + 1;
            pages = (all.size() + size - 1) / size;
            part = slice(all, page, size);
        } else {
            String flag = p.get("down_flag");
            part = all.subList("3".equals(flag) || at == null ? 0 : all.indexOf(at), all.size());
            if ("1".equals(flag) && part.size() > 50) part = part.subList(0, 50);
            pages = part.isEmpty() ? 0 : 1;
        }
        List<Object> data = new ArrayList<>();
        for (Chapter c : part) data.add(chapterInfo(c, readable(u, c) ? 0 : 1, false));
        return ok(m("data", data, "totalpage", pages, "totalcount", String.valueOf(all.size()),
                "minpage", String.valueOf(page), "maxpage", String.valueOf(page), "usermoney", u == null ? "0" : String.valueOf(u.money)));
    }
    /**
     * is_buy asked: 0 read, 1 buy and switch auto-buy on, 2 buy once. Answered: 0 readable (with the text),
     * 1 purchase needed, 2 balance too low. A VIP chapter reads free while the book's free window is open;
     * with auto-buy on ("0") a plain read buys it when the balance covers the price.
     */
    Map<String, Object> chapterContent(Params p) {
        Book b = book(p);
        if (b == null) return noBook();
        Chapter c = chapter(b, p.i("chapter_id", 0));
        if (c == null) return fail(BAD, "章节不存在");
        User u = user(p);
        int ask = p.i("is_buy", 0), state;
        if (readable(u, c)) {
            state = 0;
        } else if (u != null && (ask == 1 || ask == 2 || "0".equals(u.autobuy.get(b.id)))) {
            if (u.money < c.price) {
                state = 2;
            } else {
                u.money -= c.price;
                buy(u, c, System.currentTimeMillis());
                if (ask == 1) u.autobuy.put(b.id, "0");
                state = 0;
            }
        } else {
            state = 1;
        }
        if (state == 0 && u != null && !u.records.containsKey(b.id)) record(u, c);
        return ok(m("data", Collections.singletonList(chapterInfo(c, state, state == 0)), "totalpage", 1));
    }
    Map<String, Object> commentInfo(Comment c) {
        return m("comment_id", String.valueOf(c.id), "nick_name", c.user.nick_name, "user_image", url(c.user.user_image),
                "title", "", "content", c.content, "clicks", "0", "replys", String.valueOf(c.replys), "support", "0",
                "opposition", "0", "create_date", fmt(c.time), "user_id", c.user.user_id, "vip_flag", "false");
    }
    Map<String, Object> bookComments(Params p) {
        Book b = book(p);
        if (b == null) return noBook();
        List<Object> list = new ArrayList<>();
        for (Comment c : newestFirst(comments)) if (c.book == b) list.add(commentInfo(c));
        return ok(page(list, p, 10));
    }
    Map<String, Object> addComment(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        Book b = book(p);
        if (b == null) return noBook();
        if (blank(p.get("content"))) return fail(BAD, "评论内容不能为空");
        for (Comment c : comments) if (String.valueOf(c.id).equals(p.get("fid"))) c.replys++;
        Comment c = comment(u, b, p.get("content").trim(), System.currentTimeMillis());
        return ok(m("comment_id", String.valueOf(c.id)));
    }
    Map<String, Object> moreRewards(Params p) {
        Book b = book(p);
        if (b == null) return noBook();
        List<Object> list = new ArrayList<>();
        for (Reward r : newestFirst(rewards))
            if (r.book == b) list.add(m("user_name", r.user.nick_name, "user_image", url(r.user.user_image), "amount", String.valueOf(r.amount)));
        return ok(page(list, p, 10));
    }
    Map<String, Object> bookFans(Params p) {
        Book b = book(p);
        if (b == null) return noBook();
        List<Object> list = new ArrayList<>();
        for (Object[] f : fans(b)) {
            User u = (User) f[0];
            list.add(m("nick_name", u.nick_name, "user_image", url(u.user_image), "amount", String.valueOf(f[1])));
        }
        return ok(whole(list));
    }
    Map<String, Object> doReward(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        Book b = book(p);
        if (b == null) return noBook();
        int money = p.i("money", 0);
        if (money <= 0) return fail(BAD, "打赏金额无效");
        if (u.money < money) return fail(LOW_BALANCE, "余额不足，请充值");
        u.money -= money;
        reward(u, b, money, System.currentTimeMillis());
        return ok(m("usermoney", String.valueOf(u.money)));
    }
    /** type 1: the user's chapter purchases of the book; type 2: the user's rewards to it. */
    Map<String, Object> subscribeDetails(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        Book b = book(p);
        if (b == null) return noBook();
        List<Object> list = new ArrayList<>();
        if ("2".equals(p.get("type"))) {
            for (Reward r : newestFirst(rewards))
                if (r.user == u && r.book == b) list.add(m("amount", String.valueOf(r.amount), "price", String.valueOf(r.amount),
                        "book_name", b.name, "chapter_name", "", "submit_time", fmt(r.time)));
        } else {
            for (Purchase x : newestFirst(purchases))
                if (x.user == u && x.chapter.book == b) list.add(m("amount", String.valueOf(x.price), "price", String.valueOf(x.price),
                        "book_name", b.name, "chapter_name", x.chapter.name, "submit_time", fmt(x.time)));
        }
        return ok(page(list, p, 10));
    }
    /** type 1: books the user bought chapters of; type 2: books the user rewarded; latest first. */
    Map<String, Object> subscribeBooks(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        Map<Book, Long> latest = new LinkedHashMap<>();
        if ("2".equals(p.get("type"))) {
            for (Reward r : newestFirst(rewards)) if (r.user == u) latest.putIfAbsent(r.book, r.time);
        } else {
            for (Purchase x : newestFirst(purchases)) if (x.user == u) latest.putIfAbsent(x.chapter.book, x.time);
        }
        List<Object> list = new ArrayList<>();
        for (Map.Entry<Book, Long> e : latest.entrySet()) {
            Book b = e.getKey();
            list.add(m("book_id", String.valueOf(b.id), "book_name", b.name, "author_name", b.author,
                    "submit_time", fmt(e.getValue()), "cover_url", cover(b)));
        }
        return ok(page(list, p, 10));
    }
    Map<String, Object> autoBuy(Params p, boolean set) {
        User u = user(p);
        if (u == null) return noUser();
        Book b = book(p);
        if (b == null) return noBook();
        if (set) {
            String flag = p.get("buy_flag");
            if (!"0".equals(flag) && !"1".equals(flag)) return fail(BAD, "参数错误");
            u.autobuy.put(b.id, flag);
        }
        return ok(m("buy_flag", u.autobuy.getOrDefault(b.id, "1")));
    }

    // ---- recharge ----
    PayType payType(String type) {
        for (PayType t : d.recharge_types) if (t.pay_type.equals(type)) return t;
        return null;
    }
    Map<String, Object> rechargeTypes(Params p) {
        List<Object> list = new ArrayList<>();
        for (PayType t : d.recharge_types)
            list.add(m("pay_type", t.pay_type, "pay_name", t.pay_name, "pay_tips", t.pay_tips,
                    "icon_url", url("img/pay_" + t.pay_type + ".png"), "status", t.status));
        return ok(whole(list));
    }
    Map<String, Object> rechargeExchange(Params p) {
        PayType t = payType(p.get("pay_type"));
        if (t == null) return fail(BAD, "不支持的充值方式");
        List<Object> list = new ArrayList<>();
        for (Map<String, String> a : t.amounts)
            list.add(m("pay_type", t.pay_type, "pay_money", a.get("pay_money"), "give_money", a.get("give_money"), "exchange_rate", t.exchange_rate));
        Map<String, Object> content = whole(list);
        content.put("comments", d.recharge_comments);
        return ok(content);
    }
    Map<String, Object> userMoney(Params p) {
        User u = user(p);
        return u == null ? noUser() : ok(m("usermoney", String.valueOf(u.money)));
    }
    /** Records an unpaid order; the answer carries both the Alipay order string and the WeChat pay fields. */
    Map<String, Object> rechargeOrder(Params p) {
        User u = user(p);
        if (u == null) return noUser();
        PayType t = payType(p.get("pay_type"));
        if (t == null) return fail(BAD, "不支持的充值方式");
        Map<String, String> amount = null;
        for (Map<String, String> a : t.amounts) if (a.get("pay_money").equals(p.get("pay_money"))) amount = a;
        if (amount == null) return fail(BAD, "充值金额无效");
        int coins = Integer.parseInt(amount.get("pay_money")) * Integer.parseInt(t.exchange_rate) + Integer.parseInt(amount.get("give_money"));
        String id = "SR" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()) + String.format(Locale.ROOT, "%04d", orders.size() + 1);
        orders.add(m("order_id", id, "user_id", u.user_id, "pay_type", t.pay_type, "pay_money", amount.get("pay_money"),
                "coins", coins, "rtype", p.get("rtype"), "status", "unpaid", "time", fmt(System.currentTimeMillis())));
        String str = "out_trade_no=\"" + id + "\"&subject=\"阅读币" + coins + "\"&total_fee=\"" + amount.get("pay_money")
                + "\"&notify_url=\"" + url("newclient/recharge_notify") + "\"";
        String sign = md5(str.getBytes(StandardCharsets.UTF_8));
        return ok(m("data", m("order_id", id, "str", str, "sign", sign, "payinfo", m("customerid", u.user_id,
                "notice_url", url("newclient/recharge_notify"), "sign", sign, "money", amount.get("pay_money")))));
    }

    // ---- update and tasks ----
    static byte[] apk() {
        byte[] bytes = new byte[64 * 1024];
        Arrays.fill(bytes, (byte) 0x5a);
        return bytes;
    }
    Map<String, Object> versionUpdate(Params p) {
        Map<String, String> v = d.version;
        if (v == null || p.i("version_code", -1) >= Integer.parseInt(v.get("version_code"))) return fail(BAD, "已是最新版本");
        return ok(m("id", v.get("id"), "channel_id", v.get("channel_id"), "update_code", v.get("update_code"),
                "update_log", v.get("update_log"), "version_code", v.get("version_code"), "version_name", v.get("version_name"),
                "down_url", url("download/" + v.get("file")), "md5_sign", md5(apk()), "submit_time", v.get("submit_time")));
    }
    /** A task (share, read) pays its coins once per user and day. */
    Map<String, Object> task(Params p, String name) {
        User u = user(p);
        if (u == null) return noUser();
        String today = fmt(System.currentTimeMillis()).substring(0, 10);
        if (today.equals(u.tasks.get(name))) return fail(BAD, "今日任务已完成");
        u.tasks.put(name, today);
        int coins = d.tasks.get(name);
        u.money += coins;
        return ok(m("reward", String.valueOf(coins), "usermoney", String.valueOf(u.money)));
    }

    /** {width, height, rgb} of a placeholder image, or null when the name is unknown. */
    int[] image(String name) {
        String[] parts = name.split("_", 2);
        if (parts.length < 2) return null;
        String key = parts[1];
        try {
            switch (parts[0]) {
                case "cover": {
                    Book b = books.get(Integer.parseInt(key));
                    return b == null ? null : new int[]{120, 160, Integer.parseInt(b.color.substring(1), 16)};
                }
                case "banner": {
                    Banner bn = d.banners.get(Integer.parseInt(key) - 1);
                    String color = bn.color != null ? bn.color : books.get(bn.book_id).color;
                    return new int[]{360, 150, Integer.parseInt(color.substring(1), 16)};
                }
                case "user":
                    return users.containsKey(key) ? new int[]{64, 64, 0x406080 | (key.hashCode() & 0x3f3f3f)} : null;
                case "pay": {
                    PayType t = payType(key);
                    return t == null ? null : new int[]{48, 48, Integer.parseInt(t.color.substring(1), 16)};
                }
                default:
                    return null;
            }
        } catch (RuntimeException e) {
            return null;
        }
    }
}
