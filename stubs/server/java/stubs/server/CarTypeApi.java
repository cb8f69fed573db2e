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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The stand-in's car-model catalogue (CarType.*): brands, series and models with new price and model year, past
 * deals and the region tree, all from stubs/server/cartypes.json (or system property backend.cartypes). Pickers,
 * model detail, registration years, VIN to model, past deals and a plain valuation formula are computed from it.
 * The catalogue is public data: no token is asked for.
 */
final class CarTypeApi {
    /** VIN 10th character -> model year, on the 30-year cycle (values after this year go back 30 years). */
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY123456789";

    private final JsonObject data;
    private final BackendServer server;

    private CarTypeApi(JsonObject data, BackendServer server) {
        this.data = data;
        this.server = server;
    }

    static void install(BackendServer s) {
        final CarTypeApi c;
        try {
            File f = new File(System.getProperty("backend.cartypes", "stubs/server/cartypes.json"));
            c = new CarTypeApi(JsonParser.parseString(new String(Files.readAllBytes(f.toPath()),
                    StandardCharsets.UTF_8)).getAsJsonObject(), s);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        s.api.put("CarType.getMasterBrand", p -> c.brands());
        s.api.put("CarType.getSerial", p -> c.serials(BackendServer.need(p, "masterid"), "true".equals(p.get("hasmodel"))));
        s.api.put("CarType.getModel", p -> c.models(BackendServer.need(p, "serialid")));
        s.api.put("CarType.getModelDetail", p -> c.detail(c.model(BackendServer.need(p, "modelid"))));
        s.api.put("CarType.getModelRegdate", p -> {
            JsonObject m = c.model(BackendServer.need(p, "modelid"));
            JsonObject r = new JsonObject();
            r.addProperty("min", String.valueOf(m.get("yyyy").getAsInt()));
            r.addProperty("max", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
            return r;
        });
        s.api.put("CarType.calc_all", c::calcAll);
        s.api.put("CarType.PgDataByCartype", c::deals);
        s.api.put("CarType.checkSameModelList", c::vinModels);
        s.api.put("CarType.diffModelConfigution", p -> c.configs(c.candidates(BackendServer.need(p, "vin"))));
        s.api.put("CarType.getJSON", p -> c.data.getAsJsonArray("regions").deepCopy());
    }

    // ------------------------------------------------------------------------------------------ catalogue

    private JsonArray brands() {
        JsonArray out = new JsonArray();
        for (JsonObject b : list("brands")) {
            JsonObject o = b.deepCopy();
            o.addProperty("logo", server.url() + "files/brand_" + BackendServer.str(b, "id") + ".png");
            out.add(o);
        }
        return out;
    }

    private JsonArray serials(String masterid, boolean hasModel) {
        JsonArray out = new JsonArray();
        for (JsonObject s : list("serials"))
            if (BackendServer.str(s, "masterid").equals(masterid) && (!hasModel || !modelsOf(BackendServer.str(s, "id")).isEmpty())) {
                JsonObject o = new JsonObject();
                o.addProperty("id", BackendServer.str(s, "id"));
                o.addProperty("name", BackendServer.str(s, "name"));
                out.add(o);
            }
        return out;
    }

    /** Models of a series, newest model year first, grouped by "y" (e.g. "2019款"). */
    private JsonArray models(String serialid) {
        List<JsonObject> ms = modelsOf(serialid);
        ms.sort((a, b) -> b.get("yyyy").getAsInt() - a.get("yyyy").getAsInt());
        JsonArray out = new JsonArray();
        for (JsonObject m : ms) {
            JsonObject o = new JsonObject();
            o.addProperty("id", BackendServer.str(m, "id"));
            o.addProperty("name", BackendServer.str(m, "name"));
            o.addProperty("fullname", fullname(m));
            o.addProperty("y", m.get("yyyy").getAsInt() + "款");
            o.addProperty("Engine_ExhaustForFloat", BackendServer.str(m, "Engine_ExhaustForFloat"));
            o.addProperty("Engine_MaxPower", BackendServer.str(m, "Engine_MaxPower"));
            out.add(o);
        }
        return out;
    }

    /** A model with its series and brand: the keys of getModelDetail (SsCartypeEntity and the raw-JSON readers). */
    private JsonObject detail(JsonObject m) {
        JsonObject s = byId("serials", BackendServer.str(m, "serialid"));
        JsonObject b = byId("brands", BackendServer.str(s, "masterid"));
        JsonObject o = m.deepCopy();
        o.addProperty("masterid", BackendServer.str(s, "masterid"));
        o.addProperty("fullname", fullname(m));
        o.addProperty("brandname", BackendServer.str(b, "name"));
        o.addProperty("masterbrand", BackendServer.str(b, "name"));
        o.addProperty("serialname", BackendServer.str(s, "name"));
        o.addProperty("struct", BackendServer.str(s, "struct"));
        o.addProperty("Engine_Exhaust", BackendServer.str(m, "Engine_ExhaustForFloat") + "L");
        o.addProperty("picture", server.url() + "files/model_" + BackendServer.str(m, "id") + ".png");
        o.addProperty("logourl", server.url() + "files/brand_" + BackendServer.str(b, "id") + ".png");
        return o;
    }

    // ------------------------------------------------------------------------------------------ valuation

    /**
     * Plain formula, prices in 万元: new price x 0.9 x 0.87^age, corrected by 1.5 % per 万km above (or below) an
     * expected 2 万km a year (kept within 0.7-1.1); 良 +4 %, 优 +8 %; dealer purchase 93 %, dealer retail 105 %
     * of the private price.
     */
    private JsonElement calcAll(Map<String, String> p) {
        JsonObject m = model(BackendServer.need(p, "modelid"));
        BackendServer.need(p, "areaid");
        double miles;
        try {
            miles = Double.parseDouble(BackendServer.need(p, "miles"));
        } catch (NumberFormatException e) {
            throw BackendServer.fail("行驶里程格式错误");
        }
        String[] ym = BackendServer.need(p, "firstregtime").split("-");
        Calendar now = Calendar.getInstance();
        int months;
        try {
            int year = Integer.parseInt(ym[0].trim());
            if (year < m.get("yyyy").getAsInt())
                throw BackendServer.fail("上牌时间早于该车型年款");
            months = (now.get(Calendar.YEAR) - year) * 12 + now.get(Calendar.MONTH) + 1 - Integer.parseInt(ym[1].trim());
        } catch (RuntimeException e) {
            throw e instanceof BackendServer.Fail ? e : BackendServer.fail("上牌时间格式错误");
        }
        if (months < 0)
            throw BackendServer.fail("上牌时间不能晚于当前月份");
        double age = months / 12.0;
        double km = Math.min(1.1, Math.max(0.7, 1 - 0.015 * (miles - 2 * age)));
        double price = Double.parseDouble(BackendServer.str(m, "referprice_new")) * 0.9 * Math.pow(0.87, age) * km;
        JsonObject out = new JsonObject();
        out.add("normal", prices(price));
        out.add("good", prices(price * 1.04));
        out.add("excellent", prices(price * 1.08));
        return out;
    }

    private static JsonObject prices(double personal) {
        JsonObject o = new JsonObject();
        o.addProperty("personal", money(personal));
        o.addProperty("purchase", money(personal * 0.93));
        o.addProperty("retail", money(personal * 1.05));
        return o;
    }

    /** Past deals of a model ("modelid") or a whole series ("serialId"/"serialid"), latest report first. */
    private JsonElement deals(Map<String, String> p) {
        String modelid = p.get("modelid");
        String serialid = p.get("serialId") != null ? p.get("serialId") : p.get("serialid");
        if ((modelid == null || modelid.isEmpty()) && (serialid == null || serialid.isEmpty()))
            throw BackendServer.fail("缺少参数: modelid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject d : list("deals")) {
            JsonObject m = byId("models", BackendServer.str(d, "modelid"));
            if (modelid != null && !modelid.isEmpty() ? BackendServer.str(m, "id").equals(modelid)
                    : BackendServer.str(m, "serialid").equals(serialid)) {
                JsonObject o = d.deepCopy();
                o.addProperty("ss_car_name", fullname(m));
                o.addProperty("car_km2", money(Double.parseDouble(BackendServer.str(d, "car_km")) / 10000));
                found.add(o);
            }
        }
        found.sort((a, b) -> BackendServer.str(b, "reportdate").compareTo(BackendServer.str(a, "reportdate")));
        JsonArray out = new JsonArray();
        for (JsonObject o : found)
            out.add(o);
        return out;
    }

    // ------------------------------------------------------------------------------------------ VIN

    /**
     * VIN -> series by its first 8 characters, then the series' models of the VIN's model year (10th character).
     * One such model is an exact match (confirm "Y"); several, or none of that year (then all the series'
     * models), leave the choice open (confirm "N").
     */
    private JsonElement vinModels(Map<String, String> p) {
        String vin = BackendServer.need(p, "vin").trim().toUpperCase(Locale.ROOT);
        List<JsonObject> candidates = candidates(vin);
        boolean exact = candidates.size() == 1 && candidates.get(0).get("yyyy").getAsInt() == vinYear(vin.charAt(9));
        JsonArray models = new JsonArray();
        for (JsonObject m : candidates)
            models.add(carModel(m, vin, "N"));
        JsonObject out = new JsonObject();
        out.add("data", carModel(candidates.get(0), vin, exact ? "Y" : "N"));
        out.add("models", models);
        return out;
    }

    /** The models a VIN may be: its series' models of its model year, else all the series' models. */
    private List<JsonObject> candidates(String vin) {
        vin = vin.trim().toUpperCase(Locale.ROOT);
        if (vin.length() != 17)
            throw BackendServer.fail("请输入正确的VIN码");
        JsonObject serial = null;
        for (JsonObject s : list("serials"))
            for (JsonElement prefix : s.getAsJsonArray("vins"))
                if (vin.startsWith(prefix.getAsString()))
                    serial = s;
        if (serial == null)
            throw BackendServer.fail("该VIN码暂无查询结果。");
        int year = vinYear(vin.charAt(9));
        List<JsonObject> all = modelsOf(BackendServer.str(serial, "id"));
        List<JsonObject> ofYear = new ArrayList<>();
        for (JsonObject m : all)
            if (m.get("yyyy").getAsInt() == year)
                ofYear.add(m);
        return ofYear.isEmpty() ? all : ofYear;
    }

    /**
     * ConfigAdvancedEntity per candidate: "has" = every feature any candidate has, "●" where this one has it, "-"
     * where not; "diff" = displacement and power, the specifications the candidates differ in.
     */
    private JsonArray configs(List<JsonObject> candidates) {
        List<String> features = new ArrayList<>();
        for (JsonObject m : candidates)
            if (m.has("has"))
                for (JsonElement f : m.getAsJsonArray("has"))
                    if (!features.contains(f.getAsString()))
                        features.add(f.getAsString());
        JsonArray out = new JsonArray();
        for (JsonObject m : candidates) {
            JsonObject d = detail(m);
            JsonObject o = new JsonObject();
            o.addProperty("modelid", d.get("id").getAsInt());
            o.addProperty("brandid", d.get("masterid").getAsInt());
            o.addProperty("serialid", d.get("serialid").getAsInt());
            o.addProperty("fullname", BackendServer.str(d, "fullname"));
            o.addProperty("referprice_new", d.get("referprice_new").getAsDouble());
            JsonArray has = new JsonArray();
            for (String f : features)
                has.add(pair(f, m.has("has") && m.getAsJsonArray("has").contains(new JsonPrimitive(f)) ? "●" : "-"));
            o.add("has", has);
            JsonArray diff = new JsonArray();
            diff.add(pair("排量", BackendServer.str(d, "Engine_Exhaust")));
            diff.add(pair("最大功率", BackendServer.str(d, "Engine_MaxPower") + "kW"));
            o.add("diff", diff);
            out.add(o);
        }
        return out;
    }

    private static JsonObject pair(String key, String value) {
        JsonObject o = new JsonObject();
        o.addProperty("key", key);
        o.addProperty("value", value);
        return o;
    }

    /** VinSearchBean.CarModel keys. */
    private JsonObject carModel(JsonObject m, String vin, String confirm) {
        JsonObject d = detail(m);
        JsonObject o = new JsonObject();
        o.addProperty("vin", vin);
        o.addProperty("confirm", confirm);
        o.addProperty("modelid", d.get("id").getAsInt());
        o.addProperty("serialid", d.get("serialid").getAsInt());
        o.addProperty("masterid", d.get("masterid").getAsInt());
        o.addProperty("fullname", BackendServer.str(d, "fullname"));
        o.addProperty("mastername", BackendServer.str(d, "brandname"));
        o.addProperty("serialname", BackendServer.str(d, "serialname"));
        o.addProperty("modelname", BackendServer.str(d, "name"));
        o.addProperty("referprice", BackendServer.str(d, "referprice_new") + "万");
        o.addProperty("referprice_new", d.get("referprice_new").getAsDouble());
        o.addProperty("Engine_EnvirStandard", BackendServer.str(d, "Engine_EnvirStandard"));
        o.addProperty("Engine_ExhaustForFloat", BackendServer.str(d, "Engine_ExhaustForFloat"));
        o.addProperty("struct", BackendServer.str(d, "struct"));
        o.addProperty("picture", BackendServer.str(d, "picture"));
        return o;
    }

    static int vinYear(char code) {
        int i = YEAR_CODES.indexOf(code);
        if (i < 0)
            return -1;
        int year = 2010 + i;
        return year > Calendar.getInstance().get(Calendar.YEAR) ? year - 30 : year;
    }

    // ------------------------------------------------------------------------------------------ helpers

    private List<JsonObject> list(String table) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(table))
            out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject byId(String table, String id) {
        for (JsonObject o : list(table))
            if (BackendServer.str(o, "id").equals(id))
                return o;
        return null;
    }

    private JsonObject model(String id) {
        JsonObject m = byId("models", id);
        if (m == null)
            throw BackendServer.fail("无法定位到该车型");
        return m;
    }

    private List<JsonObject> modelsOf(String serialid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : list("models"))
            if (BackendServer.str(m, "serialid").equals(serialid))
                out.add(m);
        return out;
    }

    private String fullname(JsonObject m) {
        return BackendServer.str(byId("serials", BackendServer.str(m, "serialid")), "name") + " " + BackendServer.str(m, "name");
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
