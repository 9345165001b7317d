package b.a.a.a;

import java.util.List;

/**
 * Stand-in for the billing library's product details listener (not served here): a result and
 * the details, or null.
 */
public interface q {
    void a(l result, List<p> details);
}
