package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in methods of a new evaluation order (part of stubs.server.BackendServer): the car-model catalogue, VIN checks
 * and VIN-to-model, regions, car dealers, shooting examples, and the driving-licence recognition. The catalogue,
 * regions and dealers come from stubs/server/cartypes.json (system property backend.cartypes).
 * <p>
 * No recognition engine: OCR.vlcRecognition answers the fields written as a JSON object in the uploaded JPEG's comment
 * segment (COM), and empty fields for any other picture.
 */
final class NewOrderApi {
    private static final String VIN_CHARS = "0123456789ABCDEFGHJKLMNPRSTUVWXYZ";
    private static final String YEAR_CODES = "ABCDEFGHJKLMNPRSTVWXY";   // 2010, 2011, ... (VIN position 10)
    private static final String[] LICENCE_FIELDS = {"number", "name", "model", "use_character", "register_date",
            "issue_date", "address", "vehicle_type", "engine_no", "vin"};

    private final BackendServer s;
    private final JsonObject data;

    private NewOrderApi(BackendServer s, JsonObject data) {
        this.s = s;
        this.data = data;
    }

    static void install(BackendServer s) throws IOException {
        File f = new File(System.getProperty("backend.cartypes", "stubs/server/cartypes.json"));
        NewOrderApi a = new NewOrderApi(s, JsonParser.parseString(BackendServer.read(f)).getAsJsonObject());
        s.api.put("CarType.getMasterBrand", p -> { s.user(p); return a.brands(); });
        s.api.put("CarType.getSerial", p -> { s.user(p); return a.serials(BackendServer.need(p, "masterid")); });
        s.api.put("CarType.getModel", p -> { s.user(p); return a.models(BackendServer.need(p, "serialid")); });
        s.api.put("CarType.getModelRegdate", p -> { s.user(p); return a.regdate(BackendServer.need(p, "modelid")); });
        s.api.put("CarType.getJSON", p -> { s.user(p); return a.table("regions"); });
        s.api.put("CarType.isVinValid", p -> { s.user(p); return new JsonPrimitive(vinValid(BackendServer.need(p, "vin")) ? 1 : 0); });
        s.api.put("CarType.checkAdvanced_341", p -> { s.user(p); return a.byVin(BackendServer.need(p, "vin")); });
        s.api.put("CarType.getReferenceImg", a::referenceImg);
        s.api.put("CarTrade.GetCarDealers", p -> { s.user(p); return a.dealers(p.get("name")); });
        s.api.put("Track.preBuyReport", p -> {
            s.user(p);
            if (!vinValid(BackendServer.need(p, "vin")))
                throw BackendServer.fail("车架号错误");
            return new JsonPrimitive(true);
        });
        s.http.createContext("/OCR.vlcRecognition", a::recognise);
    }

    private JsonArray table(String key) {
        return JsonParser.parseString(data.get(key).toString().replace("{base}", s.url())).getAsJsonArray();
    }

    private JsonArray brands() {
        JsonArray out = new JsonArray();
        for (JsonElement e : table("brands")) {
            JsonObject b = e.getAsJsonObject().deepCopy();
            b.remove("serials");
            b.remove("wmi");
            out.add(b);
        }
        return out;
    }

    private JsonObject brand(String id) {
        for (JsonElement e : table("brands"))
            if (BackendServer.str(e.getAsJsonObject(), "id").equals(id))
                return e.getAsJsonObject();
        throw BackendServer.fail("品牌不存在");
    }

    private JsonArray serials(String masterid) {
        JsonObject b = brand(masterid);
        JsonArray out = new JsonArray();
        for (JsonElement e : b.getAsJsonArray("serials")) {
            JsonObject x = e.getAsJsonObject().deepCopy();
            x.remove("models");
            x.addProperty("logo", BackendServer.str(b, "logo"));
            x.addProperty("fullname", BackendServer.str(b, "name") + BackendServer.str(x, "name"));
            out.add(x);
        }
        return out;
    }

    /** [brand, serial, model] of a model id, or of the serial's first model when only a serial id is known. */
    private JsonObject[] find(String serialid, String modelid) {
        for (JsonElement b : table("brands"))
            for (JsonElement se : b.getAsJsonObject().getAsJsonArray("serials"))
                for (JsonElement m : se.getAsJsonObject().getAsJsonArray("models"))
                    if (BackendServer.str(m.getAsJsonObject(), "id").equals(modelid)
                            || BackendServer.str(se.getAsJsonObject(), "id").equals(serialid))
                        return new JsonObject[]{b.getAsJsonObject(), se.getAsJsonObject(), m.getAsJsonObject()};
        return null;
    }

    private JsonArray models(String serialid) {
        JsonObject[] f = find(serialid, null);
        if (f == null)
            throw BackendServer.fail("车系不存在");
        JsonArray out = new JsonArray();
        for (JsonElement e : f[1].getAsJsonArray("models"))
            out.add(model(f[0], f[1], e.getAsJsonObject()));
        return out;
    }

    private static JsonObject model(JsonObject b, JsonObject se, JsonObject m) {
        JsonObject x = m.deepCopy();
        x.remove("min");
        x.remove("max");
        x.addProperty("fullname", BackendServer.str(b, "name") + BackendServer.str(se, "name") + " " + BackendServer.str(m, "name"));
        return x;
    }

    /** First registration from the model's first year up to this year. */
    private JsonObject regdate(String modelid) {
        JsonObject[] f = find(null, modelid);
        if (f == null)
            throw BackendServer.fail("车型不存在");
        JsonObject o = new JsonObject();
        o.addProperty("min", BackendServer.str(f[2], "min"));
        o.addProperty("max", String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
        return o;
    }

    /** ISO 3779: 17 characters without I, O, Q; position 9 is the check digit of the weighted transliteration. */
    static boolean vinValid(String vin) {
        vin = vin.trim().toUpperCase();
        if (vin.length() != 17)
            return false;
        int[] weights = {8, 7, 6, 5, 4, 3, 2, 10, 0, 9, 8, 7, 6, 5, 4, 3, 2};
        String values = "0123456789" + "12345678" + "12345" + "7" + "9" + "23456789";   // A-H, J-N, P, R, S-Z
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            int k = VIN_CHARS.indexOf(vin.charAt(i));
            if (k < 0)
                return false;
            sum += (values.charAt(k) - '0') * weights[i];
        }
        char check = sum % 11 == 10 ? 'X' : (char) ('0' + sum % 11);
        return vin.charAt(8) == check;
    }

    /** The brand whose VIN prefix (WMI) the VIN carries, and its model of the VIN's model year; null if none. */
    private JsonElement byVin(String vin) {
        vin = vin.trim().toUpperCase();
        if (!vinValid(vin))
            return null;
        int year = YEAR_CODES.indexOf(vin.charAt(9)) >= 0 ? 2010 + YEAR_CODES.indexOf(vin.charAt(9))
                : Character.isDigit(vin.charAt(9)) && vin.charAt(9) != '0' ? 2000 + vin.charAt(9) - '0' : 0;
        for (JsonElement be : table("brands")) {
            JsonObject b = be.getAsJsonObject();
            boolean ours = false;
            for (JsonElement w : b.getAsJsonArray("wmi"))
                ours |= vin.startsWith(w.getAsString());
            if (!ours)
                continue;
            JsonObject[] best = null;
            for (JsonElement se : b.getAsJsonArray("serials"))
                for (JsonElement me : se.getAsJsonObject().getAsJsonArray("models")) {
                    JsonObject m = me.getAsJsonObject();
                    if (best == null || year >= m.get("min").getAsInt() && year <= m.get("max").getAsInt()
                            && !(year >= best[2].get("min").getAsInt() && year <= best[2].get("max").getAsInt()))
                        best = new JsonObject[]{b, se.getAsJsonObject(), m};
                }
            if (best == null)
                return null;
            JsonObject m = model(best[0], best[1], best[2]);
            JsonObject o = new JsonObject();
            o.addProperty("brandid", best[0].get("id").getAsInt());
            o.addProperty("brandname", BackendServer.str(best[0], "name"));
            o.addProperty("masterbrand", BackendServer.str(best[0], "name"));
            o.addProperty("serialid", best[1].get("id").getAsInt());
            o.addProperty("serialname", BackendServer.str(best[1], "name"));
            o.addProperty("modelid", m.get("id").getAsInt());
            o.addProperty("yyyy", year);
            o.addProperty("name", BackendServer.str(m, "name"));
            o.addProperty("fullname", BackendServer.str(m, "fullname"));
            o.addProperty("referprice_new", m.get("referprice_new").getAsDouble());
            o.addProperty("Engine_ExhaustForFloat", BackendServer.str(m, "Engine_ExhaustForFloat"));
            return o;
        }
        return null;
    }

    /** An example picture per photo item of the shot plan, drawn for the car's series. */
    private JsonElement referenceImg(Map<String, String> p) {
        s.user(p);
        String serial = BackendServer.need(p, "serialid"), plan = BackendServer.need(p, "shotplanid");
        JsonArray out = new JsonArray();
        for (JsonElement e : s.cfg("shotplans")) {
            if (!BackendServer.str(e.getAsJsonObject(), "id").equals(plan))
                continue;
            for (JsonElement it : e.getAsJsonObject().getAsJsonArray("data")) {
                JsonObject item = it.getAsJsonObject();
                if (!"1".equals(BackendServer.str(item, "itype")))
                    continue;
                JsonObject img = new JsonObject();
                img.addProperty("url", s.url() + "files/ref_" + serial + "_" + BackendServer.str(item, "sn") + ".png");
                JsonArray imgs = new JsonArray();
                imgs.add(img);
                JsonObject x = new JsonObject();
                x.addProperty("sn", item.get("sn").getAsInt());
                x.add("reference_img", imgs);
                out.add(x);
            }
        }
        return out;
    }

    private JsonArray dealers(String name) {
        String key = name == null ? "" : name.trim();
        JsonArray out = new JsonArray();
        for (JsonElement e : table("dealers"))
            if (BackendServer.str(e.getAsJsonObject(), "name").contains(key))
                out.add(e);
        return out;
    }

    /** POST /OCR.vlcRecognition?token=… with the photo as body: {"result": {fields}}. */
    private void recognise(HttpExchange ex) throws IOException {
        byte[] out;
        try {
            Map<String, String> p = new HashMap<>();
            BackendServer.form(ex.getRequestURI().getRawQuery(), p);
            byte[] jpeg = BackendServer.readAll(ex.getRequestBody());
            synchronized (s) {
                s.user(p);
            }
            JsonObject read = new JsonObject();
            String comment = jpegComment(jpeg);
            if (comment != null && comment.trim().startsWith("{"))
                read = JsonParser.parseString(comment).getAsJsonObject();
            JsonObject fields = new JsonObject();
            for (String k : LICENCE_FIELDS)
                fields.addProperty(k, BackendServer.str(read, k));
            JsonObject r = new JsonObject();
            r.add("result", fields);
            out = BackendServer.envelope(BackendServer.CODE_OK, "", r);
        } catch (BackendServer.Fail f) {
            out = BackendServer.envelope(f.code, f.getMessage(), null);
        } catch (RuntimeException e) {
            out = BackendServer.envelope(BackendServer.CODE_ERROR, "识别失败: " + e.getMessage(), null);
        }
        BackendServer.log("OCR.vlcRecognition -> " + new String(out, StandardCharsets.UTF_8));
        BackendServer.send(ex, 200, "application/json;charset=utf-8", out);
        ex.close();
    }

    /** Text of the first COM segment before the image data, or null. */
    private static String jpegComment(byte[] b) {
        if (b.length < 4 || (b[0] & 0xff) != 0xFF || (b[1] & 0xff) != 0xD8)
            return null;
        int i = 2;
        while (i + 4 <= b.length && (b[i] & 0xff) == 0xFF) {
            int marker = b[i + 1] & 0xff, len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
            if (marker == 0xDA || len < 2 || i + 2 + len > b.length)
                return null;
            if (marker == 0xFE)
                return new String(b, i + 4, len - 2, StandardCharsets.UTF_8);
            i += 2 + len;
        }
        return null;
    }
}
