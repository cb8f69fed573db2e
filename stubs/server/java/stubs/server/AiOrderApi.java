package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static stubs.server.BackendServer.fail;
import static stubs.server.BackendServer.format;
import static stubs.server.BackendServer.mine;
import static stubs.server.BackendServer.need;
import static stubs.server.BackendServer.now;
import static stubs.server.BackendServer.num;
import static stubs.server.BackendServer.parse;
import static stubs.server.BackendServer.str;

/**
 * Part of program A's stand-in backend: the AI quick evaluation (CarTrade.*AI*, reconsider) and the car data it
 * asks (CarType.* by VIN and plate, from the catalogue stubs/server/cartypes.json that CarTypeApi serves; the VIN's
 * model choice, diffModelConfigution, is CarTypeApi's). AI orders are the store's orders sent with
 * CarTrade.AddAI_355; the app sees their state as 1 预评中 / 3 精评中 (server istate 5-9), 2 完成 / 4 精评完成 (&gt;9),
 * -1 驳回, -2 拒评, by the order's is_full.
 */
final class AiOrderApi {
    private static final int PAGE_SIZE = 10;
    private static final String VIN_CHARS = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ";
    private static final int[] VIN_VALUES = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 1, 2, 3, 4, 5, 6, 7, 8, 1, 2, 3, 4, 5, 7, 9, 2, 3, 4, 5, 6, 7, 8, 9};
    private static final int[] VIN_WEIGHTS = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";   // 1980 (or 2010) onward

    private final BackendServer s;
    private final JsonObject cars;

    private AiOrderApi(BackendServer s) throws IOException {
        this.s = s;
        cars = JsonParser.parseString(new String(Files.readAllBytes(new File("stubs/server/cartypes.json").toPath()),
                StandardCharsets.UTF_8)).getAsJsonObject();
    }

    static void install(BackendServer s) {
        AiOrderApi a;
        try {
            a = new AiOrderApi(s);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.api.put("CarTrade.GetAINotFullList_3101", p -> a.list(p, false));
        s.api.put("CarTrade.GetAIFullList_3101", p -> a.list(p, true));
        s.api.put("CarTrade.GetAIListOther_3101", a::others);
        s.api.put("CarTrade.GetAIDetail", p -> a.detail(a.aiOrder(s.user(p), need(p, "id")), true));
        s.api.put("CarTrade.reconsider", a::reconsider);
        s.api.put("CarTrade.reconsider_submit", a::reconsiderSubmit);
        s.api.put("CarTrade.GetHistoryByVin", a::history);
        s.api.put("CarTrade.carLimitMsg", a::carLimit);
        s.api.put("CarType.isVinValid", p -> new JsonPrimitive(vinValid(need(p, "vin")) ? 1 : 0));
        s.api.put("CarType.checkAdvanced_341", a::checkAdvanced);
        s.api.put("CarType.getAreaByLicensePlate", a::area);
    }

    // ------------------------------------------------------------------------------------------ AI orders

    /** The account's own submitted AI orders of one kind (预评 or 精评), filtered by state, newest first, one page. */
    private JsonElement list(Map<String, String> p, boolean full) {
        JsonObject a = s.user(p);
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.st.orders.values())
            if (mine(a, o) && isAi(o) && num(o, "is_full", 0) == (full ? 1 : 0) && stateMatches(o, p.get("istate")))
                out.add(o);
        return page(out, p, "1".equals(p.get("show_report")));
    }

    /** Other evaluators' AI orders of the company, for its administrator; aitype 1 预评, 2 精评. */
    private JsonElement others(Map<String, String> p) {
        JsonObject a = s.user(p);
        if (num(a, "is_admin", 0) != 1)
            throw fail("您没有查看其他订单的权限");
        String aitype = p.get("aitype");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : s.st.orders.values())
            if (!mine(a, o) && isAi(o) && str(o, "companycode").equals(str(a, "companycode"))
                    && (aitype == null || num(o, "is_full", 0) + 1 == Integer.parseInt(aitype)) && stateMatches(o, p.get("istate")))
                out.add(o);
        return page(out, p, false);
    }

    private JsonElement page(List<JsonObject> orders, Map<String, String> p, boolean report) {
        orders.sort((x, y) -> str(y, "apply_time").compareTo(str(x, "apply_time")));
        int from = (Integer.parseInt(need(p, "pageindex")) - 1) * PAGE_SIZE;
        JsonArray out = new JsonArray();
        for (int i = Math.max(from, 0); i < orders.size() && i < from + PAGE_SIZE; i++) {
            JsonObject d = detail(orders.get(i), false);
            if (!report)
                d.remove("appraisalreport");
            out.add(d);
        }
        return out;
    }

    private static boolean isAi(JsonObject o) {
        return o.has("ai") && o.get("ai").getAsBoolean() && (num(o, "istate", 0) >= 5 || num(o, "istate", 0) < 0);
    }

    /** istate asked: 0 all, 1 in evaluation, 2 finished, -1 rejected, -2 refused. */
    private static boolean stateMatches(JsonObject o, String asked) {
        int want = asked == null || asked.isEmpty() ? 0 : Integer.parseInt(asked);
        int st = appState(o);
        return want == 0 || want == st || want == 1 && st == 3 || want == 2 && st == 4;
    }

    private static int appState(JsonObject o) {
        int st = num(o, "istate", 0);
        boolean full = num(o, "is_full", 0) == 1;
        return st < 0 ? st : st > 9 ? (full ? 4 : 2) : (full ? 3 : 1);
    }

    private JsonObject aiOrder(JsonObject a, String id) {
        JsonObject o = s.st.orders.get(id);
        if (o == null || !isAi(o) || !mine(a, o))
            throw fail("订单不存在");
        return o;
    }

    /**
     * The order as the app reads it (SpeedOrderDetail): what it was sent plus state, times, prices and, for the
     * detail, its files with the plan item's shooting data; a rejected file is one whose tag the reject reason names
     * (all files when it names none).
     */
    private JsonObject detail(JsonObject o, boolean withFiles) {
        JsonObject d = o.deepCopy();
        for (String k : new String[]{"owner", "token", "ai", "files", "refusereason", "rejectreason"})
            d.remove(k);
        int st = appState(o);
        d.addProperty("istate", st);
        d.addProperty("loantypeid", intOr(str(o, "loantypeid"), loantypeId(str(o, "loantype"))));
        d.addProperty("shotplanid", str(o, "shotplanid"));
        d.addProperty("full_shotplanid", str(o, "shotplanid"));   // reconsideration shoots again with the order's plan
        d.addProperty("shotplan", planName(str(o, "shotplanid")));
        d.addProperty("car_type", str(o, "ss_car_name"));
        d.addProperty("is_full", num(o, "is_full", 0));
        d.addProperty("is_detail", withFiles ? 1 : 0);
        d.addProperty("expect_time", str(o, "expect_time"));
        d.addProperty("report_time", str(o, "finishtime"));
        String price = price(o);
        d.addProperty("pre_sale_price", price);
        // A report can be read for 30 days after it was made (overdate); the order is then "over".
        Date over = plusDays(parse(str(o, "finishtime"), "yyyy-MM-dd HH:mm:ss"), 30);
        d.addProperty("overdate", st == 2 || st == 4 ? format(over, "yyyy-MM-dd HH:mm:ss") : "");
        d.addProperty("isover", (st == 2 || st == 4) && over.before(new Date()) ? "1" : "0");
        if (st == 2 || st == 4) {
            d.addProperty("appraisalprice", price);
            d.addProperty("appraisalreport", report(o));
            boolean fy = !o.has("fy_done") && parse(str(o, "finishtime"), "yyyy-MM-dd HH:mm:ss").after(days(-7));
            d.addProperty("is_fy", fy ? "1" : "0");
            d.addProperty("fy_endtime", format(plusDays(parse(str(o, "finishtime"), "yyyy-MM-dd HH:mm:ss"), 7), "yyyy-MM-dd HH:mm:ss"));
        }
        if (st == -1) {
            d.addProperty("reject_msg", str(o, "rejectreason"));
            d.addProperty("reject_time", str(o, "reject_time"));
            d.addProperty("rejectendtime", format(plusDays(parse(str(o, "reject_time"), "yyyy-MM-dd HH:mm:ss"),
                    num(s.st.config.getAsJsonObject("profile"), "rejectValidTime", 7)), "yyyy-MM-dd HH:mm:ss"));
        } else if (st == -2) {
            d.addProperty("reject_msg", str(o, "refusereason"));
            d.addProperty("reject_time", str(o, "refuse_time"));
        }
        JsonArray files = new JsonArray();
        String reason = str(o, st == -1 ? "rejectreason" : "refusereason");
        boolean anyNamed = false;
        for (JsonElement e : o.getAsJsonArray("files"))
            anyNamed |= !str(e.getAsJsonObject(), "tag").isEmpty() && reason.contains(str(e.getAsJsonObject(), "tag"));
        for (JsonElement e : o.getAsJsonArray("files")) {
            JsonObject f = e.getAsJsonObject(), out = new JsonObject();
            out.addProperty("url", OrderQueryApi.served(s, str(f, "url")));
            out.addProperty("minurl", OrderQueryApi.served(s, str(f, "url")));
            out.addProperty("itype", num(f, "type", num(f, "itype", 1)));
            out.addProperty("tag", str(f, "tag"));
            out.addProperty("seq", num(f, "seq", 0));
            out.addProperty("ineed", num(f, "need", 0));
            JsonObject item = OrderQueryApi.planItem(s, str(o, "shotplanid"), num(f, "seq", 0));
            for (String k : new String[]{"ilimit", "islocal", "ishape", "iexample", "ibackground", "outline_url"})
                if (item != null && item.has(k))
                    out.add(k, item.get(k));
            boolean rejected = st == -1 && (!anyNamed || reason.contains(str(f, "tag")));
            out.addProperty("reject", rejected ? 1 : 0);
            out.addProperty("rejectreason", rejected ? reason : "");
            out.addProperty("is_bupai", 0);
            files.add(out);
        }
        if (withFiles || files.size() > 0)
            d.addProperty("coverurl", files.size() > 0 ? str(files.get(0).getAsJsonObject(), "url") : "");
        if (withFiles)
            d.add("files", files);
        return d;
    }

    private String planName(String planId) {
        for (JsonElement p : s.cfg("shotplans"))
            if (str(p.getAsJsonObject(), "id").equals(planId))
                return str(p.getAsJsonObject(), "name");
        return "";
    }

    private int loantypeId(String name) {
        for (JsonElement e : s.cfg("loantypes"))
            if (str(e.getAsJsonObject(), "name").equals(name) || str(e.getAsJsonObject(), "id").equals(name))
                return num(e.getAsJsonObject(), "id", 0);
        return 0;
    }

    /** Price in 万: the new-car price (car_pricing) less 15% a year since registration. */
    private static String price(JsonObject o) {
        double base;
        try {
            base = Double.parseDouble(str(o, "car_pricing"));
        } catch (NumberFormatException e) {
            return "";
        }
        Date reg = parse(str(o, "car_RegDate"), "yyyy-MM-dd");
        double years = Math.max(0, (System.currentTimeMillis() - reg.getTime()) / (365.25 * 24 * 3600 * 1000));
        return String.format("%.2f", base * Math.pow(0.85, years));
    }

    /** The appraisal report of a finished order: a one-page PDF in the server's files, written when first asked. */
    private String report(JsonObject o) {
        File f = new File(s.dataDir, "files/report_" + str(o, "id") + ".pdf");
        if (!f.isFile()) {
            String text = "Report " + str(o, "id") + " " + str(o, "car_Vin") + " " + price(o);
            String stream = "BT /F1 12 Tf 40 100 Td (" + text + ") Tj ET";
            String[] objs = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                    "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 300 200] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                    "<< /Length " + stream.length() + " >>\nstream\n" + stream + "\nendstream",
                    "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
            StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
            int[] at = new int[objs.length];
            for (int i = 0; i < objs.length; i++) {
                at[i] = pdf.length();
                pdf.append(i + 1).append(" 0 obj\n").append(objs[i]).append("\nendobj\n");
            }
            int xref = pdf.length();
            pdf.append("xref\n0 ").append(objs.length + 1).append("\n0000000000 65535 f \n");
            for (int x : at)
                pdf.append(String.format("%010d 00000 n \n", x));
            pdf.append("trailer\n<< /Size ").append(objs.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
            try {
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), pdf.toString().getBytes(StandardCharsets.US_ASCII));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return s.url() + "files/" + f.getName();
    }

    /** Opens a finished order for reconsideration within 7 days of its report. */
    private JsonElement reconsider(Map<String, String> p) {
        JsonObject o = aiOrder(s.user(p), need(p, "tid"));
        int st = appState(o);
        if (st != 2 && st != 4 || !"1".equals(str(detail(o, false), "is_fy")))
            throw fail("该订单不能复议");
        o.addProperty("fy_open", true);
        return new JsonPrimitive(true);
    }

    /** The reconsideration's shots and remark: files merged by seq, the order back in evaluation, now as 精评. */
    private JsonElement reconsiderSubmit(Map<String, String> p) {
        JsonObject o = aiOrder(s.user(p), need(p, "tid"));
        if (!o.has("fy_open"))
            throw fail("该订单未申请复议");
        String files = p.get("files") == null ? "" : p.get("files").trim();
        if (!files.isEmpty()) {
            JsonArray merged = new JsonArray();
            JsonArray sent = JsonParser.parseString(files).getAsJsonArray();
            for (JsonElement old : o.getAsJsonArray("files")) {
                boolean replaced = false;
                for (JsonElement f : sent)
                    replaced |= str(f.getAsJsonObject(), "seq").equals(str(old.getAsJsonObject(), "seq"));
                if (!replaced)
                    merged.add(old);
            }
            merged.addAll(sent);
            o.add("files", merged);
        }
        o.remove("fy_open");
        o.addProperty("fy_done", true);
        o.addProperty("is_full", 1);   // reconsidered with the 精评 plan: the order moves to the 精评 list
        o.addProperty("fy_memo", p.get("memo"));
        o.addProperty("istate", 5);
        o.addProperty("apply_time", now());
        return new JsonPrimitive(true);
    }

    /** The company's latest AI order of this VIN, for prefilling a new one; null when there is none. */
    private JsonElement history(Map<String, String> p) {
        JsonObject a = s.user(p);
        JsonObject last = null;
        for (JsonObject o : s.st.orders.values())
            if (o.has("ai") && o.get("ai").getAsBoolean() && str(o, "companycode").equals(str(a, "companycode"))
                    && need(p, "vin").equalsIgnoreCase(str(o, "car_Vin")) && !str(o, "ss_styleid").isEmpty())
                last = o;
        if (last == null)
            return JsonNull.INSTANCE;
        JsonObject out = new JsonObject();
        for (String k : new String[]{"car_Vin", "car_RegDate", "ss_styleid", "ss_car_name", "car_Licences", "car_Licences_area",
                "car_Owner", "car_FactoryType", "car_FactoryDate", "car_EngineNo", "car_Color", "car_TransferNumber", "car_Ml",
                "car_Kw", "car_Seats", "car_pricing"})
            out.addProperty(k, str(last, k));
        return out;
    }

    /** Whether the loan product takes a car registered on RegDate (its maxregdate, in years). */
    private JsonElement carLimit(Map<String, String> p) {
        s.user(p);
        JsonObject out = new JsonObject();
        out.addProperty("is_continue", true);
        out.addProperty("copywriting", "");
        for (JsonElement e : s.cfg("loantypes")) {
            JsonObject lt = e.getAsJsonObject();
            if (!str(lt, "id").equals(need(p, "loantypeid")) || str(lt, "maxregdate").isEmpty() || p.get("RegDate") == null)
                continue;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.YEAR, -num(lt, "maxregdate", 0));
            if (parse(p.get("RegDate"), "yyyy-MM-dd").before(c.getTime())) {
                out.addProperty("is_continue", false);
                out.addProperty("copywriting", "该产品仅支持上牌" + str(lt, "maxregdate") + "年内的车辆");
            }
        }
        return out;
    }

    // ------------------------------------------------------------------------------------------ car data

    /** ISO 3779 check digit (position 9), as required for Chinese VINs. */
    static boolean vinValid(String vin) {
        vin = vin.trim().toUpperCase();
        if (vin.length() != 17)
            return false;
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int k = VIN_CHARS.indexOf(vin.charAt(i));
            if (k < 0)
                return false;
            sum += VIN_VALUES[k] * VIN_WEIGHTS[i];
        }
        int r = sum % 11;
        return vin.charAt(8) == (r == 10 ? 'X' : (char) ('0' + r));
    }

    /** Model year from the VIN's 10th character, the latest 30-year cycle not after this year. */
    private static int vinYear(String vin) {
        int k = YEAR_CODES.indexOf(Character.toUpperCase(vin.charAt(9)));
        if (k < 0)
            return 0;
        int y = 2010 + k;
        return y > Calendar.getInstance().get(Calendar.YEAR) ? y - 30 : y;
    }

    /** The catalogue's models of the series whose VIN prefix the VIN carries, of the VIN's model year if any. */
    private List<JsonObject> modelsOf(String vin) {
        List<JsonObject> all = new ArrayList<>(), ofYear = new ArrayList<>();
        vin = vin.trim().toUpperCase();
        if (vin.length() < 10)
            return all;
        for (JsonElement se : cars.getAsJsonArray("serials"))
            for (JsonElement prefix : se.getAsJsonObject().getAsJsonArray("vins"))
                if (vin.startsWith(prefix.getAsString()))
                    for (JsonElement me : cars.getAsJsonArray("models"))
                        if (str(me.getAsJsonObject(), "serialid").equals(str(se.getAsJsonObject(), "id")))
                            all.add(me.getAsJsonObject());
        for (JsonObject m : all)
            if (num(m, "yyyy", 0) == vinYear(vin))
                ofYear.add(m);
        return ofYear.isEmpty() ? all : ofYear;
    }

    private JsonObject byId(String table, String id) {
        for (JsonElement e : cars.getAsJsonArray(table))
            if (str(e.getAsJsonObject(), "id").equals(id))
                return e.getAsJsonObject();
        return new JsonObject();
    }

    /** Brand, series and model ids and the full name of a catalogue model. */
    private JsonObject ids(JsonObject m) {
        JsonObject serial = byId("serials", str(m, "serialid"));
        JsonObject brand = byId("brands", str(serial, "masterid"));
        JsonObject o = new JsonObject();
        o.addProperty("modelid", num(m, "id", 0));
        o.addProperty("brandid", num(serial, "masterid", 0));
        o.addProperty("serialid", num(m, "serialid", 0));
        o.addProperty("fullname", str(brand, "name") + " " + str(serial, "name") + " " + str(m, "name"));
        o.addProperty("referprice_new", Double.parseDouble(str(m, "referprice_new")));
        return o;
    }

    /** The VIN's model when it names exactly one; refused otherwise (the app then lets the user choose). */
    private JsonElement checkAdvanced(Map<String, String> p) {
        s.user(p);
        String vin = need(p, "vin");
        List<JsonObject> models = modelsOf(vin);
        if (models.size() != 1 || !vinValid(vin))
            throw fail("该VIN码暂无查询结果。");
        JsonObject m = models.get(0), out = ids(m);
        JsonObject serial = byId("serials", str(m, "serialid"));
        out.addProperty("masterbrand", str(byId("brands", str(serial, "masterid")), "name"));
        out.addProperty("brandname", str(byId("brands", str(serial, "masterid")), "name"));
        out.addProperty("serialname", str(serial, "name"));
        out.addProperty("yyyy", vinYear(vin));
        for (String k : new String[]{"engineNumber", "ppsDate", "bodyColor", "gbCode"})
            out.addProperty(k, "");
        return out;
    }

    /** Province and city of a plate, from its first two characters. */
    private JsonElement area(Map<String, String> p) {
        s.user(p);
        String plate = need(p, "LicensePlate").trim().toUpperCase();
        for (JsonElement e : cars.getAsJsonArray("regions")) {
            JsonObject pr = e.getAsJsonObject();
            for (JsonElement c : pr.getAsJsonArray("c"))
                if (plate.length() > 1 && str(c.getAsJsonObject(), "l").equals(plate.substring(0, 2))) {
                    JsonObject out = new JsonObject(), city = new JsonObject();
                    out.addProperty("name", str(pr, "n"));
                    city.addProperty("name", str(c.getAsJsonObject(), "n"));
                    out.add("city", city);
                    return out;
                }
        }
        throw fail("未查询到该车牌的归属地");
    }

    // ------------------------------------------------------------------------------------------ helpers

    private static int intOr(String s, int dflt) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Date days(int n) {
        return plusDays(new Date(), n);
    }

    private static Date plusDays(Date d, int n) {
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        c.add(Calendar.DAY_OF_MONTH, n);
        return c.getTime();
    }
}
