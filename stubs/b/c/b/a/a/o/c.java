package b.c.b.a.a.o;

/**
 * Stand-in for the ads SDK's start-up listener (not served here): it gets the start-up status.
 */
public interface c {
    void a(b_2 status);
}
