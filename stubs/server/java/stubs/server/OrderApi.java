package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Order methods of the stand-in beyond BackendServer's own: the order number handed out for a draft before it is
 * submitted (CarTrade.GetOrderId), the cloud orders' download deadline, the company's orders in evaluation
 * (CarTrade.QueryPging), and the licence recognition asked for an uploaded ID photo (OCR.recognition).
 */
final class OrderApi {
    private OrderApi() {
    }

    static void install(BackendServer s) {
        // The base-info screen asks the number of its draft (gid) before shooting, so that photos are stored under
        // it at once and the cloud store (CarTrade_YunStore.Save/AddFile) files them under it. The number is kept
        // for the gid: CarTrade.Add_350 of the same gid fills in that order.
        s.api.put("CarTrade.GetOrderId", p -> {
            JsonObject a = s.user(p);
            Map<String, String> draft = new HashMap<>();
            draft.put("gid", BackendServer.need(p, "gid"));
            return new JsonPrimitive(BackendServer.str(s.newOrder(a, draft, false), "id"));
        });
        // Cloud orders carry their download deadline: created + the account's order validity (days).
        BackendServer.Handler downloads = s.api.get("CarTrade_YunStore.Downloads");
        s.api.put("CarTrade_YunStore.Downloads", p -> {
            JsonArray out = downloads.handle(p).getAsJsonArray();
            int days = Integer.parseInt(BackendServer.str(s.profile(s.user(p)), "orderValidTime"));
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            for (JsonElement e : out) {
                JsonObject o = e.getAsJsonObject();
                o.addProperty("overdate", f.format(new Date(f.parse(BackendServer.str(o, "create_time")).getTime() + days * 86400000L)));
            }
            return out;
        });
        // Orders of the company in evaluation (istate 5-9); the app leaves out its own.
        s.api.put("CarTrade.QueryPging", p -> {
            JsonObject a = s.user(p);
            JsonArray out = new JsonArray();
            for (JsonObject o : s.st.orders.values()) {
                int istate = BackendServer.num(o, "istate", 0);
                if (!BackendServer.str(o, "companycode").equals(BackendServer.str(a, "companycode")) || istate < 5 || istate > 9)
                    continue;
                JsonObject r = new JsonObject();
                r.addProperty("id", BackendServer.str(o, "id"));
                r.addProperty("markno", BackendServer.str(o, "id"));
                r.addProperty("itype", BackendServer.num(o, "preOrNormal", 1));
                r.addProperty("istate", istate);
                for (String k : new String[]{"tradeprice", "apply_time", "expect_time", "stockplace"})
                    r.addProperty(k, BackendServer.str(o, k));
                r.addProperty("loantype", s.loantypeName(BackendServer.str(o, "loantype")));
                r.addProperty("isurgent", false);
                out.add(r);
            }
            return out;
        });
        // Recognition of a licence photo already in object storage: kept on the order for the evaluators.
        s.api.put("OCR.recognition", p -> {
            JsonObject o = s.st.orders.get(BackendServer.need(p, "tid"));
            if (o == null || !BackendServer.mine(s.user(p), o))
                throw BackendServer.fail("订单不存在");
            String url = BackendServer.need(p, "filePath");
            String key = url.substring(url.indexOf('/', url.indexOf("//") + 2) + 1);
            if (s.object(key) == null)
                throw BackendServer.fail("文件不存在");
            o.addProperty("ocr_file", url);
            return new JsonPrimitive(true);
        });
    }
}
