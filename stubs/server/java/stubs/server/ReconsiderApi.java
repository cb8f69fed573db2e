package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Reconsideration methods of the stand-in backend (CarTrade.Fy_*): the orders open for a price objection, a docking
 * feedback or an accident claim (seeded from stubs/server/reconsider.json, kept in the store under "reconsider" with
 * their deadline), and every submission received, special approvals (Fy_Tepi_Submit) of refused orders included.
 * An order leaves its list once something was submitted for it; submitting again, or after the deadline, answers false.
 */
final class ReconsiderApi {
    private static final String[] KINDS = {"price", "report", "accident"};

    private final BackendServer s;

    private ReconsiderApi(BackendServer s) {
        this.s = s;
    }

    static void install(BackendServer s) {
        ReconsiderApi r = new ReconsiderApi(s);
        if (!s.st.config.has("reconsider"))
            s.st.config.add("reconsider", r.seed());
        s.api.put("CarTrade.Fy_Price_List", p -> r.list("price", p));
        s.api.put("CarTrade.Fy_Report_List", p -> r.list("report", p));
        s.api.put("CarTrade.Fy_Accident_List", p -> r.list("accident", p));
        s.api.put("CarTrade.Fy_Price_Submit", p -> {
            String price = BackendServer.need(p, "price");
            if (!price.matches("\\d+(\\.\\d+)?") || Double.parseDouble(price) <= 0)
                throw BackendServer.fail("请填写正确的期望价格");
            BackendServer.need(p, "markno");
            return r.submit("price", p);
        });
        s.api.put("CarTrade.Fy_Report_Submit", p -> {
            BackendServer.need(p, "remark");
            return r.submit("report", p);
        });
        s.api.put("CarTrade.Fy_Accident_Submit", p -> {
            for (String k : new String[]{"contact_name", "contact_tel", "contact_address"})
                BackendServer.need(p, k);
            r.checkFiles(p.get("files"));
            return r.submit("accident", p);
        });
        s.api.put("CarTrade.Fy_Tepi_Submit", r::tepi);
    }

    /** The seed items, each given its deadline (today plus its "days"); the success-screen hints join GetParams' Notice. */
    private JsonObject seed() {
        File f = new File(new File(System.getProperty("backend.accounts", "stubs/server/accounts.json")).getParentFile(), "reconsider.json");
        JsonObject seed;
        try {
            seed = JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject out = new JsonObject();
        for (String kind : KINDS) {
            JsonArray items = new JsonArray();
            for (JsonElement e : seed.getAsJsonArray(kind)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_MONTH, o.remove("days").getAsInt());
                o.addProperty("cutDownTime", BackendServer.format(c.getTime(), "yyyy-MM-dd"));
                items.add(o);
            }
            out.add(kind, items);
        }
        out.add("submitted", new JsonArray());
        for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("notice").entrySet())
            s.st.config.getAsJsonObject("notice").add(e.getKey(), e.getValue());
        return out;
    }

    private JsonObject store() {
        return s.st.config.getAsJsonObject("reconsider");
    }

    /** The account's open orders of this kind whose number or model contains keycode. */
    private JsonElement list(String kind, Map<String, String> p) {
        JsonObject a = s.user(p);
        String key = p.get("keycode") == null ? "" : p.get("keycode").trim().toLowerCase();
        JsonArray out = new JsonArray();
        for (JsonElement e : store().getAsJsonArray(kind)) {
            JsonObject o = e.getAsJsonObject();
            if (!BackendServer.mine(a, o) || !open(kind, o))
                continue;
            if (!BackendServer.str(o, "orderId").toLowerCase().contains(key) && !BackendServer.str(o, "carType").toLowerCase().contains(key))
                continue;
            JsonObject r = o.deepCopy();
            r.remove("owner");
            r.addProperty("url", BackendServer.str(o, "url").replace("{base}", s.url()));
            out.add(r);
        }
        return out;
    }

    private boolean open(String kind, JsonObject item) {
        return submission(kind, BackendServer.str(item, "orderId")) == null
                && BackendServer.str(item, "cutDownTime").compareTo(BackendServer.format(new Date(), "yyyy-MM-dd")) >= 0;
    }

    private JsonObject submission(String kind, String id) {
        for (JsonElement e : store().getAsJsonArray("submitted")) {
            JsonObject o = e.getAsJsonObject();
            if (BackendServer.str(o, "kind").equals(kind) && BackendServer.str(o, "id").equals(id))
                return o;
        }
        return null;
    }

    private JsonElement submit(String kind, Map<String, String> p) {
        JsonObject a = s.user(p);
        String id = BackendServer.need(p, "id");
        JsonObject item = null;
        for (JsonElement e : store().getAsJsonArray(kind))
            if (BackendServer.str(e.getAsJsonObject(), "orderId").equals(id) && BackendServer.mine(a, e.getAsJsonObject()))
                item = e.getAsJsonObject();
        if (item == null)
            throw BackendServer.fail("订单不存在");
        if (!open(kind, item))
            return new JsonPrimitive(false);
        record(kind, id, a, p);
        return new JsonPrimitive(true);
    }

    /** Special approval of an order the back office refused (istate -2). */
    private JsonElement tepi(Map<String, String> p) {
        JsonObject a = s.user(p);
        JsonObject o = s.st.orders.get(BackendServer.need(p, "id"));
        if (o == null || !BackendServer.mine(a, o))
            throw BackendServer.fail("订单不存在");
        if (BackendServer.num(o, "istate", 0) != -2)
            throw BackendServer.fail("该订单不是拒评订单");
        BackendServer.need(p, "remark");
        checkFiles(p.get("files"));
        if (submission("tepi", p.get("id")) != null)
            return new JsonPrimitive(false);
        record("tepi", p.get("id"), a, p);
        return new JsonPrimitive(true);
    }

    /** files = "url1;url2;": at most 5, each an object already in the file store. */
    private void checkFiles(String files) {
        String[] urls = files == null || files.trim().isEmpty() ? new String[0] : files.split(";");
        if (urls.length > 5)
            throw BackendServer.fail("最多上传5张照片");
        for (String u : urls) {
            String key = u.startsWith(s.publicUrl("")) ? u.substring(s.publicUrl("").length()) : u.replaceFirst("^\\w+://[^/]+/", "");
            if (!u.trim().isEmpty() && !s.objectFile(key).isFile())
                throw BackendServer.fail("照片未上传: " + u);
        }
    }

    private void record(String kind, String id, JsonObject a, Map<String, String> p) {
        JsonObject r = new JsonObject();
        r.addProperty("kind", kind);
        r.addProperty("id", id);
        r.addProperty("owner", BackendServer.str(a, "loginname"));
        r.addProperty("time", BackendServer.now());
        for (Map.Entry<String, String> e : p.entrySet())
            if (!e.getKey().equals("token") && !e.getKey().equals("id"))
                r.addProperty(e.getKey(), e.getValue());
        store().getAsJsonArray("submitted").add(r);
    }
}
