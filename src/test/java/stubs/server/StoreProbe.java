package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Test-side look into the stand-in backend's store: what the reconsideration methods received, the report orders,
 * and the one thing no server method does, marking a report order paid (as the billing service would).
 */
public final class StoreProbe {
    private StoreProbe() {
    }

    /** What was submitted for this order (kind price, report, accident or tepi), or null. */
    public static JsonObject submitted(BackendServer s, String kind, String id) {
        synchronized (s) {
            for (JsonElement e : s.st.config.getAsJsonObject("reconsider").getAsJsonArray("submitted")) {
                JsonObject o = e.getAsJsonObject();
                if (BackendServer.str(o, "kind").equals(kind) && BackendServer.str(o, "id").equals(id))
                    return o.deepCopy();
            }
            return null;
        }
    }

    /** The newest report order (paid or not), or null. */
    public static JsonObject lastReport(BackendServer s) {
        synchronized (s) {
            int n = s.st.config.getAsJsonArray("reports").size();
            return n == 0 ? null : s.st.config.getAsJsonArray("reports").get(n - 1).getAsJsonObject().deepCopy();
        }
    }

    /** The billing service reports this order paid. */
    public static void pay(BackendServer s, String orderid) {
        synchronized (s) {
            for (JsonElement e : s.st.config.getAsJsonArray("reports"))
                if (BackendServer.str(e.getAsJsonObject(), "orderid").equals(orderid))
                    e.getAsJsonObject().addProperty("paystate", 1);
        }
    }
}
