package b.a.a.a;

import java.util.List;

/**
 * Stand-in for the billing library's purchases listener (not served here): a result and the
 * purchases, or null.
 */
public interface o {
    void a(l result, List<n> purchases);
}
