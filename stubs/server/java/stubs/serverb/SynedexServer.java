package stubs.serverb;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static stubs.server.BackendServer.decode;
import static stubs.server.BackendServer.esc;
import static stubs.server.BackendServer.form;
import static stubs.server.BackendServer.read;
import static stubs.server.BackendServer.readAll;
import static stubs.server.BackendServer.send;

/**
 * Stand-in for program B's backend (com.synedex, the .ashx protocol). One HTTP
 * server on 127.0.0.1 answers
 * <ul>
 * <li>/Services/Login.ashx, userinfo.ashx?method=, CarTask.ashx?method=, FileUpload.ashx (multipart): parameters
 * from the query string and the form body alike, also on GET (xUtils sends GET with a form body); answer
 * {"Success","Msg","Data","IsReqauest"(sic),"sysdate"};</li>
 * <li>the files uploaded, at their FileUrl /Uploads/..., as /Uploads/Thumbnail/... (scaled) and, for videos, as
 * /CarMainInfo/Video/&lt;FileUrl without "/Uploads" and cut at the last "_"&gt;;</li>
 * <li>/appupdate/app.xml (the version kept in the store), /speed.t (bytes for the speed test), /companylogo/NAME
 * (a file, else a generated PNG) and any other file under dataDir or the seed file's folder.</li>
 * </ul>
 * Car tasks carry the server status the app maps (UpdateTask.getOrderStatus): 0 collecting files, 1 all files in,
 * -2 overruled ({@link #rejectTask}), 3 assessed ({@link #finishTask}). Users are seeded from users.json; everything
 * is kept in dataDir/store.json, uploaded files under dataDir/Uploads/.
 */
public final class SynedexServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final String TIME = "yyyy-MM-dd HH:mm:ss", DAY = "yyyy-MM-dd";

    /** Everything the server remembers; written to dataDir/store.json after each change. */
    static final class Store {
        JsonObject app;                                         // what app.xml answers
        Map<String, JsonObject> users = new LinkedHashMap<>();  // loginname -> user
        Map<String, JsonObject> tasks = new LinkedHashMap<>();  // CarID -> task (the record the lists send)
        int speedBytes = 512 * 1024;
        long seq = 10000;                                       // file ids
    }

    /** A refused request: Success false with this Msg and Data (Data {} unless given: uploadcheck reads it anyway). */
    static final class Fail extends RuntimeException {
        final JsonObject data;

        Fail(String msg, JsonObject data) {
            super(msg);
            this.data = data;
        }
    }

    /** A file part of a multipart body. */
    static final class Part {
        final String filename;
        final byte[] bytes;

        Part(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    interface Handler {
        JsonObject handle(Map<String, String> p, Map<String, Part> files) throws Exception;
    }

    private final File dataDir, seedDir;
    private final Store st;
    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    private final Map<String, Handler> api = new HashMap<>();

    /** Starts with the seed file stubs/serverb/users.json (or system property synedex.users). */
    public static SynedexServer start(File dataDir) throws IOException {
        return start(dataDir, new File(System.getProperty("synedex.users", "stubs/serverb/users.json")));
    }

    /** Starts on a free port; a store left in dataDir by an earlier run is taken up again instead of the seed. */
    public static SynedexServer start(File dataDir, File usersFile) throws IOException {
        return new SynedexServer(dataDir, usersFile);
    }

    private SynedexServer(File dataDir, File usersFile) throws IOException {
        this.dataDir = dataDir;
        this.seedDir = usersFile.getAbsoluteFile().getParentFile();
        dataDir.mkdirs();
        File saved = new File(dataDir, "store.json");
        if (saved.exists()) {
            st = GSON.fromJson(read(saved), Store.class);
        } else {
            JsonObject seed = JsonParser.parseString(read(usersFile)).getAsJsonObject();
            st = new Store();
            st.app = seed.getAsJsonObject("app");
            for (JsonElement e : seed.getAsJsonArray("users"))
                st.users.put(str(e.getAsJsonObject(), "loginname"), e.getAsJsonObject());
        }
        routes();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        log("listening on " + url() + " (data " + dataDir + ")");
    }

    /** What program B's AppConfig.SERVER_IP is set to. */
    public String ip() {
        return "127.0.0.1";
    }

    /** What program B's AppConfig.SERVER_PORT is set to. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The server root as the app builds it ("http://ip:port", no trailing slash). */
    public String url() {
        return "http://" + ip() + ":" + port();
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    // ------------------------------------------------------------------------------------------ evaluators' side

    /** Overrules a task (by CarID or applyNo): status -2, reason as overruleMsg; it shows in overrulecount/list. */
    public synchronized void rejectTask(String id, String reason) {
        JsonObject t = find(id);
        t.addProperty("orderStatus", -2);
        t.addProperty("overruleMsg", reason);
        t.addProperty("overruleDate", now());
        t.addProperty("updateDate", now());
        save();
    }

    /** Ends the assessment of a task (by CarID or applyNo): status 3 with the price; it shows in endcount/list. */
    public synchronized void finishTask(String id, String assessPrice) {
        JsonObject t = find(id);
        t.addProperty("orderStatus", 3);
        t.addProperty("uploadstatus", 1);
        t.addProperty("assessPrice", assessPrice);
        t.addProperty("assessDate", now());
        if (str(t, "endDate").isEmpty())
            t.addProperty("endDate", now());
        t.addProperty("updateDate", now());
        save();
    }

    /** Creates a task for a user as CarTask add does (a task the app did not send); returns its CarID. */
    public synchronized String addTask(String loginname, String applyNo, int carSource) {
        JsonObject u = st.users.get(loginname);
        if (u == null)
            throw new IllegalArgumentException("no user " + loginname);
        Map<String, String> p = new HashMap<>();
        p.put("userId", str(u, "userId"));
        p.put("applyNo", applyNo);
        p.put("carSource", String.valueOf(carSource));
        String id = str(saveTask(p, false).getAsJsonObject("Data"), "serverId");
        save();
        return id;
    }

    /** A copy of a task (by CarID or applyNo) as stored, with its CarFilesList, or null. */
    public synchronized JsonObject task(String id) {
        try {
            return find(id).deepCopy();
        } catch (Fail f) {
            return null;
        }
    }

    /** Copies of all tasks. */
    public synchronized List<JsonObject> tasks() {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : st.tasks.values())
            l.add(t.deepCopy());
        return l;
    }

    /** A copy of a user as stored (password, simid...), or null. */
    public synchronized JsonObject user(String loginname) {
        JsonObject u = st.users.get(loginname);
        return u == null ? null : u.deepCopy();
    }

    /** Bytes stored at a FileUrl ("/Uploads/..."), or null. */
    public byte[] file(String fileUrl) throws IOException {
        File f = new File(dataDir, fileUrl);
        return fileUrl.contains("..") || !f.isFile() ? null : Files.readAllBytes(f.toPath());
    }

    /** The version app.xml answers from now on. */
    public synchronized void setAppVersion(int versionCode, String versionName, String info, boolean enforce) {
        st.app.addProperty("versionCode", versionCode);
        st.app.addProperty("versionName", versionName);
        st.app.addProperty("info", info);
        st.app.addProperty("enforce", enforce);
        save();
    }

    /** Size of the /speed.t body (the app wants more than 30 KB within its 10 s). */
    public synchronized void setSpeedTestSize(int bytes) {
        st.speedBytes = bytes;
        save();
    }

    // ------------------------------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = decode(ex.getRequestURI().getRawPath());
            String last = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
            if (last.endsWith(".ashx"))
                call(ex, last);
            else if (path.equals("/appupdate/app.xml"))
                send(ex, 200, "text/xml;charset=utf-8", appXml().getBytes(StandardCharsets.UTF_8));
            else if (path.equals("/speed.t"))
                send(ex, 200, "application/octet-stream", speedBytes());
            else
                file(ex, path);
        } catch (Exception e) {
            log("error on " + ex.getRequestURI() + ": " + e);
            send(ex, 500, "text/plain", ("服务器错误: " + e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private void call(HttpExchange ex, String name) throws IOException {
        Map<String, String> p = new LinkedHashMap<>();
        Map<String, Part> files = new LinkedHashMap<>();
        form(ex.getRequestURI().getRawQuery(), p);
        byte[] body = readAll(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        if (type.toLowerCase().startsWith("multipart/"))
            multipart(body, type, p, files);
        else
            form(new String(body, StandardCharsets.ISO_8859_1), p);
        String method = p.containsKey("method") ? p.get("method") : p.get("metod");
        Handler h = method == null ? null : api.get(name + "?" + method.toLowerCase());
        if (h == null)
            h = api.get(name);
        JsonObject out;
        synchronized (this) {
            try {
                if (h == null)
                    throw fail("未知方法: " + name + (method == null ? "" : "?method=" + method));
                out = h.handle(p, files);
                save();
            } catch (Fail f) {
                out = answer(false, f.getMessage(), f.data == null ? new JsonObject() : f.data);
            } catch (Exception e) {
                out = answer(false, "服务器处理失败: " + e, new JsonObject());
            }
        }
        String text = GSON.toJson(out);
        log(ex.getRequestMethod() + " " + name + (method == null ? "" : "?" + method) + " " + p + files.keySet()
                + " -> " + text.replaceAll("(.{300}).+", "$1..."));
        send(ex, 200, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject answer(boolean success, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("Success", success);
        o.addProperty("Msg", msg);
        o.add("Data", data);
        o.addProperty("IsReqauest", true);
        o.addProperty("sysdate", now());
        return o;
    }

    private static JsonObject ok(String msg, JsonElement data) {
        return answer(true, msg, data);
    }

    /** multipart/form-data: text parts into p, file parts (those with a filename) into files. */
    private static void multipart(byte[] body, String type, Map<String, String> p, Map<String, Part> files) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)").matcher(type);
        if (!m.find())
            return;
        byte[] delim = ("--" + m.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] crlf2 = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length + 2;                   // past "--boundary\r\n"
            int next = indexOf(body, delim, start);
            int headEnd = indexOf(body, crlf2, start);
            if (next < 0 || headEnd < 0 || headEnd > next)
                break;
            String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
            byte[] data = Arrays.copyOfRange(body, headEnd + 4, next - 2);   // without the "\r\n" before the delimiter
            String name = attr(head, "name"), filename = attr(head, "filename");
            if (filename != null)
                files.put(name, new Part(filename, data));
            else if (name != null)
                p.put(name, new String(data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String head, String key) {
        Matcher m = Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] b, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= b.length - what.length; i++) {
            for (int j = 0; j < what.length; j++)
                if (b[i + j] != what[j])
                    continue outer;
            return i;
        }
        return -1;
    }

    // ------------------------------------------------------------------------------------------ API table

    private void routes() {
        api.put("login.ashx", this::login);
        api.put("userinfo.ashx?updatesimid", (p, f) -> {
            JsonObject u = user(p);
            String simid = need(p, "simid");
            if (!str(u, "simid").isEmpty())
                throw fail("该帐号已绑定SIM卡，不能更改");
            u.addProperty("simid", simid);
            return ok("绑定成功", new JsonObject());
        });
        api.put("userinfo.ashx?updatepwd", (p, f) -> {
            JsonObject u = user(p);
            if (!str(u, "password").equals(p.get("oldpassword")))
                throw fail("原密码错误");
            u.addProperty("password", need(p, "password"));
            return ok("修改成功", new JsonObject());
        });
        api.put("cartask.ashx?validate", (p, f) -> {
            freeApplyNo(need(p, "applyNo"), null);
            return ok("单号可以使用", new JsonObject());
        });
        api.put("cartask.ashx?add", (p, f) -> saveTask(p, false));
        api.put("cartask.ashx?update", (p, f) -> saveTask(p, true));
        api.put("cartask.ashx?updateapplyno", (p, f) -> {
            JsonObject t = find(need(p, "serverId"));
            String applyNo = need(p, "applyNo");
            freeApplyNo(applyNo, t);
            t.addProperty("oldAppNo", str(t, "applyNo"));
            t.addProperty("applyNo", applyNo);
            t.addProperty("isApplyNo", 1);
            t.addProperty("updateApplyNoDate", now());
            return ok("修改成功", new JsonObject());
        });
        api.put("cartask.ashx?rebacktask", (p, f) -> {
            find(need(p, "serverId")).addProperty("orderStatus", 0);
            return ok("任务已重启", new JsonObject());
        });
        api.put("cartask.ashx?uploadcheck", (p, f) -> {
            JsonObject t = find(need(p, "carTaskId"));
            boolean done = checkComplete(t);
            JsonObject d = new JsonObject();
            d.addProperty("CarMainInfoState", done ? 1 : 0);
            d.addProperty("FileCount", t.getAsJsonArray("CarFilesList").size());
            return ok(done ? "任务文件已全部上传" : "任务文件尚未全部上传", d);
        });
        api.put("cartask.ashx?overrulecount", (p, f) -> count(found(p, "overruleDate", true)));
        api.put("cartask.ashx?overrulelist", (p, f) -> list(found(p, "overruleDate", true)));
        api.put("cartask.ashx?endcount", (p, f) -> count(found(p, "updateDate", false)));
        api.put("cartask.ashx?endlist", (p, f) -> list(found(p, "updateDate", false)));
        api.put("fileupload.ashx?upload", this::upload);
    }

    private JsonObject login(Map<String, String> p, Map<String, Part> f) {
        JsonObject u = st.users.get(String.valueOf(p.get("username")));
        if (u == null || !str(u, "password").equals(p.get("password")))
            throw new Fail("用户名或密码错误", errorstate(1));
        if (u.has("simbind") && u.get("simbind").getAsBoolean()) {
            if (str(u, "simid").isEmpty())
                throw new Fail("该帐号尚未绑定SIM卡", errorstate(0));   // 0: the app offers to bind this SIM
            if (!str(u, "simid").equals(p.get("simid")))
                throw new Fail("该帐号已绑定其他SIM卡，不能在本机登录", errorstate(2));
        }
        JsonObject d = u.deepCopy();
        d.remove("password");
        d.remove("simbind");
        d.addProperty("simidstate", str(u, "simid").isEmpty() ? "0" : "1");
        d.addProperty("errorstate", -1);
        return ok("登录成功", d);
    }

    private static JsonObject errorstate(int state) {
        JsonObject d = new JsonObject();
        d.addProperty("errorstate", state);
        return d;
    }

    /** CarTask add / update: the task fields the app sends; Data {serverId}. */
    private JsonObject saveTask(Map<String, String> p, boolean update) {
        int userId = Integer.parseInt(need(p, "userId"));
        JsonObject u = null;
        for (JsonObject x : st.users.values())
            if (num(x, "userId") == userId)
                u = x;
        if (u == null)
            throw fail("用户不存在");
        JsonObject t;
        if (update) {
            t = find(need(p, "serverId"));
            if (num(t, "userId") != userId)
                throw fail("无权修改此任务");
            if (num(t, "orderStatus") == 3 || num(t, "orderStatus") == 5)
                throw fail("任务已鉴定，不能修改");
        } else {
            t = new JsonObject();
            t.addProperty("CarID", UUID.randomUUID().toString());
            t.addProperty("orderStatus", 0);
            t.addProperty("uploadstatus", 0);
            for (String k : new String[]{"overruleMsg", "oldAppNo", "endDate", "assessDate", "assessPrice", "updateApplyNoDate",
                    "overruleDate", "updateDate"})
                t.addProperty(k, "");
            t.addProperty("isApplyNo", 0);
            t.addProperty("createDate", now());
            t.add("CarFilesList", new JsonArray());
        }
        String applyNo = need(p, "applyNo");
        freeApplyNo(applyNo, t);
        t.addProperty("applyNo", applyNo);
        t.addProperty("userId", userId);
        t.addProperty("loginname", str(u, "loginname"));
        t.addProperty("carSource", Integer.parseInt(need(p, "carSource")));
        for (String k : new String[]{"stockArea", "undertakeCompany", "secondhandPrice", "regDate", "loantype", "version", "origintype"})
            t.addProperty(k, p.containsKey(k) ? p.get(k) : str(t, k));
        st.tasks.put(str(t, "CarID"), t);
        JsonObject d = new JsonObject();
        d.addProperty("serverId", str(t, "CarID"));
        return ok(update ? "修改成功" : "添加成功", d);
    }

    private void freeApplyNo(String applyNo, JsonObject self) {
        for (JsonObject t : st.tasks.values())
            if (t != self && str(t, "applyNo").equalsIgnoreCase(applyNo))
                throw fail("单号 " + applyNo + " 已存在");
    }

    /** FileUpload.ashx: stores the file at /Uploads/CarID/ID_filename, replacing the task's file of that type and seq. */
    private JsonObject upload(Map<String, String> p, Map<String, Part> files) throws IOException {
        JsonObject t = find(need(p, "carTaskId"));
        int status = num(t, "orderStatus");
        if (status == 3 || status == 5)
            throw fail("任务已鉴定，不能上传文件");
        Part part = files.get("file");
        if (part == null || part.bytes.length == 0)
            throw fail("没有收到文件");
        String type = need(p, "type");
        if (!type.equals("image") && !type.equals("video"))
            throw fail("文件类型错误: " + type);
        int seq = Integer.parseInt(need(p, "seq"));
        String id = String.valueOf(++st.seq);
        String name = (p.containsKey("filename") ? p.get("filename") : part.filename).replaceAll("[^A-Za-z0-9.-]", "-");
        String url = "/Uploads/" + str(t, "CarID") + "/" + id + "_" + name;
        File target = new File(dataDir, url);
        target.getParentFile().mkdirs();
        Files.write(target.toPath(), part.bytes);
        JsonArray list = t.getAsJsonArray("CarFilesList");
        for (int i = list.size() - 1; i >= 0; i--) {
            JsonObject old = list.get(i).getAsJsonObject();
            if (str(old, "FileType").equals(type) && num(old, "FileNum") == seq) {
                new File(dataDir, str(old, "FileUrl")).delete();
                list.remove(i);
            }
        }
        JsonObject file = new JsonObject();
        file.addProperty("ID", id);
        file.addProperty("FileType", type);
        file.addProperty("FileNum", seq);
        file.addProperty("FileUrl", url);
        file.addProperty("CreateDate", now());
        file.addProperty("PicMode", p.containsKey("picMode") ? p.get("picMode") : "1");
        file.addProperty("FileSize", part.bytes.length);
        list.add(file);
        if (p.containsKey("maxseq"))
            t.addProperty("maxseq", Integer.parseInt(p.get("maxseq")));
        t.addProperty("optional", str(p, "optional"));
        if (status == -2)
            t.addProperty("orderStatus", 0);                    // files sent again after an overrule
        boolean done = checkComplete(t);
        JsonObject d = new JsonObject();
        d.addProperty("serverId", id);
        d.addProperty("FileUrl", url);
        d.addProperty("CarMainInfoState", done ? 1 : 0);
        d.addProperty("endDate", str(t, "endDate"));
        return ok("上传成功", d);
    }

    /**
     * True when the task has all its files: an image for every seq 1..maxseq that is not optional, and a video (the
     * rule of the app's CheckFiles). A collecting task that has them becomes status 1 with endDate now.
     */
    private static boolean checkComplete(JsonObject t) {
        int status = num(t, "orderStatus");
        if (status == 1 || status == 3 || status == 5)
            return true;
        Set<Integer> images = new HashSet<>();
        boolean video = false;
        for (JsonElement e : t.getAsJsonArray("CarFilesList")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "FileType").equals("image"))
                images.add(num(f, "FileNum"));
            else
                video = true;
        }
        Set<String> optional = new HashSet<>(Arrays.asList(str(t, "optional").split(",")));
        int max = t.has("maxseq") ? num(t, "maxseq") : 0;
        boolean done = video && max > 0;
        for (int i = 1; i <= max && done; i++)
            done = optional.contains(String.valueOf(i)) || images.contains(i);
        if (done && status == 0) {
            t.addProperty("orderStatus", 1);
            t.addProperty("endDate", now());
            t.addProperty("updateDate", now());
        }
        return done;
    }

    /** overrule*: the user's overruled tasks since dateKey; end*: the finished ones (1, 3, 5) changed since then. */
    private List<JsonObject> found(Map<String, String> p, String dateKey, boolean overrule) {
        JsonObject u = st.users.get(need(p, "LoginName"));
        if (u == null)
            throw fail("用户不存在");
        Date since = parse(need(p, dateKey));
        if (since == null)
            throw fail("日期格式错误: " + p.get(dateKey));
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject t : st.tasks.values()) {
            int s = num(t, "orderStatus");
            Date d = parse(str(t, overrule ? "overruleDate" : "updateDate"));
            if (num(t, "userId") == num(u, "userId") && (overrule ? s == -2 : s == 1 || s == 3 || s == 5)
                    && d != null && !d.before(since))
                l.add(t);
        }
        return l;
    }

    private static JsonObject count(List<JsonObject> l) {
        JsonObject d = new JsonObject();
        d.addProperty("Count", l.size());
        return ok("", d);
    }

    private static JsonObject list(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        for (JsonObject t : l)
            a.add(t);
        return ok(l.isEmpty() ? "没有新的记录" : "共" + l.size() + "条记录", a);
    }

    // ------------------------------------------------------------------------------------------ files

    private String appXml() {
        StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<update>\n");
        synchronized (this) {
            for (String k : new String[]{"versionCode", "versionName", "title", "info", "enforce", "downloadUrl"})
                sb.append("    <").append(k).append('>').append(esc(str(st.app, k).replace("{base}", url())))
                        .append("</").append(k).append(">\n");
        }
        return sb.append("</update>\n").toString();
    }

    private synchronized byte[] speedBytes() {
        byte[] b = new byte[st.speedBytes];
        new Random(b.length).nextBytes(b);
        return b;
    }

    /** Uploaded files, their thumbnails and videos; files under dataDir or the seed folder; generated logos. */
    private void file(HttpExchange ex, String path) throws IOException {
        File f = null;
        if (path.startsWith("/CarMainInfo/Video/")) {         // /CarMainInfo/Video/CarID/ID -> /Uploads/CarID/ID_name
            String rest = path.substring("/CarMainInfo/Video/".length());
            int slash = rest.lastIndexOf('/');
            File[] hits = new File(dataDir, "Uploads/" + rest.substring(0, Math.max(slash, 0)))
                    .listFiles((dir, n) -> n.startsWith(rest.substring(slash + 1) + "_"));
            f = hits != null && hits.length > 0 ? hits[0] : null;
        } else if (path.startsWith("/Uploads/Thumbnail/")) {
            f = new File(dataDir, "Uploads/" + path.substring("/Uploads/Thumbnail/".length()));
            if (!path.contains("..") && f.isFile()) {
                send(ex, 200, "image/jpeg", thumbnail(Files.readAllBytes(f.toPath())));
                return;
            }
        } else {
            f = new File(dataDir, path);
            if (!f.isFile())
                f = new File(seedDir, path);
        }
        if (!path.contains("..") && f != null && f.isFile())
            send(ex, 200, contentType(f.getName()), Files.readAllBytes(f.toPath()));
        else if (path.startsWith("/companylogo/"))
            send(ex, 200, "image/png", logo(path));
        else
            send(ex, 404, "text/plain", ("no file " + path).getBytes(StandardCharsets.UTF_8));
    }

    /** The image scaled to at most 200 px (the original bytes when it is no image ImageIO reads). */
    private static byte[] thumbnail(byte[] b) throws IOException {
        BufferedImage img = ImageIO.read(new ByteArrayInputStream(b));
        if (img == null)
            return b;
        double k = Math.min(1, 200.0 / Math.max(img.getWidth(), img.getHeight()));
        BufferedImage t = new BufferedImage(Math.max(1, (int) (img.getWidth() * k)), Math.max(1, (int) (img.getHeight() * k)),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = t.createGraphics();
        g.drawImage(img, 0, 0, t.getWidth(), t.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(t, "jpg", out);
        return out.toByteArray();
    }

    /** A 120x60 PNG: a frame and a fill whose colour comes from the name. */
    private static byte[] logo(String name) throws IOException {
        BufferedImage img = new BufferedImage(120, 60, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < 60; y++)
            for (int x = 0; x < 120; x++)
                img.setRGB(x, y, x < 3 || y < 3 || x >= 117 || y >= 57 ? 0x282828 : name.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    // ------------------------------------------------------------------------------------------ helpers

    private void save() {
        try {
            Files.write(new File(dataDir, "store.json").toPath(), GSON.toJson(st).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The user named by the request's "username". */
    private JsonObject user(Map<String, String> p) {
        JsonObject u = st.users.get(need(p, "username"));
        if (u == null)
            throw fail("用户不存在");
        return u;
    }

    /** A task by CarID or applyNo. */
    private JsonObject find(String id) {
        JsonObject t = st.tasks.get(id);
        for (JsonObject x : st.tasks.values())
            if (t == null && str(x, "applyNo").equalsIgnoreCase(id))
                t = x;
        if (t == null)
            throw fail("任务不存在: " + id);
        return t;
    }

    private static Fail fail(String msg) {
        return new Fail(msg, null);
    }

    private static String need(Map<String, String> p, String key) {
        String v = p.get(key);
        if (v == null || v.trim().isEmpty())
            throw fail("缺少参数: " + key);
        return v.trim();
    }

    private static String str(Map<String, String> p, String key) {
        return p.get(key) == null ? "" : p.get(key);
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static int num(JsonObject o, String key) {
        return Integer.parseInt(str(o, key).trim());
    }

    private static String now() {
        return new SimpleDateFormat(TIME).format(new Date());
    }

    /** "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd" (the app sends either), else null. */
    private static Date parse(String s) {
        for (String pattern : new String[]{TIME, DAY})
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern);
                f.setLenient(false);
                return f.parse(s.trim());
            } catch (Exception ignored) {
            }
        return null;
    }

    private static String contentType(String name) {
        String n = name.toLowerCase();
        return n.endsWith(".png") ? "image/png" : n.endsWith(".jpg") || n.endsWith(".jpeg") ? "image/jpeg"
                : n.endsWith(".mp4") ? "video/mp4" : n.endsWith(".apk") ? "application/vnd.android.package-archive"
                : n.endsWith(".xml") ? "text/xml" : "application/octet-stream";
    }

    private static void log(String s) {
        System.out.println("[SynedexServer] " + s);
    }
}
