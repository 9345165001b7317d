package b.c.b.a.a.o;

/**
 * Stand-in for the ads SDK's start-up status (not served here); the app does not read it.
 */
public final class b_2 {
}
