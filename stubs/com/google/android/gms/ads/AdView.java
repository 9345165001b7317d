package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import b.c.b.a.a.d;

/**
 * Stand-in for the ads SDK's banner (not served here): an empty view that takes a request and
 * fetches nothing.
 */
public class AdView extends View {
    public d request;

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Takes the request to load; the stand-in only keeps it. */
    public void a(d request) {
        this.request = request;
    }
}
