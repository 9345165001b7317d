package b.c.b.a.e.c;

/**
 * Stand-in for the config type that app.billing.config.BillingConfigHolder holds (not served
 * here); nothing reads it.
 */
public final class i0 {
}
