/*
 * Runs a local HTTP server that answers the app's API calls from an in-memory store, and also
 * serves object storage, static files and H5 pages. serve picks the route from the Host header and
 * path: a bucket host or /bucket/ prefix goes to oss, /files/ and /h5/ go to their handlers, and a
 * last path segment found in the api table goes to call. Other non-POST requests, and requests
 * whose query mentions upload, are treated as bare object keys. call runs a handler under the
 * server's lock, writes store.json only when the handler returns, and wraps the result or a Fail
 * in the code/msg/data/mdate envelope. The store is loaded from store.json if that file exists,
 * otherwise from the seed file, and routes fills the api table before the server starts taking
 * requests.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for program A's backend. One HTTP server on 127.0.0.1 answers
 * <ul>
 * <li>API calls: the method name is the last path segment ("/Fixed.Login3104", "/x/CarTrade.GetData"), parameters come
 * as query string, form body or JSON body; answer {"code","msg","data","mdate"(seconds)}; code 0 = success,
 * {@link #CODE_ERROR} = refused with msg, {@link #CODE_TOKEN_INVALID} = token unknown/expired;</li>
 * <li>object storage for the OSS SDK (path style /bucket/key, virtual host bucket.host, or bare /key);</li>
 * <li>static files /files/NAME (dataDir/files/NAME, or a generated PNG for *.png) and H5 pages /h5/...</li>
 * </ul>
 * The store (accounts, tokens, bindings, orders, cloud orders, SMS codes) is seeded from accounts.json and kept in
 * dataDir/store.json; uploaded objects live under dataDir/oss/.
 */
public final class BackendServer {
    public static final int CODE_OK = 0;
    public static final int CODE_ERROR = 1;
    public static final int CODE_TOKEN_INVALID = 2;

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** Everything the server remembers; written to dataDir/store.json after each API call. */
    static final class Store {
        JsonObject config;                                    // seed data other than accounts
        Map<String, JsonObject> accounts = new LinkedHashMap<>(); // loginname -> account (profile + password)
        Map<String, String> tokens = new HashMap<>();         // token -> loginname
        List<JsonObject> bindings = new ArrayList<>();        // phones authorised per company (UserInfo)
        Map<String, JsonObject> orders = new LinkedHashMap<>(); // tradeId -> order
        Map<String, JsonObject> cloud = new LinkedHashMap<>();  // tradeId -> cloud-cached order
        List<JsonObject> detections = new ArrayList<>();      // offline inspection tasks
        Map<String, String> sms = new HashMap<>();            // tel -> last code sent
        Set<String> verified = new HashSet<>();               // tels whose code was checked
        long seq = 100000;
    }

    /** A refused request: becomes an envelope with this code and message. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Handler {
        JsonElement handle(Map<String, String> p) throws Exception;
    }

    final File dataDir;
    final Store st;
    final HttpServer http;
    private final OssFront ossFront;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Map<String, Handler> api = new HashMap<>();
    private final Map<String, Map<Integer, byte[]>> uploads = new HashMap<>(); // OSS multipart uploads
    private final Random random = new Random();

    /** Starts with the seed file stubs/server/accounts.json (or system property backend.accounts). */
    public static BackendServer start(File dataDir) throws IOException {
        return start(dataDir, new File(System.getProperty("backend.accounts", "stubs/server/accounts.json")));
    }

    /** Starts on a free port; a store left in dataDir by an earlier run is taken up again instead of the seed. */
    public static BackendServer start(File dataDir, File seedFile) throws IOException {
        return new BackendServer(dataDir, seedFile);
    }

    private BackendServer(File dataDir, File seedFile) throws IOException {
        this.dataDir = dataDir;
        dataDir.mkdirs();
        File saved = new File(dataDir, "store.json");
        st = saved.exists() ? GSON.fromJson(read(saved), Store.class) : seed(JsonParser.parseString(read(seedFile)).getAsJsonObject());
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        NewOrderApi.install(this);
        http.setExecutor(pool);
        http.start();
        ossFront = new OssFront(url() + bucket(), pool);
        log("listening on " + url() + " (data " + dataDir + ")");
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /**
     * OSS endpoint host as sent in GetParams.OSSConfig.Host (bare host:port): the object storage's front door
     * ({@link OssFront}). A host name, not the IP: the OSS SDK (2.9.4) sends an IP endpoint's requests with the Host
     * header ClientConfiguration.setIpWithHeader, which the app never sets, and addresses any other host as a CNAME
     * of the bucket: http://localhost:PORT/KEY.
     */
    public String ossHost() {
        return "localhost:" + ossFront.port();
    }

    public String bucket() {
        return str(st.config.getAsJsonObject("oss"), "bucketName");
    }

    public void stop() {
        ossFront.stop();
        http.stop(0);
        pool.shutdownNow();
    }

    /** The last SMS code sent to this phone, or null. */
    public synchronized String lastSmsCode(String tel) {
        return st.sms.get(tel);
    }

    /**
     * Moves an order as the back office would: istate 0-4 editing, 5-9 in review, &gt;9 finished, -1 rejected,
     * -2 refused; reason becomes the reject/refuse reason.
     */
    public synchronized void setOrderState(String tradeId, int istate, String reason) {
        JsonObject o = st.orders.get(tradeId);
        if (o == null)
            throw new IllegalArgumentException("no order " + tradeId);
        o.addProperty("istate", istate);
        if (istate == -1) {
            o.addProperty("reject_time", now());
            o.addProperty("rejectreason", reason);
        } else if (istate == -2) {
            o.addProperty("refuse_time", now());
            o.addProperty("refusereason", reason);
        } else if (istate > 9) {
            o.addProperty("finishtime", now());
        }
        save();
    }

    /** A copy of an order as stored (all fields the app sent plus id, owner, istate, files...), or null. */
    public synchronized JsonObject order(String tradeId) {
        JsonObject o = st.orders.get(tradeId);
        return o == null ? null : o.deepCopy();
    }

    /** Bytes of a stored OSS object, or null. */
    public byte[] object(String key) throws IOException {
        File f = objectFile(key);
        return f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    // ------------------------------------------------------------------------------------------ seed / store

    private Store seed(JsonObject seed) {
        Store s = new Store();
        for (JsonElement e : seed.getAsJsonArray("accounts")) {
            JsonObject a = e.getAsJsonObject();
            s.accounts.put(str(a, "loginname"), a);
            if (!str(a, "user_tel").isEmpty())
                s.bindings.add(binding(++s.seq, str(a, "name"), str(a, "user_tel"), "", plusMonths(12),
                        num(a, "is_admin", 0) == 1, str(a, "companycode")));
        }
        seed.remove("accounts");
        s.config = seed;
        return s;
    }

    void save() {
        try {
            Files.write(new File(dataDir, "store.json").toPath(), GSON.toJson(st).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getRawPath();
            String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
            String last = decode(path.substring(path.lastIndexOf('/') + 1));
            String bucket = bucket();
            if (host.startsWith(bucket + "."))
                oss(ex, decode(path.substring(1)));
            else if (path.startsWith("/" + bucket + "/"))
                oss(ex, decode(path.substring(bucket.length() + 2)));
            else if (path.startsWith("/files/"))
                file(ex, decode(path.substring(7)));
            else if (path.startsWith("/h5/"))
                h5(ex);
            else if (api.containsKey(last))
                call(ex, last);
            else if (!"POST".equals(ex.getRequestMethod()) || String.valueOf(ex.getRequestURI().getRawQuery()).contains("upload"))
                oss(ex, decode(path.substring(1)));   // OSS with the endpoint taken as a CNAME: /key
            else
                send(ex, 404, "application/json", envelope(CODE_ERROR, "未知方法: " + last, null));
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "application/json", envelope(CODE_ERROR, "服务器错误: " + e, null));
        } finally {
            ex.close();
        }
    }

    private void call(HttpExchange ex, String method) throws IOException {
        Map<String, String> p = params(ex);
        byte[] out;
        synchronized (this) {
            try {
                JsonElement data = api.get(method).handle(p);
                save();
                out = envelope(CODE_OK, "", data);
            } catch (Fail f) {
                out = envelope(f.code, f.getMessage(), null);
            } catch (Exception e) {
                out = envelope(CODE_ERROR, "服务器处理失败: " + e.getMessage(), null);
            }
        }
        log(method + " " + p.keySet() + " -> " + new String(out, StandardCharsets.UTF_8).replaceAll("(.{300}).+", "$1..."));
        send(ex, 200, "application/json;charset=utf-8", out);
    }

    static byte[] envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data == null ? JsonNull.INSTANCE : data);
        o.addProperty("mdate", System.currentTimeMillis() / 1000);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    /** Query string, then form or JSON body; JSON values that are not strings are kept as their JSON text. */
    private static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        String body = new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8);
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.contains("json") || body.trim().startsWith("{")) {
            if (!body.trim().isEmpty())
                for (Map.Entry<String, JsonElement> e : JsonParser.parseString(body).getAsJsonObject().entrySet())
                    p.put(e.getKey(), e.getValue().isJsonNull() ? null
                            : e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
        } else {
            form(body, p);
        }
        return p;
    }

    public static void form(String s, Map<String, String> p) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty())
            return;
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0)
                p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            else if (!kv.isEmpty())
                p.put(URLDecoder.decode(kv, "UTF-8"), "");
        }
    }

    public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        if ("HEAD".equals(ex.getRequestMethod())) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    // ------------------------------------------------------------------------------------------ API table

    private void routes() {
        // login chain
        api.put("Fixed.Login3104", this::login);
        api.put("Fixed.GetLoantype", p -> { user(p); return cfg("loantypes"); });
        api.put("Fixed.GetShotplanByLoantype", this::shotplanByLoantype);
        api.put("Fixed.GetHoliday", p -> cfg("holidays"));
        api.put("Config.GetOfflineConfig", p -> { user(p); return cfg("offlineConfig"); });
        api.put("CarTrade.GetAIConfig_355", p -> { user(p); return cfg("aiconfig"); });
        api.put("Fixed.GetParams", this::params);
        api.put("Config.getFieldExhibition", p -> { user(p); return cfg("tireinfo"); });
        api.put("Fixed.GetShotplan", p -> { user(p); return cfg("shotplans"); });
        // phone and password
        api.put("Fixed.SetPhoneSign", p -> sendCode(need(p, "tel")));
        api.put("Fixed.getCodeForResetPwd", p -> {
            if (byTel(need(p, "tel")).isEmpty())
                throw fail("该手机号未绑定账号");
            return sendCode(p.get("tel"));
        });
        api.put("Fixed.CheckPhoneSign", p -> {
            checkCode(need(p, "tel"), need(p, "code"));
            st.verified.add(p.get("tel"));
            return new JsonPrimitive(true);
        });
        api.put("Fixed.BindTel", this::bindTel);
        api.put("Fixed.UpdateBindTel", this::updateBindTel);
        api.put("Fixed.UpdatePwd", p -> {
            JsonObject a = user(p);
            if (!str(a, "password").equals(p.get("oldpass")))
                throw fail("原密码错误");
            return setPassword(a, need(p, "newpass"));
        });
        api.put("Fixed.UpdatePwdByTel", p -> {
            JsonObject a = user(p);
            if (!str(a, "user_tel").equals(need(p, "tel")))
                throw fail("该手机号不是账号绑定的手机号");
            checkCode(p.get("tel"), need(p, "code"));
            return setPassword(a, need(p, "newpass"));
        });
        api.put("Fixed.ForgetPwdByTel", p -> {
            List<JsonObject> list = byTel(need(p, "tel"));
            if (list.isEmpty())
                throw fail("该手机号未绑定账号");
            checkCode(p.get("tel"), need(p, "code"));
            for (JsonObject a : list)
                setPassword(a, need(p, "newpass"));
            return new JsonPrimitive(true);
        });
        api.put("Account.cancelAccount", p -> {
            JsonObject a = user(p);
            a.addProperty("cancelled", true);
            st.tokens.values().removeIf(str(a, "loginname")::equals);
            return new JsonPrimitive(true);
        });
        // account manager
        api.put("Account.getBindingList", this::bindingList);
        api.put("Account.validAccount", p -> {
            JsonObject b = bindingOf(admin(p), p);
            b.addProperty("istate", Integer.parseInt(need(p, "istate")));
            return b;
        });
        api.put("Account.expandValidTime", p -> {
            JsonObject b = bindingOf(admin(p), p);
            int months = Integer.parseInt(need(p, "validMonth"));
            Date from = parse(str(b, "expire_time"), "yyyy-MM-dd");
            b.addProperty("expire_time", format(addMonths(from.after(new Date()) ? from : new Date(), months), "yyyy-MM-dd"));
            return b;
        });
        api.put("Account.alterAdmin", this::alterAdmin);
        api.put("Account.addAuthTel", p -> {
            JsonObject a = admin(p);
            String tel = need(p, "newtel");
            if (bindingByTel(str(a, "companycode"), tel) != null)
                throw fail("该手机号已添加");
            JsonObject b = binding(++st.seq, need(p, "name"), tel, p.get("idCardNo"),
                    plusMonths(Integer.parseInt(need(p, "validMonth"))), false, str(a, "companycode"));
            st.bindings.add(b);
            return b;
        });
        api.put("Account.editAuthTel", p -> {
            JsonObject a = admin(p);
            JsonObject b = bindingOf(a, p);
            JsonObject other = bindingByTel(str(a, "companycode"), need(p, "tel"));
            if (other != null && other != b)
                throw fail("该手机号已添加");
            b.addProperty("name", need(p, "name"));
            b.addProperty("tel", p.get("tel"));
            b.addProperty("idcard_no", p.get("idCardNo"));
            return b;
        });
        // home screen
        api.put("Account.getHomeMsg", this::homeMsg);
        api.put("Fixed.getNoticeTime", p -> {
            String max = "";
            for (JsonElement n : cfg("notices"))
                if (str(n.getAsJsonObject(), "_time").compareTo(max) > 0)
                    max = str(n.getAsJsonObject(), "_time");
            return new JsonPrimitive(max);
        });
        api.put("Fixed.getNotice", p -> { user(p); return cfg("notices"); });
        api.put("Track.addAppExceptionLog", p -> {
            JsonObject a = user(p);
            File f = new File(dataDir, "logs/" + str(a, "loginname") + ".log");
            f.getParentFile().mkdirs();
            Files.write(f.toPath(), ("---- " + now() + "\n" + need(p, "content") + "\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            return new JsonPrimitive(true);
        });
        api.put("CarTrade.GetHomeSigns", p -> {
            JsonObject a = user(p);
            boolean open = false;
            for (JsonObject d : st.detections)
                open |= str(d, "companycode").equals(str(a, "companycode")) && num(d, "istate", 0) == 0;
            JsonObject o = new JsonObject();
            o.addProperty("isHasOffline", open);
            return o;
        });
        api.put("CarTrade.GetUnSync", p -> {
            JsonObject a = user(p);
            long max = 0;
            for (JsonObject c : st.cloud.values())
                if (str(c, "owner").equals(str(a, "loginname")))
                    max = Math.max(max, c.get("mtime").getAsLong());
            return new JsonPrimitive(max);
        });
        api.put("CarTrade.GetStatusbyIDs", this::statusByIds);
        api.put("CarTrade.GetData", this::getData);
        // orders
        api.put("CarTrade.Add_350", p -> {
            JsonObject o = newOrder(user(p), p, false);
            JsonObject r = new JsonObject();
            r.addProperty("tradeId", str(o, "id"));
            return r;
        });
        api.put("CarTrade.AddAI_355", p -> new JsonPrimitive(str(newOrder(user(p), p, true), "id")));
        api.put("CarTrade.CreateSubmit_350", p -> submit(p, "tradeid", false));
        api.put("CarTrade.SubmitAI", p -> submit(p, "tradeid", false));
        api.put("CarTrade.RejectSubmit", p -> submit(p, "tradeid", true));
        api.put("CarTrade.RejectSubmit_AI", p -> submit(p, "tradeid", true));
        api.put("CarTrade.Pre2NormalSubmit", p -> {
            JsonElement r = submit(p, "tradeid", false);
            st.orders.get(p.get("tradeid")).addProperty("pre_tid", p.get("pre_tid"));
            return r;
        });
        api.put("CarTrade.checkIsRecentOrder", p -> {
            JsonObject a = user(p);
            String since = format(addMonths(new Date(), -1), "yyyy-MM-dd HH:mm:ss");
            JsonObject r = new JsonObject();
            r.addProperty("tid", "");
            for (JsonObject o : st.orders.values())
                if (str(o, "companycode").equals(str(a, "companycode")) && need(p, "vin").equalsIgnoreCase(str(o, "car_Vin"))
                        && num(o, "istate", 0) >= 5 && str(o, "apply_time").compareTo(since) >= 0)
                    r.addProperty("tid", str(o, "id"));
            return r;
        });
        // cloud store
        api.put("CarTrade_YunStore.Save", this::cloudSave);
        api.put("CarTrade_YunStore.Update", p -> {
            JsonObject c = cloudOf(user(p), need(p, "tradeId"));
            copyOrderFields(p, c);
            c.addProperty("mtime", System.currentTimeMillis());
            return new JsonPrimitive(true);
        });
        api.put("CarTrade_YunStore.AddFile", this::cloudAddFile);
        api.put("CarTrade_YunStore.Downloads", this::cloudDownloads);
        api.put("CarTrade_YunStore.DownloadOver", p -> {
            JsonObject a = user(p);
            for (String id : need(p, "tids").split(","))
                if (!id.trim().isEmpty())
                    cloudOf(a, id.trim()).addProperty("downloaded", true);
            return new JsonPrimitive(true);
        });
        CarTypeApi.install(this);
        OrderApi.install(this);
        AiOrderApi.install(this);
        ReconsiderApi.install(this);
        ReportApi.install(this);
        OrderQueryApi.install(this);
    }

    // ------------------------------------------------------------------------------------------ login chain

    private JsonElement login(Map<String, String> p) {
        if (!"cheegu".equals(p.get("check")))
            throw fail("非法请求");
        JsonObject a = st.accounts.get(need(p, "user"));
        if (a == null || !str(a, "password").equals(need(p, "pass")))
            throw fail("用户名或密码错误");
        if (a.has("cancelled"))
            throw fail("该账号已注销");
        String warning = "";
        String tel = p.get("tel");
        JsonObject b = tel == null || tel.isEmpty() ? null : bindingByTel(str(a, "companycode"), tel);
        if (b != null) {
            if (num(b, "istate", 1) == 0)
                throw fail("该手机号已被停用，请联系管理员");
            String expire = str(b, "expire_time");
            if (expire.compareTo(format(new Date(), "yyyy-MM-dd")) < 0)
                throw fail("该手机号授权已于" + expire + "过期，请联系管理员");
            if (expire.compareTo(format(addMonths(new Date(), 1), "yyyy-MM-dd")) < 0)
                warning = "您的手机号授权将于" + expire + "到期，请联系管理员续期";
        }
        a.addProperty("deviceNum", p.get("phonecode") == null ? "0" : p.get("phonecode"));
        String token = UUID.randomUUID().toString().replace("-", "");
        st.tokens.put(token, str(a, "loginname"));
        JsonObject out = profile(a);
        out.addProperty("token", token);
        out.addProperty("userpass", p.get("pass"));   // the app keeps it for prefill and offline login
        out.addProperty("preOrNormal", out.get("preOrNormal").toString());
        out.addProperty("warningMsg", warning);
        return out;
    }

    /** Shared profile overlaid with the account's own keys, without the server-side ones. */
    JsonObject profile(JsonObject a) {
        JsonObject out = st.config.getAsJsonObject("profile").deepCopy();
        for (Map.Entry<String, JsonElement> e : a.entrySet())
            out.add(e.getKey(), e.getValue().deepCopy());
        out.remove("password");
        out.remove("cancelled");
        return JsonParser.parseString(out.toString().replace("{base}", url())).getAsJsonObject();
    }

    private JsonElement shotplanByLoantype(Map<String, String> p) {
        user(p);
        Set<String> ids = new HashSet<>();
        for (String id : String.valueOf(p.get("ids")).split(","))
            ids.add(id.trim());
        JsonArray out = new JsonArray();
        for (JsonElement e : cfg("shotplans"))
            for (JsonElement lt : e.getAsJsonObject().getAsJsonArray("loantypes"))
                if (ids.contains(lt.getAsString())) {
                    JsonObject r = new JsonObject();
                    r.addProperty("planid", e.getAsJsonObject().get("id").getAsInt());
                    r.addProperty("loantypeid", lt.getAsInt());
                    r.addProperty("istate", e.getAsJsonObject().get("istate").getAsInt());
                    out.add(r);
                }
        return out;
    }

    private JsonElement params(Map<String, String> p) {
        JsonObject a = user(p);
        JsonObject out = new JsonObject();
        JsonObject oss = st.config.getAsJsonObject("oss").deepCopy();
        oss.addProperty("Host", ossHost());
        out.add("OSSConfig", oss);
        JsonObject api = new JsonObject();
        api.addProperty("url", url());
        out.add("ApiCartrade", api);
        out.add("WorkTimes", cfg("workTimes"));
        out.add("ExampleVideo", cfg("exampleVideo"));
        out.add("Notice", st.config.get("notice"));
        JsonArray byCompany = new JsonArray();
        for (JsonElement e : cfg("h5ByCompany"))
            if (str(e.getAsJsonObject(), "companycode").equals(str(a, "companycode")))
                byCompany.add(e);
        out.add("H5ByCompany", byCompany);
        out.add("H5", cfg("h5"));
        out.add("ThirdServiceConfig", cfg("thirdService"));
        out.add("kftel", st.config.get("kftel"));
        return out;
    }

    // ------------------------------------------------------------------------------------------ phone, password

    private JsonElement sendCode(String tel) {
        if (!tel.matches("1\\d{10}"))
            throw fail("请输入正确的手机号");
        String code = String.format("%04d", random.nextInt(10000));
        st.sms.put(tel, code);
        log("SMS to " + tel + ": code " + code);
        return new JsonPrimitive("验证码发送成功");
    }

    private void checkCode(String tel, String code) {
        String sent = st.sms.get(tel);
        if (sent == null)
            throw fail("请先获取验证码");
        if (!sent.equals(code))
            throw fail("验证码错误");
        st.sms.remove(tel);
    }

    private JsonElement setPassword(JsonObject a, String pass) {
        if (pass.trim().length() < 6)
            throw fail("新密码不能少于6位");
        a.addProperty("password", pass.trim());
        a.addProperty("is_updatePwd", 0);
        return new JsonPrimitive(true);
    }

    private JsonElement bindTel(Map<String, String> p) {
        JsonObject a = user(p);
        String tel = need(p, "tel");
        if (!st.verified.remove(tel))
            throw fail("请先验证手机号");
        a.addProperty("user_tel", tel);
        if (bindingByTel(str(a, "companycode"), tel) == null)
            st.bindings.add(binding(++st.seq, str(a, "name"), tel, "", plusMonths(12), num(a, "is_admin", 0) == 1, str(a, "companycode")));
        return phoneAnswer(a);
    }

    private JsonElement updateBindTel(Map<String, String> p) {
        JsonObject a = user(p);
        String tel = need(p, "tel"), old = str(a, "user_tel"), given = need(p, "oldtel");
        if (!given.equals(old) && !given.equals(old.replaceAll("^(\\d{3})\\d{4}(\\d{4})$", "$1****$2")))
            throw fail("原手机号不正确");
        if (tel.equals(old))
            throw fail("已绑定该手机号码!");
        if (!st.verified.remove(tel))
            throw fail("请先验证手机号");
        JsonObject b = bindingByTel(str(a, "companycode"), old);
        if (b != null)
            b.addProperty("tel", tel);
        a.addProperty("user_tel", tel);
        a.addProperty("is_empower", 1);
        return phoneAnswer(a);
    }

    private JsonElement phoneAnswer(JsonObject a) {
        JsonObject pr = profile(a), out = new JsonObject();
        for (String k : new String[]{"updatePwd_type", "isShowUserManage", "is_password", "is_admin", "is_updatePwd"})
            out.add(k, pr.get(k));
        out.addProperty("warningMsg", "");
        return out;
    }

    private List<JsonObject> byTel(String tel) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : st.accounts.values())
            if (tel.equals(str(a, "user_tel")) && !a.has("cancelled"))
                list.add(a);
        return list;
    }

    // ------------------------------------------------------------------------------------------ account manager

    private static JsonObject binding(long id, String name, String tel, String idcard, String expire, boolean admin, String company) {
        JsonObject b = new JsonObject();
        b.addProperty("id", id);
        b.addProperty("name", name);
        b.addProperty("tel", tel);
        b.addProperty("idcard_no", idcard == null ? "" : idcard);
        b.addProperty("expire_time", expire);
        b.addProperty("istate", 1);
        b.addProperty("is_admin", admin);
        b.addProperty("companycode", company);
        return b;
    }

    private JsonObject admin(Map<String, String> p) {
        JsonObject a = user(p);
        if (num(a, "is_admin", 0) != 1)
            throw fail("您没有账号管理权限");
        return a;
    }

    private JsonObject bindingByTel(String company, String tel) {
        for (JsonObject b : st.bindings)
            if (str(b, "companycode").equals(company) && str(b, "tel").equals(tel))
                return b;
        return null;
    }

    private JsonObject bindingOf(JsonObject admin, Map<String, String> p) {
        String id = need(p, "bindingId");
        for (JsonObject b : st.bindings)
            if (str(b, "companycode").equals(str(admin, "companycode")) && str(b, "id").equals(id))
                return b;
        throw fail("该手机号不存在");
    }

    private JsonElement bindingList(Map<String, String> p) {
        JsonObject a = admin(p);
        String key = p.get("searchKey") == null ? "" : p.get("searchKey").trim();
        JsonArray out = new JsonArray();
        for (JsonObject b : st.bindings)
            if (str(b, "companycode").equals(str(a, "companycode")) && (str(b, "name").contains(key) || str(b, "tel").contains(key)))
                out.add(b);
        return out;
    }

    private JsonElement alterAdmin(Map<String, String> p) {
        JsonObject a = admin(p);
        JsonObject target = bindingOf(a, p);
        if (num(target, "istate", 1) == 0)
            throw fail("该手机号已被停用");
        String company = str(a, "companycode");
        for (JsonObject b : st.bindings)
            if (str(b, "companycode").equals(company))
                b.addProperty("is_admin", b == target);
        for (JsonObject acc : st.accounts.values())
            if (str(acc, "companycode").equals(company)) {
                int admin = str(acc, "user_tel").equals(str(target, "tel")) ? 1 : 0;
                acc.addProperty("is_admin", admin);
                acc.addProperty("isShowUserManage", admin);
            }
        return new JsonPrimitive(true);
    }

    // ------------------------------------------------------------------------------------------ home screen

    private JsonElement homeMsg(Map<String, String> p) {
        JsonObject a = user(p);
        JsonArray out = new JsonArray();
        JsonObject byCompany = st.config.getAsJsonObject("homeMsg");
        if (byCompany.has(str(a, "companycode")))
            out.addAll(byCompany.getAsJsonArray(str(a, "companycode")));
        if (num(a, "is_admin", 0) == 1) {
            String soon = format(addMonths(new Date(), 1), "yyyy-MM-dd");
            for (JsonObject b : st.bindings)
                if (str(b, "companycode").equals(str(a, "companycode")) && str(b, "expire_time").compareTo(soon) < 0)
                    out.add("手机号" + str(b, "tel") + "（" + str(b, "name") + "）的授权将于" + str(b, "expire_time") + "到期");
        }
        return out;
    }

    private JsonElement statusByIds(Map<String, String> p) {
        JsonObject a = user(p);
        JsonArray out = new JsonArray();
        for (String id : need(p, "idlist").split(",")) {
            JsonObject o = st.orders.get(id.trim());
            // Rejected orders are left out: the app asks CarTrade.GetData for those. Drafts never submitted are no
            // orders of the server's yet.
            if (o == null || !mine(a, o) || num(o, "istate", 0) == -1 || draft(o))
                continue;
            int istate = num(o, "istate", 0);
            JsonObject s = new JsonObject();
            s.addProperty("id", str(o, "id"));
            s.addProperty("istate", istate);
            s.addProperty("apply_time", str(o, "apply_time"));
            s.addProperty("applyExpectTime", str(o, "expect_time"));
            // In review (5-9) the app reads finishtime as the expected finish time: the one worked out on submit.
            s.addProperty("finishtime", istate >= 5 && istate <= 9 ? str(o, "expect_time") : str(o, "finishtime"));
            s.addProperty("refusereason", str(o, "refusereason"));
            s.addProperty("refuse_time", str(o, "refuse_time"));
            s.addProperty("isurgent", false);
            s.addProperty("isMJP", false);
            out.add(s);
        }
        return out;
    }

    private JsonElement getData(Map<String, String> p) {
        JsonObject a = user(p);
        JsonArray out = new JsonArray();
        for (String id : need(p, "idlist").split(",")) {
            JsonObject o = st.orders.get(id.trim());
            if (o == null || !mine(a, o) || draft(o))
                continue;
            JsonObject s = new JsonObject();
            s.addProperty("id", str(o, "id"));
            s.addProperty("istate", num(o, "istate", 0));
            s.add("reject_time", o.has("reject_time") ? o.get("reject_time") : JsonNull.INSTANCE);
            out.add(s);
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------ orders

    JsonObject newOrder(JsonObject a, Map<String, String> p, boolean ai) {
        String gid = need(p, "gid");
        for (JsonObject o : st.orders.values())
            if (mine(a, o) && str(o, "gid").equals(gid)) {
                copyOrderFields(p, o);
                return o;   // the same draft sent again keeps its tradeId
            }
        JsonObject o = new JsonObject();
        copyOrderFields(p, o);
        o.addProperty("id", String.valueOf(++st.seq));
        o.addProperty("owner", str(a, "loginname"));
        o.addProperty("companycode", str(a, "companycode"));
        o.addProperty("ai", ai);
        o.addProperty("istate", 0);
        o.addProperty("create_time", p.get("create_time") == null ? now() : p.get("create_time"));
        o.add("files", new JsonArray());
        st.orders.put(str(o, "id"), o);
        return o;
    }

    private static void copyOrderFields(Map<String, String> p, JsonObject o) {
        for (Map.Entry<String, String> e : p.entrySet())
            if (!e.getKey().equals("token") && !e.getKey().equals("tradeId"))
                o.addProperty(e.getKey(), e.getValue());
    }

    /** Files attached (replacing those with the same seq) and the order moved to review (istate 5). */
    private JsonElement submit(Map<String, String> p, String idKey, boolean rejected) {
        JsonObject a = user(p);
        JsonObject o = st.orders.get(need(p, idKey));
        if (o == null || !mine(a, o))
            throw fail("订单不存在");
        int istate = num(o, "istate", 0);
        if (rejected ? istate != -1 : istate >= 5 || istate < 0)
            throw fail(rejected ? "该订单不是驳回状态" : "该订单已提交");
        String files = p.get("files") == null ? "" : p.get("files").trim();
        if (!files.isEmpty()) {
            JsonArray list;
            try {
                list = JsonParser.parseString(files).getAsJsonArray();
            } catch (RuntimeException e) {
                throw fail("文件列表格式错误");
            }
            Map<String, JsonElement> bySeq = new TreeMap<>();
            for (JsonElement f : o.getAsJsonArray("files"))
                bySeq.put(str(f.getAsJsonObject(), "seq"), f);
            for (JsonElement f : list)
                bySeq.put(str(f.getAsJsonObject(), "seq"), f);
            JsonArray merged = new JsonArray();
            for (JsonElement f : bySeq.values())
                merged.add(f);
            o.add("files", merged);
        }
        for (String k : new String[]{"accidentType", "retJson", "memo"})
            if (p.containsKey(k))
                o.addProperty(k, p.get(k));
        o.addProperty("istate", 5);
        o.addProperty("apply_time", now());
        o.addProperty("expect_time", format(new Date(System.currentTimeMillis() + 2 * 3600 * 1000L), "yyyy-MM-dd HH:mm:ss"));
        return new JsonPrimitive(true);
    }

    /** An order number handed out (CarTrade.GetOrderId, Add_350) for an order not submitted yet. */
    private static boolean draft(JsonObject o) {
        return num(o, "istate", 0) == 0 && !o.has("apply_time");
    }

    static boolean mine(JsonObject a, JsonObject o) {
        return str(o, "owner").equals(str(a, "loginname"));
    }

    // ------------------------------------------------------------------------------------------ cloud store

    private JsonElement cloudSave(Map<String, String> p) {
        JsonObject a = user(p);
        String gid = need(p, "gid");
        JsonObject c = null;
        for (JsonObject x : st.cloud.values())
            if (mine(a, x) && str(x, "gid").equals(gid))
                c = x;
        if (c == null) {
            c = new JsonObject();
            String id = null;
            for (JsonObject o : st.orders.values())
                if (mine(a, o) && str(o, "gid").equals(gid))
                    id = str(o, "id");
            c.addProperty("id", id != null ? id : String.valueOf(++st.seq));
            c.addProperty("owner", str(a, "loginname"));
            c.addProperty("istate", 0);
            c.add("data", new JsonArray());
            st.cloud.put(str(c, "id"), c);
        }
        copyOrderFields(p, c);
        c.remove("downloaded");
        c.addProperty("mtime", System.currentTimeMillis());
        JsonObject r = new JsonObject();
        r.addProperty("tradeId", str(c, "id"));
        return r;
    }

    private JsonObject cloudOf(JsonObject a, String id) {
        JsonObject c = st.cloud.get(id);
        if (c == null || !mine(a, c))
            throw fail("云端订单不存在");
        return c;
    }

    private JsonElement cloudAddFile(Map<String, String> p) {
        JsonObject c = cloudOf(user(p), need(p, "tradeId"));
        JsonObject f = new JsonObject();
        for (String k : new String[]{"tag", "seq", "need", "url", "longitude", "latitude"})
            f.addProperty(k, p.get(k));
        f.addProperty("itype", p.get("type"));
        f.addProperty("_ctime", p.get("shottime") == null || p.get("shottime").isEmpty() ? now() : p.get("shottime"));
        JsonArray data = new JsonArray();
        for (JsonElement old : c.getAsJsonArray("data"))
            if (!str(old.getAsJsonObject(), "seq").equals(str(f, "seq")))
                data.add(old);
        data.add(f);
        c.add("data", data);
        c.addProperty("mtime", System.currentTimeMillis());
        return new JsonPrimitive(true);
    }

    private JsonElement cloudDownloads(Map<String, String> p) {
        JsonObject a = user(p);
        JsonArray out = new JsonArray();
        for (JsonObject c : st.cloud.values()) {
            if (!mine(a, c) || c.has("downloaded"))
                continue;
            JsonObject o = c.deepCopy();
            o.addProperty("car_vin", str(c, "car_Vin"));
            o.addProperty("gbno", str(c, "car_Licences"));
            o.addProperty("loantypeid", str(c, "loantype"));
            o.addProperty("loantype", loantypeName(str(c, "loantype")));
            JsonArray data = o.getAsJsonArray("data");
            o.addProperty("coverUrl", data.size() > 0 ? str(data.get(0).getAsJsonObject(), "url") : "");
            o.remove("owner");
            o.remove("mtime");
            out.add(o);
        }
        return out;
    }

    String loantypeName(String id) {
        for (JsonElement e : cfg("loantypes"))
            if (str(e.getAsJsonObject(), "id").equals(id))
                return str(e.getAsJsonObject(), "name");
        return "";
    }

    // ------------------------------------------------------------------------------------------ object storage

    private void oss(HttpExchange ex, String key) throws IOException {
        // Requests reach the object store without any check of the Authorization header or its
        // signature, whereas OSS verifies the signature that the SDK sends with each request.
        Map<String, String> q = new HashMap<>();
        form(ex.getRequestURI().getRawQuery(), q);
        String m = ex.getRequestMethod(), uploadId = q.get("uploadId");
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if (key.isEmpty() || key.contains("..")) {
            ossError(ex, 400, "InvalidObjectName", "The specified object is not valid.");
            return;
        }
        File f = objectFile(key);
        if ("POST".equals(m) && q.containsKey("uploads")) {
            String id = UUID.randomUUID().toString().replace("-", "");
            synchronized (uploads) {
                uploads.put(id, new TreeMap<>());
            }
            xml(ex, 200, "<InitiateMultipartUploadResult><Bucket>" + bucket() + "</Bucket><Key>" + esc(key) + "</Key><UploadId>"
                    + id + "</UploadId></InitiateMultipartUploadResult>");
        } else if (uploadId != null) {
            Map<Integer, byte[]> parts;
            synchronized (uploads) {
                parts = uploads.get(uploadId);
            }
            if (parts == null) {
                ossError(ex, 404, "NoSuchUpload", "The specified upload does not exist.");
            } else if ("PUT".equals(m)) {
                byte[] b = readAll(ex.getRequestBody());
                synchronized (parts) {
                    parts.put(Integer.parseInt(q.get("partNumber")), b);
                }
                ex.getResponseHeaders().set("ETag", etag(b));
                send(ex, 200, "application/xml", new byte[0]);
            } else if ("GET".equals(m)) {
                // MaxParts is fixed at 1000 and IsTruncated at false, and every part is listed in
                // one answer whatever max-parts or part-number-marker the query asks for, whereas
                // OSS pages the list by those parameters.
                StringBuilder sb = new StringBuilder("<ListPartsResult><Bucket>" + bucket() + "</Bucket><Key>" + esc(key)
                        + "</Key><UploadId>" + uploadId + "</UploadId><MaxParts>1000</MaxParts><IsTruncated>false</IsTruncated>");
                synchronized (parts) {
                    // LastModified for each part is the time of this listing rather than the time
                    // that part was uploaded, which is what OSS reports.
                    for (Map.Entry<Integer, byte[]> e : parts.entrySet())
                        sb.append("<Part><PartNumber>").append(e.getKey()).append("</PartNumber><LastModified>")
                                .append(isoNow()).append("</LastModified><ETag>").append(etag(e.getValue()))
                                .append("</ETag><Size>").append(e.getValue().length).append("</Size></Part>");
                }
                xml(ex, 200, sb.append("</ListPartsResult>").toString());
            } else if ("DELETE".equals(m)) {
                synchronized (uploads) {
                    uploads.remove(uploadId);
                }
                send(ex, 204, "application/xml", new byte[0]);
            } else {   // POST ?uploadId= : complete, parts joined in part-number order
                // The completion body is read and thrown away, and every stored part of the upload
                // is joined. OSS instead joins only the parts the completion request names and
                // checks their ETags against the uploaded ones.
                readAll(ex.getRequestBody());
                ByteArrayOutputStream all = new ByteArrayOutputStream();
                synchronized (parts) {
                    for (byte[] b : parts.values())
                        all.write(b);
                }
                synchronized (uploads) {
                    uploads.remove(uploadId);
                }
                byte[] b = all.toByteArray();
                store(f, b);
                xml(ex, 200, "<CompleteMultipartUploadResult><Location>" + publicUrl(key) + "</Location><Bucket>" + bucket()
                        + "</Bucket><Key>" + esc(key) + "</Key><ETag>" + etag(b) + "</ETag></CompleteMultipartUploadResult>");
            }
        } else if ("PUT".equals(m)) {
            byte[] b = readAll(ex.getRequestBody());
            store(f, b);
            ex.getResponseHeaders().set("ETag", etag(b));
            send(ex, 200, "application/xml", new byte[0]);
        } else if ("DELETE".equals(m)) {
            f.delete();
            send(ex, 204, "application/xml", new byte[0]);
        } else if (!f.isFile()) {
            ossError(ex, 404, "NoSuchKey", "The specified key does not exist.");
        } else {   // GET / HEAD
            // The whole object is sent with status 200 and any Range header is ignored, whereas
            // OSS answers a ranged GET with 206 and only the requested bytes.
            byte[] b = Files.readAllBytes(f.toPath());
            ex.getResponseHeaders().set("ETag", etag(b));
            ex.getResponseHeaders().set("Last-Modified", httpDate(new Date(f.lastModified())));
            ex.getResponseHeaders().set("Content-Length", String.valueOf(b.length));
            send(ex, 200, contentType(key), b);
        }
    }

    File objectFile(String key) {
        return new File(dataDir, "oss/" + key);
    }

    private static void store(File f, byte[] b) throws IOException {
        f.getParentFile().mkdirs();
        Files.write(f.toPath(), b);
    }

    String publicUrl(String key) {
        return "http://" + bucket() + "." + ossHost() + "/" + key;
    }

    private void ossError(HttpExchange ex, int status, String code, String msg) throws IOException {
        xml(ex, status, "<Error><Code>" + code + "</Code><Message>" + msg + "</Message><RequestId>"
                + ex.getResponseHeaders().getFirst("x-oss-request-id") + "</RequestId><HostId>" + ossHost() + "</HostId></Error>");
    }

    private static void xml(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" + body).getBytes(StandardCharsets.UTF_8));
    }

    private static String etag(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder("\"");
            for (byte x : MessageDigest.getInstance("MD5").digest(b))
                sb.append(String.format("%02X", x));
            return sb.append('"').toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------------------------------ static files, H5

    /** dataDir/files/NAME if present, otherwise a generated PNG for *.png names (shot-plan examples, logos). */
    private void file(HttpExchange ex, String name) throws IOException {
        File f = new File(dataDir, "files/" + name);
        if (!name.contains("..") && f.isFile())
            send(ex, 200, contentType(name), Files.readAllBytes(f.toPath()));
        else if (name.endsWith(".png"))
            send(ex, 200, "image/png", png(name));
        else
            send(ex, 404, "text/plain", ("no file " + name).getBytes(StandardCharsets.UTF_8));
    }

    /** The page an H5 entry or notice points at: its name and text. */
    private void h5(HttpExchange ex) throws IOException {
        String asked = ex.getRequestURI().getRawPath();
        String title = null, text = "";
        for (String table : new String[]{"h5", "h5ByCompany", "thirdService", "notices"})
            for (JsonElement e : cfg(table)) {
                JsonObject o = e.getAsJsonObject();
                String u = str(o, o.has("url") ? "url" : "h5_url").replace(url(), "/").replaceAll("\\?.*", "");
                if (u.equals(asked)) {
                    title = o.has("name") ? str(o, "name") : str(o, "title");
                    text = str(o, "content");
                }
            }
        if (title == null) {
            send(ex, 404, "text/plain", "no page".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String q = ex.getRequestURI().getQuery();
        send(ex, 200, "text/html;charset=utf-8", ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + esc(title)
                + "</title></head><body><h3>" + esc(title) + "</h3><p>" + esc(text) + "</p>"
                + (q == null ? "" : "<p>" + esc(q) + "</p>") + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }

    /** A 64x48 RGB PNG: a frame and a fill whose colour comes from the name. */
    static byte[] png(String name) throws IOException {
        int w = 64, h = 48, c = name.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean frame = x < 3 || y < 3 || x >= w - 3 || y >= h - 3;
                raw.write(frame ? 40 : (c >> 16) & 0xff);
                raw.write(frame ? 40 : (c >> 8) & 0xff);
                raw.write(frame ? 40 : c & 0xff);
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0});
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        out.write(int4(data.length));
        out.write(t);
        out.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.write(int4((int) crc.getValue()));
    }

    private static byte[] int4(int v) {
        return new byte[]{(byte) (v >>> 24), (byte) (v >>> 16), (byte) (v >>> 8), (byte) v};
    }

    // ------------------------------------------------------------------------------------------ helpers

    /** The account behind the request's token. */
    JsonObject user(Map<String, String> p) {
        String login = st.tokens.get(p.get("token"));
        JsonObject a = login == null ? null : st.accounts.get(login);
        if (a == null || a.has("cancelled"))
            throw new Fail(CODE_TOKEN_INVALID, "登录已失效，请重新登录");
        return a;
    }

    static Fail fail(String msg) {
        return new Fail(CODE_ERROR, msg);
    }

    static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty())
            throw fail("缺少参数: " + key);
        return v;
    }

    /** A seed table with {base} replaced by this server's address. */
    JsonArray cfg(String key) {
        JsonElement e = st.config.get(key);
        return e == null ? new JsonArray() : JsonParser.parseString(e.toString().replace("{base}", url())).getAsJsonArray();
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String key, int dflt) {
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull())
            return dflt;
        if (e.getAsJsonPrimitive().isBoolean())
            return e.getAsBoolean() ? 1 : 0;
        return Integer.parseInt(e.getAsString().trim());
    }

    static String now() {
        return format(new Date(), "yyyy-MM-dd HH:mm:ss");
    }

    private static String plusMonths(int months) {
        return format(addMonths(new Date(), months), "yyyy-MM-dd");
    }

    private static Date addMonths(Date d, int months) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.MONTH, months);
        return c.getTime();
    }

    static String format(Date d, String pattern) {
        return new SimpleDateFormat(pattern).format(d);
    }

    static Date parse(String s, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(s);
        } catch (Exception e) {
            return new Date();
        }
    }

    private static String isoNow() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return f.format(new Date());
    }

    private static String httpDate(Date d) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", java.util.Locale.US);
        f.setTimeZone(java.util.TimeZone.getTimeZone("GMT"));
        return f.format(d);
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
    }

    public static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static String decode(String s) throws UnsupportedEncodingException {
        return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
    }

    public static String read(File f) throws IOException {
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    public static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; )
            out.write(buf, 0, n);
        return out.toByteArray();
    }

    static void log(String s) {
        System.out.println("[BackendServer] " + s);
    }
}
