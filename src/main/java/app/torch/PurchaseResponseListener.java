/*
 * Handles the a callback of q with billingResult and a list of purchases. When billingResult.a is
 * 0, it looks through the list for the "remove_ads" product, stores that entry on the activity,
 * and runs every step of launching a purchase flow right here. Those steps check the client
 * connection and the product fields, build an extras Bundle, submit a task through billingClient.a
 * with a 5000 ms limit, and on a zero response code start ProxyBillingActivity with the returned
 * BUY_INTENT. It reads and writes the activity's billingClient and purchaseHelper fields, so
 * MainActivity must set billingClient before this callback runs.
 */
package app.torch;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import b.a.a.a.h;
import b.a.a.a.i;
import b.a.a.a.k;
import b.a.a.a.l;
import b.a.a.a.m;
import b.a.a.a.p;
import b.a.a.a.q;

import com.android.billingclient.api.ProxyBillingActivity;
import com.calvavio.flashnav.MainActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public class PurchaseResponseListener implements q {
    
    public final MainActivity activity;
    
    public PurchaseResponseListener(MainActivity activity) {
        this.activity = activity;
    }
    
    // Builds and launches the buy intent for the "remove_ads" product once its details arrive.
    @Override
    public void a(l billingResult, List<p> purchases) {
        // Only a billingResult.a of 0 goes on to scan the list; any other value shows a toast and
        // nothing else.
        if (billingResult.a == 0) {
            for (p purchase : purchases) {
                // A match is made on the "productId" string in purchase.b, and every matching
                // entry starts its own launch, because the labelled breaks below stay inside the
                // loop body.
                if (purchase.b.optString("productId").equals("remove_ads")) {
                    activity.purchaseHelper = purchase;
                    // Only the product is set. The other fields stay null, false or 0, so the
                    // later checks see no product to replace, no accountId, no vr flag, no
                    // developerId and no proration.
                    k flowParams = new k();
                    flowParams.a = activity.purchaseHelper;
                    flowParams.b = null;
                    flowParams.c = null;
                    flowParams.d = null;
                    flowParams.e = false;
                    flowParams.f = 0;
                    flowParams.g = null;
                    // The cast needs activity.billingClient to be a b.a.a.a.f; any other type
                    // throws ClassCastException here.
                    b.a.a.a.f billingClient = (b.a.a.a.f) activity.billingClient;
                    l outerResult;
                    // Two nested labels route each failure. break resultReady keeps the result
                    // already chosen, while break disconnected, or leaving the inner block
                    // normally, sets m.k; both routes end in billingClient.a(outerResult). The
                    // success path and the error-code path use continue instead and never reach
                    // that call.
                    resultReady:
                    {
                        disconnected:
                        {
                            // When billingClient.a() is false, the whole check sequence is skipped
                            // and the result becomes m.k.
                            if (billingClient.a()) {
                                p flowSku = flowParams.a;
                                // flowSku is the purchase found above, so it is not null. A null
                                // product would leave sku and skuType null and fail the first
                                // check.
                                String skuType = flowSku == null ? null : flowSku.b.optString("type");
                                String sku = flowSku == null ? null : flowSku.b.optString("productId");
                                boolean hasRewardToken = flowSku != null && flowSku.b.has("rewardToken");
                                // The checks run in a fixed order, and the first one that fails
                                // picks the result: missing sku, missing type, "subs" without j, a
                                // product to replace without k, then extras or a reward token
                                // without l_2.
                                if (sku == null) {
                                    b.a.a.b.a_2.b("BillingClient",
                                            "Please fix the input params. SKU can't be null.");
                                    outerResult = m.h;
                                } else if (skuType == null) {
                                    b.a.a.b.a_2.b("BillingClient",
                                            "Please fix the input params. SkuType can't be null.");
                                    outerResult = m.i;
                                } else if (skuType.equals("subs") && !billingClient.j) {
                                    b.a.a.b.a_2.b("BillingClient",
                                            "Current client doesn't support subscriptions.");
                                    outerResult = m.m;
                                } else {
                                    // flowParams.b was set to null above, so this check passes
                                    // here.
                                    boolean hasOldSku = flowParams.b != null;
                                    if (hasOldSku && !billingClient.k) {
                                        b.a.a.b.a_2.b("BillingClient",
                                                "Current client doesn't support subscriptions update.");
                                        outerResult = m.n;
                                    } else {
                                        // Any one of vr, accountId, developerId or a non-zero
                                        // proration counts as extra parameters. With the values
                                        // set above all four are absent, so hasExtraParams is
                                        // false.
                                        boolean hasExtraParams = flowParams.e || flowParams.d != null
                                                || flowParams.g != null || flowParams.f != 0;
                                        // Extras and a reward token are each allowed only when l_2
                                        // is true; when neither is present, the condition holds
                                        // whatever l_2 is.
                                        if ((!hasExtraParams || billingClient.l_2)
                                                && (!hasRewardToken || billingClient.l_2)) {
                                            b.a.a.b.a_2.a("BillingClient",
                                                    "Constructing buy intent for " + sku + ", item type: " + skuType);
                                            Callable callable;
                                            // With l_2 true, the request carries a Bundle of
                                            // options. Otherwise h is built when a product to
                                            // replace is set and i when it is not, each from the
                                            // bare sku.
                                            if (billingClient.l_2) {
                                                boolean pendingEnabled = billingClient.n;
                                                boolean pendingAllowed = billingClient.p;
                                                String libraryVersion = billingClient.b_4;
                                                Bundle extras = new Bundle();
                                                extras.putString("playBillingLibraryVersion", libraryVersion);
                                                int prorationMode = flowParams.f;
                                                // Each optional key is added only when its value is
                                                // present, so a zero or empty field leaves its key
                                                // out of the Bundle.
                                                if (prorationMode != 0) {
                                                    extras.putInt("prorationMode", prorationMode);
                                                }
                                                if (!TextUtils.isEmpty(flowParams.d)) {
                                                    extras.putString("accountId", flowParams.d);
                                                }
                                                if (flowParams.e) {
                                                    extras.putBoolean("vr", true);
                                                }
                                                if (!TextUtils.isEmpty(flowParams.b)) {
                                                    extras.putStringArrayList("skusToReplace",
                                                            new ArrayList<>(Arrays.asList(new String[]{flowParams.b})));
                                                }
                                                if (!TextUtils.isEmpty(flowParams.c)) {
                                                    extras.putString("oldSkuPurchaseToken", flowParams.c);
                                                }
                                                if (!TextUtils.isEmpty(flowParams.g)) {
                                                    extras.putString("developerId", flowParams.g);
                                                }
                                                // The pending-purchases flag is added only when both
                                                // n and p are true.
                                                if (pendingEnabled && pendingAllowed) {
                                                    extras.putBoolean("enablePendingPurchases", true);
                                                }
                                                // flowSku cannot be null here, because a null
                                                // product would already have failed the sku check.
                                                if (!flowSku.b.optString("skuDetailsToken").isEmpty()) {
                                                    extras.putString("skuDetailsToken",
                                                            flowSku.b.optString("skuDetailsToken"));
                                                }
                                                if (hasRewardToken) {
                                                    extras.putString("rewardToken",
                                                            flowSku.b.optString("rewardToken"));
                                                    // The two age values are added only together with a
                                                    // reward token, and each only when it is non-zero.
                                                    int childDirected = billingClient.f_2;
                                                    if (childDirected != 0) {
                                                        extras.putInt("childDirected", childDirected);
                                                    }
                                                    int underAgeOfConsent = billingClient.g;
                                                    if (underAgeOfConsent != 0) {
                                                        extras.putInt("underAgeOfConsent", underAgeOfConsent);
                                                    }
                                                }
                                                // n is checked first, then the vr flag: n true gives
                                                // 9, otherwise e true gives 7, otherwise 6. Since e
                                                // is false here, the value is 9 or 6.
                                                int apiVersion = billingClient.n ? 9 : flowParams.e ? 7 : 6;
                                                callable = new b.a.a.a.g(billingClient, apiVersion, sku, skuType, extras);
                                            } else {
                                                callable = hasOldSku
                                                        ? new h(billingClient, flowParams, sku)
                                                        : new i(billingClient, sku, skuType);
                                            }
                                            // The same 5000 ms bound is used to submit the task
                                            // and to wait for it, so this callback waits at most
                                            // five seconds before the timeout branch runs.
                                            Future future = billingClient.a(callable, 5000L, null);
                                            try {
                                                Bundle response = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                                int responseCode = b.a.a.b.a_2.b(response, "BillingClient");
                                                String debugMessage = b.a.a.b.a_2.a(response, "BillingClient");
                                                // A non-zero code is built into a result together
                                                // with the debug message and passed to
                                                // billingClient.d.b_4.a.a. The loop then moves to
                                                // the next entry without calling billingClient.a.
                                                if (responseCode != 0) {
                                                    b.a.a.b.a_2.b("BillingClient",
                                                            "Unable to buy item, Error response code: " + responseCode);
                                                    l.b_2 resultBuilder = l.a();
                                                    resultBuilder.a = responseCode;
                                                    resultBuilder.b = debugMessage;
                                                    l errorResult = resultBuilder.a();
                                                    billingClient.d.b_4.a.a(errorResult, null);
                                                    continue;
                                                }
                                                // The proxy activity gets billingClient.r and the
                                                // BUY_INTENT from the response. Starting it is the
                                                // last step of a successful launch, after which the
                                                // loop goes on.
                                                Intent intent = new Intent(activity, ProxyBillingActivity.class);
                                                intent.putExtra("result_receiver", billingClient.r);
                                                intent.putExtra("BUY_INTENT",
                                                        (PendingIntent) response.getParcelable("BUY_INTENT"));
                                                activity.startActivity(intent);
                                            } catch (TimeoutException | CancellationException e) {
                                                b.a.a.b.a_2.b("BillingClient",
                                                        "Time out while launching billing flow: ; for sku: "
                                                                + sku + "; try to reconnect");
                                                outerResult = m.l_2;
                                                break resultReady;
                                            } catch (Exception e) {
                                                b.a.a.b.a_2.b("BillingClient",
                                                        "Exception while launching billing flow: ; for sku: "
                                                                + sku + "; try to reconnect");
                                                break disconnected;
                                            }
                                            l launchResult = m.j;
                                            continue;
                                        }
                                        // Reached when extras or a reward token are present while
                                        // l_2 is false.
                                        b.a.a.b.a_2.b("BillingClient",
                                                "Current client doesn't support extra params for buy intent.");
                                        outerResult = m.f;
                                    }
                                }
                                break resultReady;
                            }
                        }
                        outerResult = m.k;
                    }
                    // Each failure route ends here with its chosen result. The loop does not stop,
                    // so later matches still run.
                    billingClient.a(outerResult);
                }
            }
        } else {
            // In this case the purchases list is not read at all.
            Toast.makeText(activity ,"Cannot query product",Toast.LENGTH_SHORT).show();
        }
    }
}
