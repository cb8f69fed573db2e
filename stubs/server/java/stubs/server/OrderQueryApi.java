package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Calendar;
import java.util.Date;

import static stubs.server.BackendServer.format;
import static stubs.server.BackendServer.need;
import static stubs.server.BackendServer.num;
import static stubs.server.BackendServer.parse;
import static stubs.server.BackendServer.str;

/**
 * Order queries of the order lists and details, answered from the orders the stand-in keeps: the rejected
 * orders with the files to shoot again (CarTrade.GetRejects_399) and the finished ones, own (CarTrade.Query_Mine) or
 * the colleagues' (CarTrade.Query_Other), with the user's price feedback (CarTrade.AddPriceFeedBack),
 * a search among them (CarTrade.Query), the user's last orders (CarTrade.GetHistoryOrder) and the offline
 * inspection jobs (CarTrade.GetDetectionList, GetDetectionByOne) and the change of a finished order's loan product
 * (CarTrade.UpdateLoantype). As in AiOrderApi, a reject reason that names files
 * by their tag rejects those files, one that names none rejects them all.
 */
final class OrderQueryApi {
    private OrderQueryApi() {
    }

    static void install(BackendServer s) {
        // Offline inspection jobs the back office hands out (seed stubs/server/detections.json, on a fresh store).
        if (s.st.detections.isEmpty())
            try {
                for (JsonElement e : JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                        System.getProperty("backend.detections", "stubs/server/detections.json"))), StandardCharsets.UTF_8)).getAsJsonArray())
                    s.st.detections.add(e.getAsJsonObject());
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        // The company's inspection jobs, newest first, ten a page (pageindex from 1).
        s.api.put("CarTrade.GetDetectionList", p -> {
            JsonObject a = s.user(p);
            java.util.List<JsonObject> all = new java.util.ArrayList<>();
            for (JsonObject d : s.st.detections)
                if (str(d, "companycode").equals(str(a, "companycode")))
                    all.add(d);
            all.sort((x, y) -> str(y, "_ctime").compareTo(str(x, "_ctime")));
            int from = (Integer.parseInt(need(p, "pageindex")) - 1) * 10;
            JsonArray out = new JsonArray();
            for (JsonObject d : all.subList(Math.min(from, all.size()), Math.min(from + 10, all.size())))
                out.add(d);
            return out;
        });
        s.api.put("CarTrade.GetDetectionByOne", p -> {
            JsonObject a = s.user(p);
            JsonArray out = new JsonArray();
            for (JsonObject d : s.st.detections)
                if (str(d, "id").equals(need(p, "id")) && str(d, "companycode").equals(str(a, "companycode")))
                    out.add(d);
            if (out.size() == 0)
                throw BackendServer.fail("检测单不存在");
            return out;
        });
        s.api.put("CarTrade.GetRejects_399", p -> {
            JsonObject a = s.user(p);
            int days = num(s.st.config.getAsJsonObject("profile"), "rejectValidTime", 7);
            JsonArray out = new JsonArray();
            for (String id : need(p, "idlist").split(",")) {
                JsonObject o = s.st.orders.get(id.trim());
                if (o == null || !BackendServer.mine(a, o) || num(o, "istate", 0) != -1)
                    continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", str(o, "id"));
                r.addProperty("rejectreason", str(o, "rejectreason"));
                r.addProperty("reject_time", str(o, "reject_time"));
                r.addProperty("rejectendtime", rejectEnd(o, days));
                r.addProperty("isOfflineReject", 0);
                r.addProperty("isUpdateShot", 0);
                r.addProperty("shotplanid", num(o, "shotplanid", 0));
                r.add("data", rejectedFiles(s, o));
                out.add(r);
            }
            return out;
        });
        s.api.put("CarTrade.Query_Mine", p -> finished(s, p, true, ""));
        s.api.put("CarTrade.Query_Other", p -> finished(s, p, false, ""));
        // Search among all the company's finished orders: system number, VIN or plate containing the key.
        s.api.put("CarTrade.Query", p -> finished(s, p, null, need(p, "keycode").trim().toUpperCase()));
        // A finished pre-evaluation as the phone needs it to become a formal order: its fields and files.
        s.api.put("CarTrade.DownloadPre", p -> {
            JsonObject o = s.st.orders.get(need(p, "tid"));
            if (o == null || !BackendServer.mine(s.user(p), o) || num(o, "preOrNormal", 1) != 2 || num(o, "istate", 0) <= 9)
                throw BackendServer.fail("预评估订单不存在");
            JsonObject r = new JsonObject();
            r.addProperty("id", str(o, "id"));
            for (String[] k : new String[][]{{"gid", "gid"}, {"markno", "id"}, {"tradeprice", "tradeprice"}, {"stockplace", "stockplace"},
                    {"car_vin", "car_Vin"}, {"gbno", "car_Licences"}, {"user_tel", "user_tel"}, {"shot_remark", "shot_remark"}})
                r.addProperty(k[0], str(o, k[1]));
            r.addProperty("shotplanid", num(o, "shotplanid", 0));
            r.addProperty("loantypeid", num(o, "loantype", 0));
            int normalPlan = num(o, "normal_shotplanid", num(o, "shotplanid", 0));
            r.addProperty("normal_shotplanid", normalPlan);
            if ("2".equals(p.get("pre2NormalType"))) {
                // to be shot again: which item of the formal plan each item of the pre-evaluation's plan stands for
                // (same name); its photos are taken over under those items, the rest is shot anew
                JsonArray relations = new JsonArray();
                for (JsonElement pi : plan(s, str(o, "shotplanid")))
                    for (JsonElement ni : plan(s, String.valueOf(normalPlan)))
                        if (str(pi.getAsJsonObject(), "name").equals(str(ni.getAsJsonObject(), "name"))) {
                            JsonObject rel = new JsonObject();
                            rel.addProperty("pre_sn", num(pi.getAsJsonObject(), "sn", 0));
                            rel.addProperty("normal_sn", num(ni.getAsJsonObject(), "sn", 0));
                            relations.add(rel);
                        }
                r.add("normal_files", relations);
            }
            JsonArray files = new JsonArray();
            for (JsonElement e : o.getAsJsonArray("files")) {
                JsonObject f = e.getAsJsonObject(), m = new JsonObject();
                m.addProperty("tag", str(f, "tag"));
                m.addProperty("seq", num(f, "seq", 0));
                m.addProperty("need", num(f, "need", 0) == 1);
                m.addProperty("url", str(f, "url"));
                m.addProperty("fileid", str(o, "id") + "_" + num(f, "seq", 0));
                m.addProperty("itype", num(f, "type", 1));
                m.addProperty("longitude", str(f, "longitude"));
                m.addProperty("latitude", str(f, "latitude"));
                m.addProperty("_ctime", str(f, "shottime"));
                files.add(m);
            }
            r.add("files", files);
            return r;
        });
        // The formal order made from a pre-evaluation, with its files, straight into review; answers its number.
        s.api.put("CarTrade.Pre2NormalOrder", p -> {
            JsonObject a = s.user(p);
            JsonObject pre = s.st.orders.get(need(p, "pre_tradeid"));
            if (pre == null || !BackendServer.mine(a, pre) || num(pre, "preOrNormal", 1) != 2)
                throw BackendServer.fail("预评估订单不存在");
            JsonObject o = pre.deepCopy();
            for (java.util.Map.Entry<String, String> e : p.entrySet())
                if (!e.getKey().equals("token"))
                    o.addProperty(e.getKey(), e.getValue());
            for (String k : new String[]{"finishtime", "feedback", "reject_time", "rejectreason"})
                o.remove(k);
            o.addProperty("id", String.valueOf(++s.st.seq));
            o.addProperty("preOrNormal", 1);
            o.addProperty("pre_tid", str(pre, "id"));
            o.addProperty("istate", 5);
            o.addProperty("apply_time", BackendServer.now());
            s.st.orders.put(str(o, "id"), o);
            return new JsonPrimitive(str(o, "id"));
        });
        // Main's recent-orders bar: the user's last five submitted orders with their state.
        s.api.put("CarTrade.GetHistoryOrder", p -> {
            JsonObject a = s.user(p);
            java.util.List<JsonObject> mine = new java.util.ArrayList<>();
            for (JsonObject o : s.st.orders.values())
                if (BackendServer.mine(a, o) && !str(o, "apply_time").isEmpty())
                    mine.add(o);
            mine.sort((x, y) -> str(y, "apply_time").compareTo(str(x, "apply_time")));
            int days = num(s.st.config.getAsJsonObject("profile"), "rejectValidTime", 7);
            JsonArray out = new JsonArray();
            for (JsonObject o : mine.subList(0, Math.min(5, mine.size()))) {
                JsonObject r = row(s, o);
                r.addProperty("itype", num(o, "preOrNormal", 1) == 2 ? 2 : 1);
                r.addProperty("istate", num(o, "istate", 0));
                if (num(o, "istate", 0) == -1) {
                    r.addProperty("reject_time", str(o, "reject_time"));
                    r.addProperty("reject_endtime", rejectEnd(o, days));
                }
                out.add(r);
            }
            return out;
        });
        // The loan product the back office offered for a finished order (modifyloantypeid), taken by the
        // user while the order is valid: to its overdate, at the clock time of its report.
        s.api.put("CarTrade.UpdateLoantype", p -> {
            JsonObject o = s.st.orders.get(need(p, "tradeId"));
            if (o == null || !BackendServer.mine(s.user(p), o) || num(o, "istate", 0) <= 9)
                throw BackendServer.fail("订单不存在");
            if (new Date().after(validTo(s, o)))
                throw BackendServer.fail("订单已结束，不允许修改贷款产品");
            if (!o.has("modifyloantypeid"))
                throw BackendServer.fail("该订单不允许修改贷款产品");
            o.add("loantype", o.remove("modifyloantypeid"));
            return new JsonPrimitive(true);
        });
        // The user's price feedback on a finished order, kept on it and shown again with it.
        s.api.put("CarTrade.AddPriceFeedBack", p -> {
            JsonObject o = s.st.orders.get(need(p, "tradeid"));
            if (o == null || !BackendServer.mine(s.user(p), o) || num(o, "istate", 0) <= 9)
                throw BackendServer.fail("订单不存在");
            JsonObject f = new JsonObject();
            f.addProperty("tradeId", str(o, "id"));
            f.addProperty("priceLevel", Integer.parseInt(need(p, "priceLevel")));
            f.addProperty("justifiedPrice", need(p, "justifiedPrice"));
            f.addProperty("remark", p.get("remark") == null ? "" : p.get("remark"));
            o.add("feedback", f);
            return new JsonPrimitive(true);
        });
    }

    /**
     * Finished orders (istate &gt; 9) of the company, own or not (mine null: both) and containing key; itype 1 formal,
     * 2 pre-evaluation (preOrNormal 2).
     */
    private static JsonArray finished(BackendServer s, java.util.Map<String, String> p, Boolean mine, String key) {
        JsonObject a = s.user(p);
        int itype = Integer.parseInt(need(p, "itype"));
        JsonArray out = new JsonArray();
        for (JsonObject o : s.st.orders.values()) {
            if (num(o, "istate", 0) <= 9 || mine != null && BackendServer.mine(a, o) != mine || (num(o, "preOrNormal", 1) == 2 ? 2 : 1) != itype
                    || !str(o, "companycode").equals(str(a, "companycode"))
                    || !(str(o, "id") + "\n" + str(o, "car_Vin") + "\n" + str(o, "car_Licences")).toUpperCase().contains(key))
                continue;
            JsonObject r = row(s, o);
            r.addProperty("itype", itype);
            if (itype == 2) {
                // A pre-evaluation can be turned into a formal order for the profile's orderValidTime days.
                int days = Integer.parseInt(str(s.profile(a), "orderValidTime"));
                r.addProperty("pre_endtime", format(new Date(parse(str(o, "finishtime"), "yyyy-MM-dd HH:mm:ss").getTime() + days * 86400000L), "yyyy-MM-dd"));
                r.addProperty("pre_showbtn", "1");
                // as the back office decides on the pre-order: 1 turned formal with its photos taken over, 2 shot again
                // on the formal plan (normal_shotplanid)
                r.addProperty("pre2NormalType", num(o, "pre2NormalType", 1));
                boolean changed = false;   // a formal order was made from it
                for (JsonObject f : s.st.orders.values())
                    changed |= str(f, "pre_tid").equals(str(o, "id"));
                r.addProperty("is_prechanged", changed ? "1" : "0");
            }
            out.add(r);
        }
        return out;
    }

    private static JsonArray rejectedFiles(BackendServer s, JsonObject o) {
        String reason = str(o, "rejectreason");
        boolean anyNamed = false;
        for (JsonElement e : o.getAsJsonArray("files"))
            anyNamed |= !str(e.getAsJsonObject(), "tag").isEmpty() && reason.contains(str(e.getAsJsonObject(), "tag"));
        JsonArray out = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject();
            if (anyNamed && !reason.contains(str(f, "tag")))
                continue;
            int sn = num(f, "seq", 0);
            JsonObject r = new JsonObject();
            r.addProperty("fileid", str(o, "id") + "_" + sn);
            r.addProperty("rejectreason", reason);
            r.addProperty("mdate", str(o, "reject_time"));
            r.addProperty("sn", sn);
            r.addProperty("filename", str(f, "tag"));
            r.addProperty("shotplanid", num(o, "shotplanid", 0));
            r.addProperty("is_bupai", 0);
            r.addProperty("itype", num(f, "type", 1));
            r.addProperty("ineed", num(f, "need", 0));
            JsonObject item = planItem(s, str(o, "shotplanid"), sn);
            r.addProperty("ilimit", item == null ? 1 : num(item, "ilimit", 1));
            r.addProperty("islocal", item == null ? 0 : num(item, "islocal", 0));
            for (String k : new String[]{"ishape", "iexample", "ibackground"})
                r.addProperty(k, item == null ? "" : str(item, k));
            r.add("guide_urls", new JsonArray());
            out.add(r);
        }
        return out;
    }

    /** The item sn of a shot plan, or null. */
    static JsonObject planItem(BackendServer s, String planId, int sn) {
        for (JsonElement i : plan(s, planId))
            if (num(i.getAsJsonObject(), "sn", -1) == sn)
                return i.getAsJsonObject();
        return null;
    }

    /** The items of a shot plan (none for an unknown plan). */
    private static JsonArray plan(BackendServer s, String planId) {
        for (JsonElement p : s.cfg("shotplans"))
            if (str(p.getAsJsonObject(), "id").equals(planId))
                return p.getAsJsonObject().getAsJsonArray("data");
        return new JsonArray();
    }

    /** Re-shooting a rejected order is open for the profile's rejectValidTime days from the rejection. */
    private static String rejectEnd(JsonObject o, int days) {
        return format(new Date(parse(str(o, "reject_time"), "yyyy-MM-dd HH:mm:ss").getTime() + days * 86400000L), "yyyy-MM-dd HH:mm:ss");
    }

    /** A finished order can be changed for the owner's orderValidTime days after its report. */
    private static Date validTo(BackendServer s, JsonObject o) {
        Calendar c = Calendar.getInstance();
        c.setTime(parse(str(o, "finishtime"), "yyyy-MM-dd HH:mm:ss"));
        c.add(Calendar.DAY_OF_MONTH, Integer.parseInt(str(s.profile(s.st.accounts.get(str(o, "owner"))), "orderValidTime")));
        return c.getTime();
    }

    /**
     * A file's address as the stand-in serves it: an object of its storage through the storage's front door
     * (http://localhost:PORT/KEY), as the bucket's own host name (BUCKET.localhost), which the app builds, resolves nowhere.
     */
    static String served(BackendServer s, String url) {
        return url.startsWith(s.publicUrl("")) ? "http://" + s.ossHost() + "/" + url.substring(s.publicUrl("").length()) : url;
    }

    /** An order as the lists of finished orders show it (OrderDetail). */
    private static JsonObject row(BackendServer s, JsonObject o) {
        JsonObject r = new JsonObject();
        r.addProperty("sysno", str(o, "id"));
        r.addProperty("cartype", str(o, "ss_car_name"));
        r.addProperty("accidenttype", str(o, "accidentType"));
        r.addProperty("tradeprice", str(o, "tradeprice"));
        r.addProperty("accessprice", str(o, "accessprice"));
        r.addProperty("reportdate", str(o, "finishtime"));
        r.addProperty("apply_time", str(o, "apply_time"));
        r.addProperty("car_Vin", str(o, "car_Vin"));
        r.addProperty("gbno", str(o, "car_Licences"));
        r.addProperty("car_km", str(o, "car_km"));   // the form's mileage field, sent with Add_350
        r.addProperty("loantype", s.loantypeName(str(o, "loantype")));
        r.addProperty("stockarea", str(o, "stockplace"));
        r.addProperty("showappprice", "1");
        // Valid to overdate (a date: the app adds the report's clock time); over from the day after.
        String overdate = str(o, "finishtime").isEmpty() ? "" : format(validTo(s, o), "yyyy-MM-dd");
        r.addProperty("overdate", overdate);
        r.addProperty("isover", !overdate.isEmpty() && format(new Date(), "yyyy-MM-dd").compareTo(overdate) > 0 ? 1 : 0);
        r.addProperty("modifyloantype", o.has("modifyloantypeid") ? 1 : 0);
        if (o.has("modifyloantypeid"))
            r.addProperty("modifyloantypeName", s.loantypeName(str(o, "modifyloantypeid")));
        r.addProperty("cover", 1);
        if (o.has("feedback"))
            r.add("feedback", o.get("feedback"));
        r.add("restinfo", new JsonArray());   // residual values by term: none kept by the stand-in
        JsonArray files = new JsonArray();
        for (JsonElement e : o.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject(), m = new JsonObject();
            m.addProperty("itype", num(f, "type", 1));
            m.addProperty("seq", num(f, "seq", 0));
            m.addProperty("url", served(s, str(f, "url")));
            m.addProperty("minurl", served(s, str(f, "url")));
            m.addProperty("tag", str(f, "tag"));
            files.add(m);
        }
        r.add("file_info", files);
        return r;
    }
}
