/*
 * Runs the flashlight screen, picking a torch implementation by SDK level and swapping
 * TorchFragment and AutoFragment in one container from two buttons. On API 23 and up,
 * CameraApiTorch initializes its camera once the CAMERA permission is held or granted. Below that,
 * CameraTorch opens a static Camera in onStart and releases it in onDestroy. The torch objects sit
 * in static fields that the listeners and lifecycle methods share. The settings popup either
 * starts billing setup, which binds a fresh client and then queries the remove_ads item, or opens
 * the store page; purchase outcomes return through the a(result, list) override as toasts.
 */
package com.calvavio.flashnav;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.torch.AutoFragment;
import app.torch.CameraApiTorch;
import app.torch.CameraTorch;
import app.torch.PurchaseResponseListener;
import app.torch.TorchControl;
import app.torch.TorchFragment;

import b.a.a.a.j;
import b.a.a.a.m;
import b.a.a.a.n;
import b.a.a.a.o;
import b.a.a.a.p;
import b.c.b.a.a.d;
import b.c.b.a.a.h;
import b.c.b.a.e.a.u9;

import com.google.android.gms.ads.AdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainActivity extends AppCompatActivity implements o {
    /**
     * Only one of legacyTorch and modernTorch is assigned in onCreate, and torchController points
     * at that one. Because these fields are static, listeners and callbacks reach them through the
     * class.
     */
    public static CameraTorch legacyTorch;
    public static CameraApiTorch modernTorch;
    public static TorchControl torchController;
    public AdView adView;
    public Button autoButton;
    public b.a.a.a.b_2 billingClient;
    /**
     * Forced to true on the legacy path, which needs no runtime grant. On API 23 and up it holds
     * the result of the last hasCameraPermission call or of a granted permission result.
     */
    public boolean cameraGranted;
    public h interstitialAd;
    public p purchaseHelper;

    /**
     * Static bridges that let the popup menu listener call the activity's billing and store-page
     * methods.
     */
    public static void beginBillingSetup(MainActivity mainActivity) {
        mainActivity.startBillingSetup();
    }

    public static void showMarketPage(MainActivity mainActivity) {
        mainActivity.openMarketPage();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_main);
        b.c.b.a.a.o.c initListener = new b.c.b.a.a.o.c() {
            @Override
            public void a(b.c.b.a.a.o.b_2 status) {
                // Initialization status is not used.
            }
        };
        u9.a().a(this, null, initListener);
        this.adView = findViewById(R.id.adView);
        this.adView.a(new d.a_2().a());
        this.interstitialAd = new h(this);
        this.interstitialAd.a("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        this.interstitialAd.a_5.a(new d.a_2().a().a);
        setTitle("Auto Flashlight");
        // Runtime permissions exist only from API 23, so only that branch checks the grant.
        // modernTorch is assigned before hasCameraPermission runs because that method calls
        // initCamera on it.
        if (Build.VERSION.SDK_INT >= 23) {
            modernTorch = new CameraApiTorch(getApplicationContext());
            torchController = modernTorch;
            this.cameraGranted = hasCameraPermission();
        } else {
            this.cameraGranted = true;
            legacyTorch = new CameraTorch(getApplicationContext());
            torchController = legacyTorch;
        }
        // Torch mode shows first. The torch button later builds a new TorchFragment around the
        // same shared controller.
        showFragment(new TorchFragment(torchController));
        final Button button = findViewById(R.id.torch);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MainActivity.this.showFragment(new TorchFragment(MainActivity.torchController));
                // Highlights the torch button and dims the auto button; the auto listener below
                // does the reverse.
                button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_torch, 0, 0);
                MainActivity.this.autoButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flashdim, 0, 0);
            }
        });
        this.autoButton = findViewById(R.id.auto);
        this.autoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The interstitial is shown only in the ready branch. Whichever branch runs, the
                // switch to AutoFragment still happens.
                if (MainActivity.this.interstitialAd.a_5.b()) {
                    MainActivity.this.interstitialAd.a_5.c();
                } else {
                    Log.d("TAG", "The interstitial wasn't loaded yet.");
                }
                MainActivity.this.showFragment(new AutoFragment());
                MainActivity.this.autoButton.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flash, 0, 0);
                button.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_flash_dim, 0, 0);
            }
        });
        findViewById(R.id.settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Wrapping the context in R.style.MenuStyle styles the popup without changing the
                // activity theme.
                ContextThemeWrapper themedContext = new ContextThemeWrapper(view.getContext(), R.style.MenuStyle);
                PopupMenu popupMenu = new PopupMenu(themedContext, view);
                popupMenu.getMenuInflater().inflate(R.menu.menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem menuItem) {
                        int itemId = menuItem.getItemId();
                        // Every item is reported as handled. Ids other than remove_ads and
                        // rate_app are consumed with no action.
                        if (itemId == R.id.remove_ads) {
                            MainActivity.beginBillingSetup(MainActivity.this);
                            return true;
                        } else if (itemId != R.id.rate_app) {
                            return true;
                        } else {
                            MainActivity.showMarketPage(MainActivity.this);
                            return true;
                        }
                    }
                });
                popupMenu.show();
            }
        });
        Intent intent = getIntent();
        intent.getAction();
        intent.getData();
    }

    /**
     * The legacy camera opened in onStart is held while the activity lives and released when it
     * is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the legacy controller holds a static Camera. Nulling the field after release lets
        // the next onStart open a new camera instead of finding a released one still held.
        if (torchController instanceof CameraTorch) {
            Camera camera = CameraTorch.camera;
            if (camera != null) {
                camera.stopPreview();
                CameraTorch.camera.release();
                CameraTorch.camera = null;
            }
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The flags are reapplied each time focus returns, so the bars hide again after the popup
        // or another window took focus.
        if (!hasFocus) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    @Override
    public void a(b.a.a.a.l result, List<n> list) {
        // With result.a at 0 and a list, the toast reports how many purchases came back, and 1
        // gives the cancel toast. Any other case, including 0 with a null list, gets the error
        // toast. A duration of 0 is Toast.LENGTH_SHORT.
        if (result.a == 0 && list != null) {
            Toast.makeText(this, "Purchase item: " + list.size(), 0).show();
            for (n purchase : list) {
                purchase.c.optString("token", purchase.c.optString("purchaseToken"));
            }
            return;
        }
        if (result.a == 1) {
            Toast.makeText(this, "Transaction Cancelled", 0).show();
        } else {
            Toast.makeText(this, "Error Occurred", 0).show();
        }
    }

    /**
     * Replaces what the fragment container shows; the transaction is not on the back stack.
     */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment, fragment, null).commit();
    }

    /**
     * Each call builds a new client and passes this activity to it as the purchase listener. When
     * setup ends at once, the result goes straight to stateListener; after a successful bind the
     * method returns without calling it.
     */
    public final void startBillingSetup() {
        b.a.a.a.l setupResult;
        this.billingClient = new b.a.a.a.f(this, 0, 0, true, this);
        j stateListener = new j() {
            @Override
            public void a(b.a.a.a.l result) {
                // A nonzero code is shown raw as the toast text; a result of 3, for example, shows
                // "3".
                if (result.a != 0) {
                    Toast.makeText(MainActivity.this, "" + result.a, 0).show();
                } else if (MainActivity.this.billingClient.a()) {
                    MainActivity mainActivity = MainActivity.this;
                    // Queries the single SKU remove_ads of type inapp, with
                    // PurchaseResponseListener receiving the outcome.
                    List<String> skus = Collections.singletonList("remove_ads");
                    ArrayList<String> skuList = new ArrayList<>(skus);
                    PurchaseResponseListener responseListener = new PurchaseResponseListener(mainActivity);
                    b.a.a.a.f client = (b.a.a.a.f) mainActivity.billingClient;
                    b.a.a.a.l queryResult;
                    if (!client.a()) {
                        queryResult = m.k;
                    } else if (TextUtils.isEmpty("inapp")) {
                        b.a.a.b.a_2.b("BillingClient", "Please fix the input params. SKU type can't be empty.");
                        queryResult = m.e;
                    } else {
                        // A pending query reports its result to the listener itself.
                        if (client.a(new b.a.a.a.d(client, "inapp", skuList, responseListener), 30000L,
                                new b.a.a.a.e(responseListener)) != null) {
                            return;
                        }
                        queryResult = client.b();
                    }
                    // Every query path that doesn't return early reports here with a null list, so
                    // the listener has to cope with having no item details.
                    responseListener.a(queryResult, null);
                } else {
                    Toast.makeText(MainActivity.this, "Billing client not ready", 0).show();
                }
            }
        };
        b.a.a.a.f clientImpl = (b.a.a.a.f) this.billingClient;
        if (clientImpl.a()) {
            b.a.a.b.a_2.a("BillingClient", "Service connection is valid. No need to re-initialize.");
            setupResult = m.j;
        } else if (clientImpl.a == 1) {
            b.a.a.b.a_2.b("BillingClient", "Client is already in the process of connecting to billing service.");
            setupResult = m.c;
        } else if (clientImpl.a == 3) {
            b.a.a.b.a_2.b("BillingClient", "Client was already closed and can't be reused. Please create another instance.");
            setupResult = m.k;
        } else {
            // Marked as connecting before binding. Every failure below falls through to the reset
            // to 0, so a later attempt can start again.
            clientImpl.a = 1;
            b.a.a.a.a_2 broadcastManager = clientImpl.d;
            b.a.a.a.a_2.b_2 receiver = broadcastManager.b_4;
            Context context = broadcastManager.a;
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            // The flag stops the purchase-update receiver from being registered twice on the same
            // context.
            if (!receiver.b_4) {
                context.registerReceiver(receiver, intentFilter);
                receiver.b_4 = true;
            }
            b.a.a.b.a_2.a("BillingClient", "Starting in-app billing setup.");
            // stateListener goes into the connection object handed to bindService. A successful
            // bind returns without calling stateListener here.
            clientImpl.i = clientImpl.new c(stateListener, null);
            Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
            intent.setPackage("com.android.vending");
            List<ResolveInfo> queryIntentServices = clientImpl.e.getPackageManager().queryIntentServices(intent, 0);
            // Only the first resolved service counts, and it must be in com.android.vending with a
            // class name. An empty or null list, a null serviceInfo, another package or a refused
            // bind all fall through to the unavailable result.
            if (queryIntentServices != null && !queryIntentServices.isEmpty()) {
                ResolveInfo resolveInfo = queryIntentServices.get(0);
                ServiceInfo serviceInfo = resolveInfo.serviceInfo;
                if (serviceInfo != null) {
                    String str = serviceInfo.packageName;
                    String str2 = serviceInfo.name;
                    if (!"com.android.vending".equals(str) || str2 == null) {
                        b.a.a.b.a_2.b("BillingClient", "The device doesn't have valid Play Store.");
                    } else {
                        ComponentName componentName = new ComponentName(str, str2);
                        Intent intent2 = new Intent(intent);
                        intent2.setComponent(componentName);
                        // Binds an explicit copy of the intent that also carries the library
                        // version extra; flag 1 is Context.BIND_AUTO_CREATE.
                        intent2.putExtra("playBillingLibraryVersion", clientImpl.b_4);
                        if (clientImpl.e.bindService(intent2, clientImpl.i, 1)) {
                            b.a.a.b.a_2.a("BillingClient", "Service was bonded successfully.");
                            return;
                        }
                        b.a.a.b.a_2.b("BillingClient", "Connection to Billing service is blocked.");
                    }
                }
            }
            clientImpl.a = 0;
            b.a.a.b.a_2.a("BillingClient", "Billing service unavailable on device.");
            setupResult = m.b_4;
        }
        stateListener.a(setupResult);
    }

    public final void openMarketPage() {
        Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + getPackageName()));
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException unused) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Both the first grant result and a fresh permission check must pass before initCamera
        // runs, so a denial leaves the camera uninitialized. modernTorch is non-null here because
        // the only request comes from hasCameraPermission, which runs only on API 23 and up.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED) {
            this.cameraGranted = true;
            modernTorch.initCamera();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-read on every start, since the grant can change while stopped; this may prompt again.
        // The legacy path opens its camera unless one is still held.
        if (torchController instanceof CameraApiTorch) {
            this.cameraGranted = hasCameraPermission();
        } else {
            this.cameraGranted = true;
            CameraTorch.openCamera();
        }
    }

    /**
     * If the permission is already held, it initializes the camera, sets the flag and returns
     * true. Otherwise it asks for CAMERA with request code 2000 and returns cameraGranted
     * unchanged; the grant arrives later in onRequestPermissionsResult. Requires modernTorch to be
     * non-null.
     */
    public boolean hasCameraPermission() {
        if (ContextCompat.checkSelfPermission(this, "android.permission.CAMERA")
                == PackageManager.PERMISSION_GRANTED) {
            modernTorch.initCamera();
            this.cameraGranted = true;
        } else {
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.CAMERA"}, 2000);
        }
        return this.cameraGranted;
    }
}
