package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Test-side look into the stand-in backend's store: what the reconsideration methods received, the report orders,
 * and what the back office does that no server method does: marking a report order paid (as the billing service
 * would), finishing an order at a given time, offering another loan product for a finished order (CarTrade.UpdateLoantype
 * takes the offer), deciding how a finished pre-evaluation turns formal (pre2NormalType 1: its photos taken over, 2:
 * shot again on the formal plan), and how often an API method is called.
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

    /** time: yyyy-MM-dd HH:mm:ss, e.g. a month ago. */
    public static void finishedAt(BackendServer s, String tradeId, String time) {
        synchronized (s) {
            s.st.orders.get(tradeId).addProperty("finishtime", time);
        }
    }

    public static void offerLoantype(BackendServer s, String tradeId, int loantypeId) {
        synchronized (s) {
            s.st.orders.get(tradeId).addProperty("modifyloantypeid", loantypeId);
        }
    }

    public static void pre2NormalType(BackendServer s, String preTradeId, int pre2NormalType) {
        synchronized (s) {
            s.st.orders.get(preTradeId).addProperty("pre2NormalType", pre2NormalType);
        }
    }

    /** Counts the calls of this API method from now on, refused ones included. */
    public static AtomicInteger calls(BackendServer s, String method) {
        AtomicInteger n = new AtomicInteger();
        synchronized (s) {
            BackendServer.Handler h = s.api.get(method);
            s.api.put(method, p -> {
                n.incrementAndGet();
                return h.handle(p);
            });
        }
        return n;
    }
}
