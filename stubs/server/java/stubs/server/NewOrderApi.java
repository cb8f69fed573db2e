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
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in methods of a new evaluation order (part of stubs.server.BackendServer) beside the car catalogue
 * (CarTypeApi, AiOrderApi): car dealers (stubs/server/neworder.json, or system property backend.neworder), shooting
 * examples per shot plan, the report purchase record, and the driving-licence recognition.
 * <p>
 * No recognition engine: OCR.vlcRecognition answers the fields written as a JSON object in the uploaded JPEG's comment
 * segment (COM), and empty fields for any other picture.
 */
final class NewOrderApi {
    private static final String[] LICENCE_FIELDS = {"number", "name", "model", "use_character", "register_date",
            "issue_date", "address", "vehicle_type", "engine_no", "vin"};

    private final BackendServer s;
    private final JsonObject data;

    private NewOrderApi(BackendServer s, JsonObject data) {
        this.s = s;
        this.data = data;
    }

    static void install(BackendServer s) throws IOException {
        File f = new File(System.getProperty("backend.neworder", "stubs/server/neworder.json"));
        NewOrderApi a = new NewOrderApi(s, JsonParser.parseString(BackendServer.read(f)).getAsJsonObject());
        s.api.put("CarType.getReferenceImg", a::referenceImg);
        s.api.put("CarTrade.GetCarDealers", p -> { s.user(p); return a.dealers(p.get("name")); });
        s.api.put("Track.preBuyReport", p -> {
            s.user(p);
            if (!AiOrderApi.vinValid(BackendServer.need(p, "vin")))
                throw BackendServer.fail("车架号错误");
            return new JsonPrimitive(true);
        });
        s.http.createContext("/OCR.vlcRecognition", a::recognise);
    }

    private JsonArray table(String key) {
        return JsonParser.parseString(data.get(key).toString().replace("{base}", s.url())).getAsJsonArray();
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
