// A stand-in for the app's RFC backend server: answers every call of com.quarovan.rfc.cloud.Service
// under /RFC/ with {"status":1|0,"msg":...,"data":...}, holding all data in memory for one run.
package rfcserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Answers the app's calls from maps held in memory under one lock, so nothing outlives the
 * process, and its login codes, member card and download are all made up locally.
 */
public class RfcServer {
    /** Field name -> type ('i' int, 'd' double, 's' String), in the order of the app's models. */
    private static final Map<String, Character> RECORD = schema(
            "i:status,id,owner", "s:recordName,created", "i:score",
            "d:income1,income2,income3,income4,expense1,expense2,expense3,expense4,expense5,expense6,expense7,expense8,expensechildren",
            "d:asset1,asset2,asset3,asset4,asset5,asset6,debt1,debt2,debt3,debt4,debt5,debt6",
            "i:goal1,goal2,goal3", "d:averagess",
            "s:notes,description1,description2,description3,summary1,summary2,summary3,summary4,summary5,summary6,summary7,summary8,summary9",
            "s:conclusion1,conclusion2,conclusion3,conclusion4,conclusion5",
            "d:utuition,gtuition,inflation,wagegrow", "i:lifeexp", "d:investreturn", "s:updated");
    private static final Map<String, Character> PERSON = schema(
            "i:record", "s:relation", "i:type", "s:name", "i:id,age", "s:job", "d:income", "i:retage",
            "d:retexpense,ssincome,ssyears", "i:grad,undergrad", "d:medfee", "i:prepyears", "s:birthyear",
            "i:gender", "s:relationtype,status,education0,education1,education2,livingFee1,livingFee2",
            "i:yearOfUndergraduate,yearOfResearch");
    private static final Map<String, Character> POLICY = schema(
            "i:id,record,insured,buyer", "s:company,policyNum,startdate", "i:policytype",
            "d:v1,v2,v3,v4,v5,v6,v7,v8,v9,v10,v11,v12");
    private static final String[] RELATIONS = {"本人", "配偶", "小孩", "长辈"};
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern PICTURE = Pattern.compile("/RFC/picture/(\\d+)\\.png");

    /** One stored entity: its typed fields plus hidden bookkeeping. */
    private static class E {
        final Map<String, Object> f = new LinkedHashMap<>();
        long seq;          // monotonic "updated" order for records
        boolean deleted;
        String token;      // users only: the current token
        E() { }
        /** With every field of the schema at 0 or empty. */
        E(Map<String, Character> schema) { schema.forEach((name, type) -> f.put(name, zero(type))); }
        int id() { return (Integer) f.get("id"); }
    }

    /** A request failure answered with status 0 and this message. */
    private static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        Fail(String msg) { super(msg); }
    }

    private final HttpServer server;
    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, E> records = new LinkedHashMap<>(), persons = new LinkedHashMap<>(), policies = new LinkedHashMap<>();
    private final Map<String, E> usersByMobile = new LinkedHashMap<>();
    private final Map<Integer, E> usersById = new LinkedHashMap<>();
    private final Map<String, String> pendingCodes = new HashMap<>(), sentCodes = new HashMap<>();
    private int recordIds, personIds, policyIds, userIds;
    private long seq;
    private String agreementContent = "隐私协议：我们仅为向您提供家庭财务规划与保险管理服务而收集必要的信息（手机号、家庭成员及财务数据），"
            + "不会向任何第三方出售或泄露您的个人信息。继续使用即表示您同意本协议。";
    private long agreementTime = System.currentTimeMillis();
    private String version = "1.0";
    private final byte[] apk = defaultApk();

    public RfcServer(int port) {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", this::handle);
        sendCode("13800000000"); // the review number, which the app logs in without an SMS request
    }

    public RfcServer start() { server.start(); return this; }

    public String url() { return "http://127.0.0.1:" + server.getAddress().getPort(); }

    public synchronized String lastCode(String mobile) { return sentCodes.get(mobile); }

    public synchronized void setVersion(String version) { this.version = version; }

    /** Publishes a new privacy agreement, updated now. */
    public synchronized void setAgreement(String content) {
        agreementContent = content;
        agreementTime = Math.max(System.currentTimeMillis(), agreementTime + 1);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            byte[] body = readAll(ex.getRequestBody());
            if (body.length > 0 && (ct == null || ct.contains("x-www-form-urlencoded")))
                parseForm(new String(body, StandardCharsets.UTF_8), p);
            String params = p.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
            System.out.println("[rfc-server] " + ex.getRequestMethod() + " " + path
                    + (params.isEmpty() ? "" : " " + (params.length() > 150 ? params.substring(0, 150) + "…" : params)));
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = host == null || host.isEmpty() ? url() : "http://" + host;

            Matcher m = PICTURE.matcher(path);
            if (m.matches()) {
                boolean known;
                synchronized (this) { known = usersById.containsKey(Integer.valueOf(m.group(1))); }
                if (known) send(ex, 200, "image/png", picture());
                else send(ex, 404, "text/plain; charset=utf-8", "no such picture".getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (path.equals("/RFC/download/rfc.apk")) {
                byte[] bytes;
                synchronized (this) { bytes = apk; }
                send(ex, 200, "application/vnd.android.package-archive", bytes);
                return;
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            try {
                Object[] r;
                synchronized (this) { r = dispatch(path, p, base); }
                if (r == null) {
                    send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
                    return;
                }
                answer.put("status", 1);
                answer.put("msg", r[0]);
                answer.put("data", r[1]);
            } catch (Exception e) {
                answer.put("status", 0);
                answer.put("msg", e instanceof Fail ? e.getMessage() : "服务器错误: " + e);
                answer.put("data", null);
            }
            send(ex, 200, "application/json; charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            System.out.println("[rfc-server] error: " + e);
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static void parseForm(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            if (pair.isEmpty()) continue;
            int i = pair.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? pair : pair.substring(0, i), "UTF-8");
            into.put(k, i < 0 ? "" : URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
    }

    /** Returns {msg, data}, or null for an unknown path. Called with the lock held. */
    private Object[] dispatch(String path, Map<String, String> p, String base) {
        switch (path) {
            case "/RFC/api/login.do": return login(p, base);
            case "/RFC/version/getVersion.do": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("version", version);
                d.put("url", base + "/RFC/download/rfc.apk");
                return ok("获取成功", d);
            }
            case "/RFC/agreement/query.do": {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("updateTime", agreementTime);
                d.put("type", 1);
                d.put("content", agreementContent);
                return ok("获取成功", d);
            }
            case "/RFC/apiRecord/add.do": {
                String name = req(p, "recordName");
                E r = newRecord(reqInt(p, "owner"), name);
                newPerson(r.id(), name, 0, null);
                return ok("添加成功", r.f);
            }
            case "/RFC/apiRecord/addRecord.do": return ok("添加成功", sample(reqInt(p, "id")).f);
            case "/RFC/apiRecord/findAll.do": {
                int owner = reqInt(p, "owner");
                String name = opt(p, "recordName");
                boolean asc = "asc".equalsIgnoreCase(opt(p, "orderStr"));
                Comparator<E> byUpdated = Comparator.comparingLong((E e) -> e.seq).thenComparingInt(E::id);
                List<E> list = records.values().stream()
                        .filter(e -> !e.deleted && owner == (Integer) e.f.get("owner"))
                        .filter(e -> name.isEmpty() || ((String) e.f.get("recordName")).contains(name))
                        .sorted(asc ? byUpdated : byUpdated.reversed()).collect(Collectors.toList());
                return ok("查询成功", page(list, p));
            }
            case "/RFC/apiRecord/update.do": {
                E r = find(records, reqInt(p, "id"), "家庭不存在");
                apply(r, RECORD, p, "id", "created", "updated");
                touch(r);
                return ok("修改成功", new ArrayList<>(Collections.singletonList(r.f)));
            }
            case "/RFC/apiRecord/del.do": {
                find(records, reqInt(p, "id"), "家庭不存在").deleted = true;
                return ok("删除成功", "删除成功");
            }
            case "/RFC/apiPerson/add.do": {
                int record = reqInt(p, "record");
                find(records, record, "家庭不存在");
                String name = opt(p, "name");
                int type = reqInt(p, "type");
                E person = newPerson(record, name, type, null);
                apply(person, PERSON, p, "id", "record", "name", "type", "status");
                if (((String) person.f.get("relation")).isEmpty()) person.f.put("relation", relation(type));
                return ok("添加成功", person.f);
            }
            case "/RFC/apiPerson/findAll.do": {
                int record = reqInt(p, "record");
                find(records, record, "家庭不存在");
                return ok("查询成功", page(children(persons, record), p));
            }
            case "/RFC/apiPerson/update.do": {
                E person = find(persons, reqInt(p, "id"), "成员不存在");
                apply(person, PERSON, p, "id", "record");
                if (isZero((String) person.f.get("status"))) person.deleted = true;
                return ok(person.deleted ? "删除成功" : "修改成功", person.f);
            }
            case "/RFC/apiPolicy/add.do": {
                int record = reqInt(p, "record");
                find(records, record, "家庭不存在");
                E pol = new E(POLICY);
                pol.f.put("id", ++policyIds);
                pol.f.put("record", record);
                apply(pol, POLICY, p, "id", "record");
                policies.put(pol.id(), pol);
                return ok("添加成功", pol.f);
            }
            case "/RFC/apiPolicy/findAll.do": {
                int record = reqInt(p, "record");
                find(records, record, "家庭不存在");
                return ok("查询成功", page(children(policies, record), p));
            }
            case "/RFC/apiPolicy/update.do": {
                E pol = find(policies, reqInt(p, "id"), "保单不存在");
                apply(pol, POLICY, p, "id", "record");
                return ok("修改成功", pol.f);
            }
            case "/RFC/apiPolicy/delete.do": {
                find(policies, reqInt(p, "id"), "保单不存在").deleted = true;
                return ok("删除成功", "删除成功");
            }
            case "/RFC/user/getById.do": {
                E u = usersById.get(reqInt(p, "id"));
                if (u == null) throw new Fail("用户不存在");
                return ok("查询成功", user(u, base, false));
            }
            default: return null;
        }
    }

    private Object[] login(Map<String, String> p, String base) {
        String method = req(p, "method"), mobile = opt(p, "mobile");
        switch (method) {
            case "sendSms": {
                if (!mobile.matches("\\d{11}")) throw new Fail("手机号格式不正确");
                sendCode(mobile);
                return ok("验证码已发送", null);
            }
            case "login": {
                String code = pendingCodes.get(mobile);
                if (code == null || !code.equals(opt(p, "code"))) throw new Fail("验证码错误");
                pendingCodes.remove(mobile);
                E u = usersByMobile.get(mobile);
                if (u == null) {
                    u = new E();
                    u.f.put("id", ++userIds);
                    u.f.put("username", "顾问" + mobile.substring(mobile.length() - 4));
                    u.f.put("mobile", mobile);
                    usersByMobile.put(mobile, u);
                    usersById.put(u.id(), u);
                }
                u.token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
                return ok("登录成功", user(u, base, true));
            }
            case "sLogin": {
                String token = opt(p, "token");
                E u = usersByMobile.get(mobile);
                if (u == null || token.isEmpty() || !token.equals(u.token)) throw new Fail("登录已失效");
                return ok("登录成功", user(u, base, true));
            }
            case "outLogin": {
                String token = req(p, "token");
                for (E u : usersByMobile.values()) if (token.equals(u.token)) u.token = null;
                return ok("已退出登录", null);
            }
            default: throw new Fail("不支持的方法: " + method);
        }
    }

    /**
     * No text message is sent here: the six-digit code is only printed and stored, and lastCode()
     * is how a caller of this class reads it back.
     */
    private void sendCode(String mobile) {
        String code = String.format("%06d", random.nextInt(1_000_000));
        pendingCodes.put(mobile, code);
        sentCodes.put(mobile, code);
        System.out.println("[rfc-server] SMS to " + mobile + ": " + code);
    }

    // ---------------------------------------------------------------- data

    private Map<String, Object> user(E u, String base, boolean withToken) {
        Map<String, Object> m = new LinkedHashMap<>(u.f);
        if (withToken) m.put("token", u.token);
        m.put("picture", base + "/RFC/picture/" + u.id() + ".png");
        return m;
    }

    private E newRecord(int owner, String name) {
        E r = new E(RECORD);
        r.f.put("id", ++recordIds);
        r.f.put("owner", owner);
        r.f.put("recordName", name);
        r.f.put("status", 1);
        touch(r);
        r.f.put("created", r.f.get("updated"));
        records.put(r.id(), r);
        return r;
    }

    private E newPerson(int record, String name, int type, Object[] fields) {
        E e = new E(PERSON);
        e.f.put("record", record);
        e.f.put("id", ++personIds);
        e.f.put("name", name);
        e.f.put("type", type);
        e.f.put("relation", relation(type));
        e.f.put("status", "1");
        for (int i = 0; fields != null && i < fields.length; i += 2) e.f.put((String) fields[i], fields[i + 1]);
        persons.put(e.id(), e);
        return e;
    }

    /** The sample family 王先生 for the given user. */
    private E sample(int owner) {
        E r = newRecord(owner, "王先生");
        Object[] figures = {"score", 15, "goal1", 1, "goal2", 2, "goal3", 6, "averagess", 8000.0,
                "income1", 300000.0, "income2", 150000.0, "income3", 20000.0,
                "expense1", 60000.0, "expense2", 36000.0, "expense3", 24000.0, "expense4", 12000.0, "expensechildren", 30000.0,
                "asset1", 200000.0, "asset2", 300000.0, "asset3", 3000000.0, "asset4", 150000.0,
                "debt1", 1200000.0, "debt2", 50000.0,
                "utuition", 0.03, "gtuition", 0.03, "inflation", 0.03, "wagegrow", 0.04, "lifeexp", 85, "investreturn", 0.05,
                "notes", "示例家庭", "description1", "王先生一家四口，夫妻双方收入稳定，育有一子，赡养父亲。",
                "description2", "家庭主要负债为房贷，流动资产较少。", "summary1", "家庭责任重，主要收入来源为王先生，需重点配置寿险和重疾险。",
                "summary2", "子女教育金与养老规划需提前准备。"};
        for (int i = 0; i < figures.length; i += 2) r.f.put((String) figures[i], figures[i + 1]);
        int id = r.id(), year = LocalDate.now().getYear();
        newPerson(id, "王先生", 0, new Object[]{"relation", "本人", "gender", 1, "birthyear", "1980", "age", year - 1980,
                "job", "经理", "income", 300000.0, "retage", 60, "retexpense", 120000.0, "ssincome", 10000.0, "ssyears", 15.0, "medfee", 5000.0});
        newPerson(id, "王太太", 1, new Object[]{"relation", "太太", "gender", 2, "birthyear", "1982", "age", year - 1982,
                "job", "教师", "income", 150000.0, "retage", 55, "retexpense", 80000.0, "ssincome", 8000.0, "ssyears", 15.0, "medfee", 4000.0});
        newPerson(id, "王小明", 2, new Object[]{"relation", "儿子", "gender", 1, "birthyear", "2012", "age", year - 2012,
                "undergrad", 1, "grad", 0, "medfee", 2000.0});
        newPerson(id, "王父", 3, new Object[]{"relation", "父亲", "gender", 1, "birthyear", "1952", "age", year - 1952,
                "medfee", 20000.0, "prepyears", 10});
        return r;
    }

    private void touch(E r) {
        r.seq = ++seq;
        r.f.put("updated", LocalDateTime.now().format(TIME));
    }

    /** Stores the known fields present in p (except the protected ones), parsed to their types; all or nothing. */
    private static void apply(E e, Map<String, Character> schema, Map<String, String> p, String... protectedFields) {
        Map<String, Object> values = new LinkedHashMap<>();
        List<String> skip = Arrays.asList(protectedFields);
        for (Map.Entry<String, String> kv : p.entrySet()) {
            Character t = schema.get(kv.getKey());
            if (t != null && !skip.contains(kv.getKey())) values.put(kv.getKey(), parse(kv.getKey(), kv.getValue(), t));
        }
        e.f.putAll(values);
    }

    private static Object parse(String name, String s, char type) {
        s = s.trim();
        if (type == 's') return s;
        try {
            if (s.isEmpty()) return zero(type);
            if (type == 'd') return Double.parseDouble(s);
            try { return Integer.parseInt(s); } catch (NumberFormatException e) {
                double d = Double.parseDouble(s);
                if (d != Math.rint(d)) throw e;
                return (int) d;
            }
        } catch (NumberFormatException e) {
            throw new Fail("参数" + name + "格式不正确: " + s);
        }
    }

    private static Object zero(char type) { return type == 'i' ? (Object) 0 : type == 'd' ? (Object) 0.0 : ""; }

    private static boolean isZero(String s) {
        try { return s != null && Double.parseDouble(s.trim()) == 0; } catch (NumberFormatException e) { return false; }
    }

    private static String relation(int type) { return type >= 0 && type < RELATIONS.length ? RELATIONS[type] : ""; }

    private static E find(Map<Integer, E> map, int id, String msg) {
        E e = map.get(id);
        if (e == null || e.deleted) throw new Fail(msg);
        return e;
    }

    private static List<E> children(Map<Integer, E> map, int record) {
        return map.values().stream().filter(e -> !e.deleted && record == (Integer) e.f.get("record")).collect(Collectors.toList());
    }

    /** Optional limit, and offset as a 1-based page number; returns the field maps. */
    private static List<Map<String, Object>> page(List<E> list, Map<String, String> p) {
        int limit = opt(p, "limit").isEmpty() ? 0 : reqInt(p, "limit");
        int offset = opt(p, "offset").isEmpty() ? 1 : Math.max(1, reqInt(p, "offset"));
        java.util.stream.Stream<E> s = list.stream();
        if (limit > 0) s = s.skip((long) (offset - 1) * limit).limit(limit);
        return s.map(e -> e.f).collect(Collectors.toList());
    }

    private static Object[] ok(String msg, Object data) { return new Object[]{msg, data}; }

    private static String opt(Map<String, String> p, String name) { String v = p.get(name); return v == null ? "" : v.trim(); }

    private static String req(Map<String, String> p, String name) {
        String v = opt(p, name);
        if (v.isEmpty()) throw new Fail("缺少参数" + name);
        return v;
    }

    private static int reqInt(Map<String, String> p, String name) { return (Integer) parse(name, req(p, name), 'i'); }

    private static Map<String, Character> schema(String... groups) {
        Map<String, Character> m = new LinkedHashMap<>();
        for (String g : groups) for (String f : g.substring(2).split(",")) m.put(f, g.charAt(0));
        return m;
    }

    // ---------------------------------------------------------------- files

    /** The member card: a 312x200 blue card. */
    private static byte[] picture() throws IOException {
        BufferedImage img = new BufferedImage(312, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0x1E5AC8));
        g.fillRect(0, 0, 312, 200);
        g.setColor(new Color(0x4F86E0));
        g.fillRect(0, 140, 312, 24);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** A tiny zip standing in for the installation package. */
    private static byte[] defaultApk() {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(out)) {
                // The archive holds only README.txt, while an Android package must also contain an
                // AndroidManifest.xml, so this file downloads with the APK content type but cannot
                // be installed.
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write("RFC stand-in installation package, served by rfc-server. Not a real APK.\n".getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
