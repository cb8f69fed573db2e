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
import java.util.Map;
import java.util.UUID;

/**
 * Paid history reports of the stand-in backend (ThridData.*): VIN check, report price, report orders with their
 * payment records (kept in the store under "reports"), payment status and the lists and counts of purchased reports.
 * Payment itself is a billing service that is not here: an order is created unpaid, and nothing in the server marks
 * it paid (getPayStatus answers "0"); paySuccess is refused for an unpaid order. A paid order's report is ready.
 * Brand ranks of the maintenance report come from stubs/server/reports.json (by the VIN's first three characters).
 */
final class ReportApi {
    private static final String VIN_CHARS = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ";
    private static final String VIN_VALUES = "0123456789" + "12345678" + "12345" + "7" + "9" + "23456789";
    private static final int[] VIN_WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};

    private final BackendServer s;

    private ReportApi(BackendServer s) {
        this.s = s;
    }

    static void install(BackendServer s) {
        ReportApi r = new ReportApi(s);
        if (!s.st.config.has("reports")) {
            File f = new File(new File(System.getProperty("backend.accounts", "stubs/server/accounts.json")).getParentFile(), "reports.json");
            try {
                s.st.config.add("brandRanks", JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8))
                        .getAsJsonObject().get("brandRanks"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            s.st.config.add("reports", new JsonArray());
        }
        s.api.put("ThridData.isLeagelRule", p -> new JsonPrimitive(validVin(BackendServer.need(p, "vin"))));
        s.api.put("ThridData.getBrandPrice", r::brandPrice);
        s.api.put("ThridData.WeiBao", p -> r.order("weibao", p));
        s.api.put("ThridData.BaoXian", p -> {
            for (String k : new String[]{"licenseNo", "Province", "EngineNumber"})
                BackendServer.need(p, k);
            return r.order("baoxian", p);
        });
        s.api.put("ThridData.getPayStatus", p -> new JsonPrimitive(BackendServer.str(r.report(p, "orderid"), "paystate")));
        s.api.put("ThridData.paySuccess", p -> {
            if (BackendServer.num(r.report(p, "id"), "paystate", 0) != 1)
                throw BackendServer.fail("订单未支付");
            return new JsonPrimitive(true);
        });
        s.api.put("ThridData.getWeiBao", p -> r.paid("weibao", p, null));
        s.api.put("ThridData.getBaoXian", p -> r.paid("baoxian", p, null));
        s.api.put("ThridData.getWeibaoCount", p -> r.count("weibao", p));
        s.api.put("ThridData.getBaoXianCount", p -> r.count("baoxian", p));
    }

    /** 17 characters without I, O, Q whose 9th is the check digit (sum of values x weights mod 11, 10 = X). */
    static boolean validVin(String vin) {
        vin = vin.trim().toUpperCase();
        if (!vin.matches("[0-9A-HJ-NPR-Z]{17}"))
            return false;
        int sum = 0;
        for (int i = 0; i < 17; i++)
            sum += (VIN_VALUES.charAt(VIN_CHARS.indexOf(vin.charAt(i))) - '0') * VIN_WEIGHTS[i];
        int check = sum % 11;
        return vin.charAt(8) == (check == 10 ? 'X' : (char) ('0' + check));
    }

    /** {wbPrice, rank}: the account's maintenance-report price and the rank of the VIN's brand. */
    private JsonElement brandPrice(Map<String, String> p) {
        JsonObject a = s.user(p);
        String vin = BackendServer.need(p, "vin").trim().toUpperCase();
        if (!validVin(vin))
            throw BackendServer.fail("请输入正确的VIN码");
        for (JsonElement e : s.st.config.getAsJsonArray("brandRanks")) {
            JsonObject b = e.getAsJsonObject();
            if (vin.startsWith(BackendServer.str(b, "wmi"))) {
                JsonObject out = new JsonObject();
                out.addProperty("wbPrice", price(a, "weibaoPrice"));
                out.addProperty("rank", BackendServer.str(b, "rank"));
                return out;
            }
        }
        throw BackendServer.fail("暂不支持该品牌的维保查询");
    }

    /** The account's report price (its own, or the shared profile's). */
    private String price(JsonObject a, String key) {
        return a.has(key) ? BackendServer.str(a, key) : BackendServer.str(s.st.config.getAsJsonObject("profile"), key);
    }

    /** A new unpaid report order and what the chosen channel (13 WeChat, 23 Alipay) needs to start paying it. */
    private JsonElement order(String kind, Map<String, String> p) {
        JsonObject a = s.user(p);
        String vin = BackendServer.need(p, "vin").trim().toUpperCase();
        if (!validVin(vin))
            throw BackendServer.fail("请输入正确的VIN码");
        String type = BackendServer.need(p, "type");
        if (!type.equals("13") && !type.equals("23"))
            throw BackendServer.fail("不支持的支付方式");
        JsonObject o = new JsonObject();
        String orderid = String.valueOf(++s.st.seq);
        o.addProperty("id", orderid);
        o.addProperty("orderid", orderid);
        o.addProperty("kind", kind);
        o.addProperty("owner", BackendServer.str(a, "loginname"));
        o.addProperty("vin", vin);
        o.addProperty("licenseNo", p.get("licenseNo"));
        o.addProperty("enginno", p.get("EngineNumber"));
        o.addProperty("province", p.get("Province"));
        o.addProperty("weibaotype", p.get("weibaotype"));
        o.addProperty("paytype", type);
        o.addProperty("amount", price(a, kind.equals("weibao") ? "weibaoPrice" : "baoxianPrice"));
        o.addProperty("ordername", kind.equals("weibao") ? "历史车况查询" : "历史碰撞查询");
        o.addProperty("_ctime", BackendServer.now());
        o.addProperty("paystate", 0);
        s.st.config.getAsJsonArray("reports").add(o);

        JsonObject message = new JsonObject();
        String nonce = UUID.randomUUID().toString().replace("-", "");
        if (type.equals("13")) {
            message.addProperty("appid", "wx_local_app");
            message.addProperty("partnerid", "local_partner");
            message.addProperty("prepayid", "wx" + orderid);
            message.addProperty("package", "Sign=WXPay");
            message.addProperty("noncestr", nonce);
            message.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            message.addProperty("sign", nonce.substring(0, 16).toUpperCase());
        } else {
            message.addProperty("orderStr", "out_trade_no=" + orderid + "&total_amount=" + BackendServer.str(o, "amount")
                    + "&subject=" + BackendServer.str(o, "ordername"));
        }
        JsonObject paydata = new JsonObject();
        paydata.add("message", message);
        JsonObject out = new JsonObject();
        out.addProperty("orderid", orderid);
        out.add("paydata", paydata);
        return out;
    }

    /** The account's report order named by the parameter. */
    private JsonObject report(Map<String, String> p, String key) {
        JsonObject a = s.user(p);
        String id = BackendServer.need(p, key);
        for (JsonElement e : s.st.config.getAsJsonArray("reports"))
            if (BackendServer.str(e.getAsJsonObject(), "orderid").equals(id) && BackendServer.mine(a, e.getAsJsonObject()))
                return e.getAsJsonObject();
        throw BackendServer.fail("订单不存在");
    }

    /** The account's paid reports of this kind (newest first), created after since when given; each one is ready. */
    private JsonArray paid(String kind, Map<String, String> p, String since) {
        JsonObject a = s.user(p);
        JsonArray out = new JsonArray();
        for (JsonElement e : s.st.config.getAsJsonArray("reports")) {
            JsonObject o = e.getAsJsonObject();
            if (!BackendServer.str(o, "kind").equals(kind) || !BackendServer.mine(a, o) || BackendServer.num(o, "paystate", 0) != 1
                    || since != null && BackendServer.str(o, "_ctime").compareTo(since) <= 0)
                continue;
            JsonObject r = o.deepCopy();
            r.addProperty("orderstate", 1);
            r.remove("owner");
            out.add(r);
        }
        JsonArray newest = new JsonArray();
        for (int i = out.size() - 1; i >= 0; i--)
            newest.add(out.get(i));
        return newest;
    }

    /** {c}: paid reports since mdate (the time the list was last viewed), all when no mdate is sent. */
    private JsonElement count(String kind, Map<String, String> p) {
        String since = p.get("mdate") == null || p.get("mdate").trim().isEmpty() ? null : p.get("mdate").trim();
        JsonObject o = new JsonObject();
        o.addProperty("c", String.valueOf(paid(kind, p, since).size()));
        return o;
    }
}
