package b.a.a.a;

/**
 * Stand-in for the billing library's plain buy intent request (not served here): it asks the
 * billing service for a buy intent for one product of one type.
 */
public final class i extends g {
    public i(f client, String sku, String type) {
        super(client, 3, sku, type, null);
    }
}
