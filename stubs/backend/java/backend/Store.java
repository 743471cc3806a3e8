// Backend stand-in for the app's server (not the real server): the in-memory records, loaded from /backend/seed.json,
// kept (and changed by the services) for as long as the backend runs, plus the period helpers of the reports.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class Store {

    public static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    public static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---------------------------------------------------------------- records

    public static class Org {
        public String code;
        public int type;            // 1 single store, 2 chain organisation
        public String title, telephone, address, remark;
        public String logo;         // Base64 PNG (no data-URI prefix)
        public List<String> members = new ArrayList<>();
    }

    public static class Power {
        public int id;
        public String title, desc;
        public int color;
    }

    public static class Role {
        public String id;
        public String rolename;
        public List<Integer> powers = new ArrayList<>();   // granted power ids, kept in power order
    }

    public static class User {
        public int id;
        public String username, password;
        public int loginType;       // 1 single store, 2 chain organisation
        public String org;          // Org.code
        public String roleId;
        public int isManager;
        public String realname, phone, birthday;
        public int gender;          // 1069 女, 1070 男, 1071 未知 (the codes Ass_User.Update sends)
        public String photoFile;    // name of an uploaded file (Store.files), null = default avatar
        public int isNotice;
        public Map<Integer, Push> push = new LinkedHashMap<>();
    }

    public static class Push {
        public int type, isPush, needValue;
        public String pushValue;
    }

    public static class Customer {
        public int id;
        public String name;
        public LocalDate created;   // the day the member joined
    }

    public static class Category {
        public String key, name;    // key = the fee series of Wap_Report.SaleDetailchange
        public List<String> items = new ArrayList<>();
        public int base, step;
    }

    public static class Sale {
        public String category;     // goods_fee | vaccine_fee | medical_fee | consum_fee | other
        public String item;
        public int doctor;          // user id
        public int customer;        // customer id
        public BigDecimal amount;
        public LocalDateTime time;
        public int operator;        // user id
    }

    public static class Appointment {
        public LocalDateTime time;
    }

    public static class ExpendType {
        public int id;
        public String value;
    }

    public static class Expenditure {
        public int id;
        public int type;            // 1 normal, 2 fixed
        public int expendType;      // ExpendType.id
        public String title, desc;
        public BigDecimal amount;
        public LocalDateTime time;
    }

    public static class WorkType {
        public int id;
        public String name;
        public int color;
    }

    public static class WorkLog {
        public int userId, workTypeId, count;
        public LocalDateTime time;
        public String content;
    }

    public static class Teegon {
        public String org, userId, deviceNumber;
        public long expiresIn;
        public String accessToken;
        public long created;        // epoch seconds
    }

    public static class Version {
        public String version, feature, file;
        public int type;            // 202 forced, 201 optional
    }

    public static class FileData {
        public String name, contentType;
        public byte[] bytes;
    }

    // ---------------------------------------------------------------- state

    /** The day the backend started: seed dates (days_ago) count back from it. */
    public final LocalDate base = LocalDate.now();

    public final Map<String, Org> orgs = new LinkedHashMap<>();
    public final List<Power> powers = new ArrayList<>();
    public final Map<String, Role> roles = new LinkedHashMap<>();
    public final List<User> users = new ArrayList<>();
    public final List<Customer> customers = new ArrayList<>();
    public final List<Category> categories = new ArrayList<>();
    public String groomingItem;
    public final List<Sale> sales = new ArrayList<>();
    public final List<Appointment> appointments = new ArrayList<>();
    public final List<ExpendType> expendTypes = new ArrayList<>();
    public final List<Expenditure> expenditures = new ArrayList<>();
    public final List<WorkType> workTypes = new ArrayList<>();
    /** user id -> (work type id -> daily count) */
    public final Map<Integer, Map<Integer, Integer>> workTargets = new LinkedHashMap<>();
    public final List<WorkLog> workLogs = new ArrayList<>();
    public final List<Teegon> teegons = new ArrayList<>();
    public final List<Version> versions = new ArrayList<>();
    /** files served at /files/<name> (uploads, icons, QR images) and /download/<name> (app packages) */
    public final Map<String, FileData> files = new HashMap<>();
    public final Map<String, FileData> downloads = new HashMap<>();
    /** login token -> user id */
    public final Map<String, Integer> tokens = new HashMap<>();
    /** mobile -> last captcha sent */
    public final Map<String, String> captchas = new HashMap<>();
    public String defaultAvatar;

    private final SecureRandom random = new SecureRandom();
    private int nextId = 1;

    public Store() {
        JsonObject seed;
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in == null) {
                throw new IllegalStateException("/backend/seed.json is not on the class path");
            }
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        load(seed);
    }

    private void load(JsonObject s) {
        for (JsonElement e : s.getAsJsonArray("orgs")) {
            JsonObject o = e.getAsJsonObject();
            Org org = new Org();
            org.code = str(o, "code");
            org.type = o.get("type").getAsInt();
            org.title = str(o, "title");
            org.telephone = str(o, "telephone");
            org.address = str(o, "address");
            org.remark = str(o, "remark");
            org.logo = str(o, "logo");
            if (o.has("members")) {
                for (JsonElement m : o.getAsJsonArray("members")) {
                    org.members.add(m.getAsString());
                }
            }
            orgs.put(org.code, org);
        }
        defaultAvatar = str(s, "default_avatar");
        for (JsonElement e : s.getAsJsonArray("powers")) {
            JsonObject o = e.getAsJsonObject();
            Power p = new Power();
            p.id = o.get("power_id").getAsInt();
            p.title = str(o, "title");
            p.desc = str(o, "desc");
            p.color = Integer.parseInt(str(o, "color").substring(1), 16);
            powers.add(p);
            putFile("power-" + p.id + ".png", "image/png", solidPng(p.color));
        }
        for (JsonElement e : s.getAsJsonArray("roles")) {
            JsonObject o = e.getAsJsonObject();
            Role r = new Role();
            r.id = str(o, "id");
            r.rolename = str(o, "rolename");
            for (JsonElement p : o.getAsJsonArray("powers")) {
                r.powers.add(p.getAsInt());
            }
            roles.put(r.id, r);
        }
        JsonObject notice = s.getAsJsonObject("notice_default");
        for (JsonElement e : s.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = o.get("id").getAsInt();
            u.username = str(o, "username");
            u.password = str(o, "password");
            u.loginType = o.get("login_type").getAsInt();
            u.org = str(o, "org");
            u.roleId = str(o, "role_id");
            u.isManager = o.get("is_manager").getAsInt();
            u.realname = str(o, "realname");
            u.phone = str(o, "phone");
            u.gender = o.get("gender").getAsInt();
            u.birthday = str(o, "birthday");
            u.isNotice = notice.get("is_notice").getAsInt();
            for (JsonElement pe : notice.getAsJsonArray("push")) {
                JsonObject po = pe.getAsJsonObject();
                Push p = new Push();
                p.type = po.get("type").getAsInt();
                p.isPush = po.get("is_push").getAsInt();
                p.pushValue = str(po, "push_value");
                p.needValue = po.get("need_value").getAsInt();
                u.push.put(p.type, p);
            }
            users.add(u);
        }
        for (JsonElement e : s.getAsJsonArray("customers")) {
            JsonObject o = e.getAsJsonObject();
            addCustomer(str(o, "name"), base.minusDays(o.get("days_ago").getAsInt()));
        }
        generateSales(s.getAsJsonObject("sales_rule"));
        for (JsonElement e : s.getAsJsonArray("extra_sales")) {
            JsonObject o = e.getAsJsonObject();
            Sale sale = new Sale();
            sale.category = str(o, "category");
            sale.item = str(o, "item");
            sale.amount = new BigDecimal(str(o, "amount"));
            sale.doctor = o.get("doctor").getAsInt();
            sale.customer = customerByName(str(o, "customer")).id;
            sale.operator = o.get("operator").getAsInt();
            sale.time = at(o);
            sales.add(sale);
        }
        Collections.sort(sales, (a, b) -> a.time.compareTo(b.time));
        for (JsonElement e : s.getAsJsonArray("appointments")) {
            JsonObject o = e.getAsJsonObject();
            Appointment a = new Appointment();
            a.time = at(o);
            appointments.add(a);
        }
        for (JsonElement e : s.getAsJsonArray("expend_types")) {
            JsonObject o = e.getAsJsonObject();
            ExpendType t = new ExpendType();
            t.id = o.get("id").getAsInt();
            t.value = str(o, "value");
            expendTypes.add(t);
        }
        for (JsonElement e : s.getAsJsonArray("expenditures")) {
            JsonObject o = e.getAsJsonObject();
            addExpenditure(o.get("type").getAsInt(), o.get("expend_type").getAsInt(), str(o, "title"),
                    new BigDecimal(str(o, "amount")), str(o, "desc"), at(o));
        }
        for (JsonElement e : s.getAsJsonArray("fixed_monthly")) {
            JsonObject o = e.getAsJsonObject();
            LocalTime t = LocalTime.parse(str(o, "time"));
            for (int m = o.get("months").getAsInt() - 1; m >= 0; m--) {
                LocalDate d = base.minusMonths(m).withDayOfMonth(o.get("day").getAsInt());
                addExpenditure(2, o.get("expend_type").getAsInt(), str(o, "title"), new BigDecimal(str(o, "amount")),
                        str(o, "desc"), d.atTime(t));
            }
        }
        for (JsonElement e : s.getAsJsonArray("work_types")) {
            JsonObject o = e.getAsJsonObject();
            WorkType w = new WorkType();
            w.id = o.get("id").getAsInt();
            w.name = str(o, "name");
            w.color = Integer.parseInt(str(o, "color").substring(1), 16);
            workTypes.add(w);
        }
        for (JsonElement e : s.getAsJsonArray("work_targets")) {
            JsonObject o = e.getAsJsonObject();
            setWorkTarget(o.get("user_id").getAsInt(), o.get("work_type_id").getAsInt(), o.get("value").getAsInt());
        }
        for (JsonElement e : s.getAsJsonArray("work_logs")) {
            JsonObject o = e.getAsJsonObject();
            WorkLog w = new WorkLog();
            w.userId = o.get("user_id").getAsInt();
            w.workTypeId = o.get("work_type_id").getAsInt();
            w.count = o.get("count").getAsInt();
            w.content = str(o, "content");
            w.time = at(o);
            workLogs.add(w);
        }
        for (JsonElement e : s.getAsJsonArray("teegon")) {
            JsonObject o = e.getAsJsonObject();
            Teegon t = new Teegon();
            t.org = str(o, "org");
            t.userId = str(o, "user_id");
            t.deviceNumber = str(o, "device_number");
            t.expiresIn = o.get("expires_in").getAsLong();
            teegons.add(t);
        }
    }

    /**
     * Sales of the last `days` days, deterministic: day d (days ago) has per_day_min + (7d+3) mod (max-min+1) sales,
     * the i-th at open + i*step_minutes (+ 10 min per d mod 4); category (d+i) mod 5, item (d+2i) mod 3,
     * amount base + step*((13d+7i) mod 10) (+0.50 for odd i); every new_customer_every days the first sale brings a new member.
     */
    private void generateSales(JsonObject r) {
        for (JsonElement e : r.getAsJsonArray("categories")) {
            JsonObject o = e.getAsJsonObject();
            Category c = new Category();
            c.key = str(o, "key");
            c.name = str(o, "name");
            for (JsonElement i : o.getAsJsonArray("items")) {
                c.items.add(i.getAsString());
            }
            c.base = o.get("base").getAsInt();
            c.step = o.get("step").getAsInt();
            categories.add(c);
        }
        groomingItem = str(r, "grooming_item");
        int days = r.get("days").getAsInt();
        int min = r.get("per_day_min").getAsInt();
        int max = r.get("per_day_max").getAsInt();
        LocalTime open = LocalTime.parse(str(r, "open"));
        int stepMinutes = r.get("step_minutes").getAsInt();
        int newEvery = r.get("new_customer_every").getAsInt();
        List<Integer> doctors = ints(r.getAsJsonArray("doctors"));
        List<Integer> operators = ints(r.getAsJsonArray("operators"));
        int seedCustomers = customers.size();
        for (int d = days - 1; d >= 0; d--) {
            LocalDate day = base.minusDays(d);
            int n = min + (7 * d + 3) % (max - min + 1);
            for (int i = 0; i < n; i++) {
                Category c = categories.get((d + i) % categories.size());
                Sale s = new Sale();
                s.category = c.key;
                s.item = c.items.get((d + 2 * i) % c.items.size());
                s.amount = BigDecimal.valueOf(c.base + c.step * ((13 * d + 7 * i) % 10)).add(
                        i % 2 == 1 ? new BigDecimal("0.50") : BigDecimal.ZERO).setScale(2, RoundingMode.HALF_UP);
                s.time = day.atTime(open.plusMinutes((long) i * stepMinutes + (d % 4) * 10));
                s.doctor = doctors.get((d + i) % doctors.size());
                s.operator = operators.get((d + i) % operators.size());
                if (i == 0 && d % newEvery == 0) {
                    s.customer = addCustomer(String.format("会员%03d", customers.size() - seedCustomers + 1), day).id;
                } else {
                    s.customer = customers.get((3 * d + 5 * i) % customers.size()).id;
                }
                sales.add(s);
            }
        }
    }

    // ---------------------------------------------------------------- look-ups and changes

    public synchronized Customer addCustomer(String name, LocalDate created) {
        Customer c = new Customer();
        c.id = customers.size() + 1;
        c.name = name;
        c.created = created;
        customers.add(c);
        return c;
    }

    public Customer customer(int id) {
        return customers.get(id - 1);
    }

    public Customer customerByName(String name) {
        for (Customer c : customers) {
            if (c.name.equals(name)) {
                return c;
            }
        }
        throw new IllegalStateException("seed: unknown customer " + name);
    }

    public User user(int id) {
        for (User u : users) {
            if (u.id == id) {
                return u;
            }
        }
        return null;
    }

    public ExpendType expendType(int id) {
        for (ExpendType t : expendTypes) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** The single store whose records these are (the user's store; a chain user gets the chain's first member store). */
    public Org storeOf(User u) {
        Org o = orgs.get(u.org);
        if (o.type == 2 && !o.members.isEmpty()) {
            return orgs.get(o.members.get(0));
        }
        return o;
    }

    /** Users of a single store (the staff), in seed order. */
    public List<User> staffOf(String orgCode) {
        List<User> list = new ArrayList<>();
        for (User u : users) {
            if (u.org.equals(orgCode)) {
                list.add(u);
            }
        }
        return list;
    }

    public Expenditure expenditure(int id) {
        for (Expenditure e : expenditures) {
            if (e.id == id) {
                return e;
            }
        }
        return null;
    }

    public synchronized Expenditure addExpenditure(int type, int expendType, String title, BigDecimal amount, String desc,
                                                   LocalDateTime time) {
        Expenditure e = new Expenditure();
        e.id = nextId++;
        e.type = type;
        e.expendType = expendType;
        e.title = title;
        e.amount = amount;
        e.desc = desc;
        e.time = time;
        expenditures.add(e);
        return e;
    }

    public void setWorkTarget(int userId, int workTypeId, int value) {
        Map<Integer, Integer> m = workTargets.get(userId);
        if (m == null) {
            m = new LinkedHashMap<>();
            workTargets.put(userId, m);
        }
        m.put(workTypeId, value);
    }

    public Map<Integer, Integer> workTargets(int userId) {
        Map<Integer, Integer> m = workTargets.get(userId);
        return m == null ? Collections.<Integer, Integer>emptyMap() : m;
    }

    public WorkType workType(int id) {
        for (WorkType w : workTypes) {
            if (w.id == id) {
                return w;
            }
        }
        return null;
    }

    /**
     * Publishes an app version, file "zentavia-<version>.apk" (none at the start: the app's "1.0.0" is current; a newer
     * one makes Ass_Basic.initApp offer the upgrade).
     */
    public synchronized Version addVersion(String version, int type, String feature) {
        Version v = new Version();
        v.version = version;
        v.type = type;
        v.feature = feature;
        v.file = "zentavia-" + version + ".apk";
        versions.add(v);
        FileData f = new FileData();
        f.name = v.file;
        f.contentType = "application/vnd.android.package-archive";
        f.bytes = ("zentavia app package " + version + " (backend stand-in download)\n").getBytes(StandardCharsets.UTF_8);
        downloads.put(v.file, f);
        return v;
    }

    /** The newest version above the given one, or null. */
    public Version newerVersion(String current) {
        Version best = null;
        for (Version v : versions) {
            if (compareVersions(v.version, current) > 0 && (best == null || compareVersions(v.version, best.version) > 0)) {
                best = v;
            }
        }
        return best;
    }

    /** Compares "1.2.0"-style versions part by part. */
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    public synchronized String newToken(User u) {
        String t = randomHex(16);
        tokens.put(t, u.id);
        return t;
    }

    public User userByToken(String token) {
        Integer id = tokens.get(token);
        return id == null ? null : user(id);
    }

    public String randomHex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    /** A fresh 6-digit captcha for the mobile number, kept until checked. */
    public synchronized String newCaptcha(String mobile) {
        String code = String.format("%06d", random.nextInt(1000000));
        captchas.put(mobile, code);
        return code;
    }

    /** The last captcha "sent" to the mobile number (null if none). */
    public synchronized String lastCaptcha(String mobile) {
        return captchas.get(mobile);
    }

    public synchronized FileData putFile(String name, String contentType, byte[] bytes) {
        FileData f = new FileData();
        f.name = name;
        f.contentType = contentType;
        f.bytes = bytes;
        files.put(name, f);
        return f;
    }

    /** The user's picture as a data URI: the uploaded file if any, else the seed's default avatar. */
    public String photoDataUri(User u) {
        FileData f = u.photoFile == null ? null : files.get(u.photoFile);
        if (f == null) {
            return "data:image/png;base64," + defaultAvatar;
        }
        return "data:" + f.contentType + ";base64," + Base64.getEncoder().encodeToString(f.bytes);
    }

    // ---------------------------------------------------------------- images

    /** A 32x32 PNG of one colour (placeholder art for icons). */
    public static byte[] solidPng(int rgb) {
        BufferedImage img = new BufferedImage(32, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 32; y++) {
            for (int x = 0; x < 32; x++) {
                img.setRGB(x, y, rgb);
            }
        }
        return pngBytes(img);
    }

    /** A black and white 25x25 block pattern drawn from the text's hash, scaled up 8 times (the QR image stand-in). */
    public static byte[] patternPng(String text) {
        int n = 25, scale = 8;
        BufferedImage img = new BufferedImage(n * scale, n * scale, BufferedImage.TYPE_INT_RGB);
        long h = 1125899906842597L;
        for (char c : text.toCharArray()) {
            h = 31 * h + c;
        }
        java.util.Random r = new java.util.Random(h);
        for (int y = 0; y < n; y++) {
            for (int x = 0; x < n; x++) {
                boolean finder = (x < 7 || x >= n - 7) && y < 7 || x < 7 && y >= n - 7;
                boolean black = finder ? (Math.max(Math.abs(x % (n - 7) - 3), Math.abs(y % (n - 7) - 3)) != 2)
                        : r.nextBoolean();
                for (int dy = 0; dy < scale; dy++) {
                    for (int dx = 0; dx < scale; dx++) {
                        img.setRGB(x * scale + dx, y * scale + dy, black ? 0x000000 : 0xFFFFFF);
                    }
                }
            }
        }
        return pngBytes(img);
    }

    public static String pngDataUri(byte[] png) {
        return "data:image/png;base64," + Base64.getEncoder().encodeToString(png);
    }

    private static byte[] pngBytes(BufferedImage img) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- periods (for the report services)

    /** Today, by the clock (the seed's relative dates count from {@link #base}). */
    public LocalDate today() {
        return LocalDate.now();
    }

    /** A span of whole days, both ends included. kind: "day", "week" (Monday to Sunday), "month" or "range". */
    public static final class Period {
        public final String kind;
        public final LocalDate start, end;

        public Period(String kind, LocalDate start, LocalDate end) {
            this.kind = kind;
            this.start = start;
            this.end = end;
        }

        public boolean contains(LocalDate d) {
            return !d.isBefore(start) && !d.isAfter(end);
        }

        public boolean contains(LocalDateTime t) {
            return contains(t.toLocalDate());
        }

        public int length() {
            return (int) (end.toEpochDay() - start.toEpochDay()) + 1;
        }

        /** The period just before (环比): previous day / week / month, or the same number of days before a range. */
        public Period previous() {
            switch (kind) {
                case "day": return day(start.minusDays(1));
                case "week": return week(start.minusWeeks(1));
                case "month": return month(start.minusMonths(1));
                default: return range(start.minusDays(length()), start.minusDays(1));
            }
        }

        /** The same period a year before (同比). */
        public Period yearBefore() {
            switch (kind) {
                case "day": return day(start.minusYears(1));
                case "week": return week(start.minusYears(1));
                case "month": return month(start.minusYears(1));
                default: return range(start.minusYears(1), end.minusYears(1));
            }
        }

        /** n periods ending with this one, oldest first (e.g. the last 7 days or 12 months for a chart). */
        public List<Period> back(int n) {
            List<Period> list = new ArrayList<>();
            Period p = this;
            for (int i = 0; i < n; i++) {
                list.add(0, p);
                p = p.previous();
            }
            return list;
        }

        /** Each day of the period, as a day period. */
        public List<Period> days() {
            List<Period> list = new ArrayList<>();
            for (LocalDate d = start; !d.isAfter(end); d = d.plusDays(1)) {
                list.add(day(d));
            }
            return list;
        }

        /** "2024-05-06", "2024-05" for a month, "2024-05-06~2024-05-12" otherwise. */
        public String label() {
            if ("day".equals(kind)) {
                return start.format(DATE);
            }
            if ("month".equals(kind)) {
                return start.format(DateTimeFormatter.ofPattern("yyyy-MM"));
            }
            return start.format(DATE) + "~" + end.format(DATE);
        }

        @Override
        public boolean equals(Object o) {
            return o instanceof Period && ((Period) o).start.equals(start) && ((Period) o).end.equals(end);
        }

        @Override
        public int hashCode() {
            return start.hashCode() * 31 + end.hashCode();
        }
    }

    public static Period day(LocalDate d) {
        return new Period("day", d, d);
    }

    public static Period week(LocalDate d) {
        LocalDate monday = d.minusDays(d.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue());
        return new Period("week", monday, monday.plusDays(6));
    }

    public static Period month(LocalDate d) {
        LocalDate first = d.withDayOfMonth(1);
        return new Period("month", first, first.plusMonths(1).minusDays(1));
    }

    public static Period range(LocalDate start, LocalDate end) {
        return end.isBefore(start) ? new Period("range", end, start) : new Period("range", start, end);
    }

    /** The period of the app's `type` that holds the day d: "1" day, "2" week, "3" month (anything else: day). */
    public Period current(String type, LocalDate d) {
        if ("2".equals(type)) {
            return week(d);
        }
        if ("3".equals(type)) {
            return month(d);
        }
        return day(d);
    }

    /**
     * The period a report call asks for: the custom range when `start` is given (with `end`, the param the screen
     * sends the end in: end_date or date; a missing end means the start day alone), else the period of `type` that
     * holds `day` (the screen's date; today when none is sent). Dates come as the screens send them, "yyyy-MM-dd".
     */
    public Period requested(String type, String start, String end, String day) {
        if (start != null && !start.isEmpty()) {
            LocalDate s = LocalDate.parse(start);
            return range(s, end == null || end.isEmpty() ? s : LocalDate.parse(end));
        }
        return current(type, day == null || day.isEmpty() ? today() : LocalDate.parse(day));
    }

    /** Sales of the period, oldest first. */
    public List<Sale> salesIn(Period p) {
        List<Sale> list = new ArrayList<>();
        for (Sale s : sales) {
            if (p.contains(s.time)) {
                list.add(s);
            }
        }
        return list;
    }

    public BigDecimal salesTotal(Period p) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (Sale s : sales) {
            if (p.contains(s.time)) {
                t = t.add(s.amount);
            }
        }
        return t;
    }

    /** Expenditures of the period (both kinds). */
    public List<Expenditure> expendituresIn(Period p) {
        List<Expenditure> list = new ArrayList<>();
        for (Expenditure e : expenditures) {
            if (p.contains(e.time)) {
                list.add(e);
            }
        }
        return list;
    }

    public BigDecimal expendituresTotal(Period p) {
        BigDecimal t = BigDecimal.ZERO.setScale(2);
        for (Expenditure e : expendituresIn(p)) {
            t = t.add(e.amount);
        }
        return t;
    }

    /** A customer is new in a period when they joined within it. */
    public boolean isNewCustomer(int customerId, Period p) {
        return p.contains(customer(customerId).created);
    }

    /** Change from base to current in percent, two decimals (null when the base is zero). */
    public static BigDecimal changePercent(BigDecimal current, BigDecimal base) {
        if (base.signum() == 0) {
            return null;
        }
        return current.subtract(base).multiply(BigDecimal.valueOf(100)).divide(base, 2, RoundingMode.HALF_UP);
    }

    /** "12.34%" for a change in percent, "" when there is none (the screens then show 暂无). */
    public static String percentText(BigDecimal pct) {
        return pct == null ? "" : pct.toPlainString() + "%";
    }

    /** The change as a number (0 when there is none). */
    public static double percentNum(BigDecimal pct) {
        return pct == null ? 0 : pct.doubleValue();
    }

    // ---------------------------------------------------------------- seed helpers

    private LocalDateTime at(JsonObject o) {
        return base.minusDays(o.get("days_ago").getAsInt()).atTime(LocalTime.parse(str(o, "time")));
    }

    private static String str(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    private static List<Integer> ints(JsonArray a) {
        List<Integer> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e.getAsInt());
        }
        return list;
    }
}
