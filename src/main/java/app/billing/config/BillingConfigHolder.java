/*
 * Wraps one i0 value in a final field set once at construction.
 */
package app.billing.config;

import b.c.b.a.e.c.i0;

public class BillingConfigHolder {
    public final i0 config;

    public BillingConfigHolder(i0 config) {
        this.config = config;
    }
}
