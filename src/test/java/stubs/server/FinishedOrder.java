package stubs.server;

/**
 * Test-side stand-in for the back office on a finished order, which no server method does: the evaluators finished it
 * at a given time, or offer the user another loan product for it (CarTrade.UpdateLoantype takes the offer).
 */
public final class FinishedOrder {
    private FinishedOrder() {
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
}
