package b.a.a.a;

/**
 * Stand-in for the billing library's setup listener (not served here): it gets the setup result.
 */
public interface j {
    void a(l result);
}
