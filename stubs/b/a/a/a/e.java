package b.a.a.a;

/**
 * Stand-in for the billing library's query time-out (not served here): it reports the time-out
 * to the listener.
 */
public final class e implements Runnable {
    private final q listener;

    public e(q listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.a(m.l_2, null);
    }
}
