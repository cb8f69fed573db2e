package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Date;

import static stubs.server.BackendServer.format;
import static stubs.server.BackendServer.need;
import static stubs.server.BackendServer.num;
import static stubs.server.BackendServer.parse;
import static stubs.server.BackendServer.str;

/**
 * Order queries of the order lists and details (issue 7), answered from the orders the stand-in keeps: the rejected
 * orders with the files to shoot again (CarTrade.GetRejects_399). As in AiOrderApi, a reject reason that names files
 * by their tag rejects those files, one that names none rejects them all.
 */
final class OrderQueryApi {
    private OrderQueryApi() {
    }

    static void install(BackendServer s) {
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
                Date end = new Date(parse(str(o, "reject_time"), "yyyy-MM-dd HH:mm:ss").getTime() + days * 86400000L);
                r.addProperty("rejectendtime", format(end, "yyyy-MM-dd HH:mm:ss"));
                r.addProperty("isOfflineReject", 0);
                r.addProperty("isUpdateShot", 0);
                r.addProperty("shotplanid", num(o, "shotplanid", 0));
                r.add("data", rejectedFiles(s, o));
                out.add(r);
            }
            return out;
        });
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

    private static JsonObject planItem(BackendServer s, String planId, int sn) {
        for (JsonElement p : s.cfg("shotplans"))
            if (str(p.getAsJsonObject(), "id").equals(planId))
                for (JsonElement i : p.getAsJsonObject().getAsJsonArray("data"))
                    if (num(i.getAsJsonObject(), "sn", -1) == sn)
                        return i.getAsJsonObject();
        return null;
    }
}
