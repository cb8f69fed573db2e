package stubs.server;

/**
 * Test-side stand-in for the back office deciding how a finished pre-evaluation turns formal (pre2NormalType 1: its
 * photos taken over, 2: shot again on the formal plan), which no server method does.
 */
public final class PreOrderDecision {
    private PreOrderDecision() {
    }

    public static void set(BackendServer s, String preTradeId, int pre2NormalType) {
        synchronized (s) {
            s.st.orders.get(preTradeId).addProperty("pre2NormalType", pre2NormalType);
        }
    }
}
