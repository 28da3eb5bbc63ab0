/*
 * Shows a one-time lifetime purchase offer screen and drives its purchase flow. initViews checks
 * two feature flags, reads the tracking extras, loads the offer's background, animation and texts,
 * and builds the billing client with this activity as its update listener. It then starts
 * connectBilling, which queries the offer's product ids through querySkuDetails once setup reports
 * code 0. A buy click launches the flow with the product looked up by the card's show price, and
 * the result codes arrive in n. Each outcome is logged through logPurchaseResult and trackEvent,
 * which both read the shared trackingInfo; most failures open the email bottom sheet.
 */
package com.torlania.java.modules.pro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.torlania.java.PhApplication;
import com.torlania.java.R;
import com.torlania.java.base.BaseActivity;
import com.torlania.java.common.utils.AppUtils;
import com.torlania.java.common.utils.CommonUtils;
import com.torlania.java.common.utils.NetworkUtils;
import com.torlania.java.common.utils.PreferenceUtils;
import com.torlania.java.databinding.LifeTimeOffersBinding;
import com.torlania.java.models.ModelPaymentDetails;
import com.torlania.java.models.pro.billing.PaymentInfo;
import com.torlania.java.models.response.billing.ExtraProData;
import com.torlania.java.models.response.billing.LifetimeOfferCard;
import com.torlania.java.models.response.billing.OfferDetails;
import com.torlania.java.feature.analytics.Analytics;
import com.torlania.java.modules.signup.SignUpActivity;
import com.torlania.java.feature.download.DownloadManager;
import com.torlania.java.repository.network.ApiRepository;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.torlania.java.common.GlideRequests;
import com.airbnb.lottie.LottieCompositionFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.transition.Transition;

import com.airbnb.lottie.LottieTask;
import d.d.a.a.b;
import d.d.a.a.e_2;
import d.d.a.a.h_2;
import d.d.a.a.i_2;
import d.d.a.a.j_2;
import com.bumptech.glide.request.target.CustomTarget;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity implements h_2, and its n override receives each purchase result code with the list
 * of purchases the client reports.
 */
public class LifetimeOfferActivity extends BaseActivity implements h_2
{
    /**
     * Bound in initViews by setContentView; every view access below goes through it, so nothing
     * may touch it before initViews runs.
     */
    public LifeTimeOffersBinding binding;
    /**
     * Filled from the launching intent's extras and read by every logging method; it stays null
     * when the intent carries no extras.
     */
    public TrackingInfo trackingInfo;
    /**
     * Built in initViews and used for setup, product queries and launching the purchase.
     */
    public b billingClient;
    /**
     * Created lazily in onResume and reused on later resumes.
     */
    public Timer refreshTimer;
    public OfferDetails offerDetails;
    /**
     * Read by the buy click with the card's show price as the key; a key that is not present gives
     * null, and that null is what the purchase flow is handed.
     */
    public Map<String, i_2> productDetailsMap;

    public LifetimeOfferActivity()
    {
        this.productDetailsMap = new HashMap<String, i_2>();
    }

    /**
     * Logs the close event and finishes directly instead of calling the default back handling.
     */
    @Override
    public void onBackPressed() {
        this.logScreenEvent("LifetimeOfferScreen", null, "Offer", null);
        this.finish();
    }

    @Override
    public void initViews() {
        // strike through the crossed-out price
        (this.binding = DataBindingUtil.setContentView(this, R.layout.life_time_offers)).tvCutPrice.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG | this.binding.tvCutPrice.getPaintFlags());
        // The server flag is a boxed Boolean: null counts as disabled, so null gives false, while
        // TRUE gives true.
        final Boolean isLifetimeOfferEnabled = ExtraProData.getInstance().getIsLifetimeOfferEnabled();
        boolean isConnected = false;
        final boolean offerEnabled = isLifetimeOfferEnabled == null ? false : ExtraProData.getInstance().getIsLifetimeOfferEnabled().booleanValue();
        // the offer is shown only when both the remote config and the server flag allow it
        if (FirebaseRemoteConfig.getInstance().getBoolean("is_lifetime_offer_enabled") && offerEnabled) {
            this.binding.setActivity(this);
            // Only a non-null extras bundle creates trackingInfo; language and code stay unset
            // when their extras are absent, and source and type become null when missing.
            if (this.getIntent().getExtras() != null) {
                this.trackingInfo = new TrackingInfo();
                if (this.getIntent().hasExtra("language")) {
                    this.trackingInfo.language = this.getIntent().getStringExtra("language");
                }
                this.trackingInfo.source = this.getIntent().getStringExtra("source");
                this.trackingInfo.type = this.getIntent().getStringExtra("type");
                if (this.getIntent().hasExtra("code")) {
                    this.trackingInfo.code = this.getIntent().getStringExtra("code");
                }
            }
            // blur the activity content behind the offer
            final View decorView = this.getWindow().getDecorView();
            final ViewGroup viewGroup = decorView.findViewById(android.R.id.content);
            final Drawable background = decorView.getBackground();
            final f.a.a.a blurSettings = (f.a.a.a)this.binding.blurView.c(viewGroup);
            blurSettings.o = background;
            blurSettings.d = new f.a.a.h_2(this);
            blurSettings.a = 5.0F;
            this.binding.blurView.a(true);
            // Sets this activity on the builder before building the client, so that purchase
            // updates reach the n override below.
            final b.b_2 builder = b.c(this);
            builder.b = this;
            this.billingClient = builder.a();
            this.connectBilling();
            // The offer details come from the shared ExtraProData singleton and are assumed to be
            // present once the flags above allow the offer.
            this.offerDetails = ExtraProData.getInstance().getLifetimeOffer().getOfferDetails();
            this.binding.layoutBackground.setBackground(CommonUtils.getGradientDrawable(this, R.color.gradient_background_start, R.color.gradient_background_end));
            ((GlideRequests)Glide.with(this)).load(this.offerDetails.getBackgroundImageUrl()).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull final Drawable resource, @Nullable final Transition<? super Drawable> transition) {
                    LifetimeOfferActivity.this.binding.layoutBackground.setBackground(resource);
                }

                @Override
                public void onLoadCleared(@Nullable final Drawable drawable) {
                }
            });
            // The media type is picked by substring, checked in this order: a URL containing "png"
            // loads as a still image, then "gif" as an animated GIF, then "json" as a Lottie
            // composition. A URL that matches none leaves the image view empty.
            if (this.offerDetails.getLottieAnimUrl().contains("png")) {
                Glide.with(this).load(this.offerDetails.getLottieAnimUrl()).into(this.binding.ivOfferAnim);
            }
            else if (this.offerDetails.getLottieAnimUrl().contains("gif")) {
                Glide.with(this).asGif().load(this.offerDetails.getLottieAnimUrl()).into(this.binding.ivOfferAnim);
            }
            else if (this.offerDetails.getLottieAnimUrl().contains("json")) {
                // A Lottie URL is fetched only when any network reports itself connected; the scan
                // stops at the first connected network.
                final ConnectivityManager connectivityManager = (ConnectivityManager)this.getSystemService(Context.CONNECTIVITY_SERVICE);
                if (connectivityManager != null) {
                    final Network[] allNetworks = connectivityManager.getAllNetworks();
                    for (int length = allNetworks.length, i = 0; i < length; ++i) {
                        final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(allNetworks[i]);
                        if (networkInfo != null && networkInfo.isConnected()) {
                            isConnected = true;
                            break;
                        }
                    }
                }
                // With no connection or an invalid URL, a bundled drawable is shown instead, so
                // the screen never waits on a remote animation.
                if (isConnected && URLUtil.isValidUrl(this.offerDetails.getLottieAnimUrl())) {
                    final LottieTask compositionTask = LottieCompositionFactory.fromUrl(this, this.offerDetails.getLottieAnimUrl());
                    compositionTask.addListener(new AnimationLoadListener(this));
                    compositionTask.addFailureListener(new AnimationFailureListener(this));
                }
                else {
                    Glide.with(this).load(R.drawable.lifetime_offer_anim_test).into(this.binding.ivOfferAnim);
                }
            }
            this.binding.tvTopText.setText(this.offerDetails.getTopText());
            this.binding.tvBottomText.setText(this.offerDetails.getBottomText());
            this.binding.btnBuy.setText(this.offerDetails.getButtonText());
            this.binding.tvBestValue.setText(this.offerDetails.getOfferCard().getBestValueBadgeText());
            this.binding.tvSubtitle.setText(this.offerDetails.getOfferCard().getSubtitle());
            this.binding.tvDiscount.setText(this.offerDetails.getOfferCard().getDiscountText());
            // Only the buy button gets this activity as its click listener here; other views are
            // wired by the data binding through setActivity.
            this.binding.btnBuy.setOnClickListener(this);
        }
        else {
            this.finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // immersive full-screen flags
        this.getWindow().getDecorView().setSystemUiVisibility(5894);
        if (this.refreshTimer == null) {
            this.refreshTimer = new Timer();
        }
        // A delay of 0 and a period of 6000 ms runs the task at once and then every 6 seconds;
        // each resume schedules another task on the same timer.
        this.refreshTimer.scheduleAtFixedRate(new OfferTimerTask(this), 0L, 6000L);
    }

    @Override
    public void onClick(final View view) {
        super.onClick(view);
        final int id = view.getId();
        if (id != R.id.btnBuyC) {
            if (id == R.id.ivCloseLifetimeOffer) {
                this.logScreenEvent("LifetimeOfferScreen", null, "Offer", null);
                this.finish();
            }
        }
        else if (DownloadManager.getInstance().isLoggedIn()) {
            final OfferDetails offerDetails = this.offerDetails;
            // Without offer details or an offer card, the click does nothing.
            if (offerDetails != null && offerDetails.getOfferCard() != null) {
                final LifetimeOfferCard offerCard = this.offerDetails.getOfferCard();
                final String showPrice = offerCard.getShowPrice();
                // The flow parameters carry the product details stored under the card's show
                // price, for example the entry keyed by that price string.
                final d.d.a.a.f_2.b flowBuilder = d.d.a.a.f_2.a();
                flowBuilder.a = this.productDetailsMap.get(showPrice);
                this.billingClient.b(this, flowBuilder.a());
                final TrackingInfo trackingInfo = this.trackingInfo;
                // A "Success" purchase event is logged as soon as the flow is launched, before any
                // result reaches n.
                final JSONObject jsonObject = CommonUtils.getPurchaseEventJson(trackingInfo.source, trackingInfo.code, "Success", showPrice, null, trackingInfo.type, "Yes");
                if (!TextUtils.isEmpty(this.trackingInfo.language)) {
                    CommonUtils.addLanguage(jsonObject, this.trackingInfo.language);
                }
                Analytics.logEvent("Purchase", jsonObject);
                this.trackEvent("Purchase", "Success", showPrice, null, null);
            }
        }
        else {
            // Sign-up is opened with the skip flag false and "Certificate" as its source, and this
            // screen stays open underneath.
            final Intent intent = new Intent(this, SignUpActivity.class);
            intent.putExtra("skip.status", false);
            intent.putExtra("source", "Certificate");
            this.startActivity(intent);
        }
    }

    @Override
    public void n(final int n, @Nullable final List<d.d.a.a.g_2> list) {
        // Each non-zero case logs an Error with a reason text; codes 1 and 7 show no dialog, code
        // 2 asks the user to turn on the internet, and the default and the remaining codes open
        // the email bottom sheet.
        switch (n) {
            default: {
                this.logPurchaseResult("Error", null, null, "onPurchasesUpdated - Purchase Error");
                this.showEmailDialog();
                break;
            }
            case -3: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - SERVICE_TIMEOUT = ", n, " Reason: The request has reached the maximum timeout before Google Play responds."));
                this.showEmailDialog();
                break;
            }
            case -2: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - FEATURE_NOT_SUPPORTED = ", n, " Reason: Requested feature is not supported by Play Store on the current device."));
                this.showEmailDialog();
                break;
            }
            case -1: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - SERVICE_DISCONNECTED = ", n, " Reason: Play Store service is not connected now - potentially transient state."));
                this.showEmailDialog();
                break;
            }
            // Each non-null purchase marks the user as pro and sends its own activation request,
            // so two purchases in the list give two requests.
            case 0: {
                if (list != null) {
                    for (final d.d.a.a.g_2 purchase : list) {
                        if (purchase != null) {
                            PreferenceUtils.setProStatus(this.getString(R.string.registered_report));
                            // The success event and the promo code property are sent only while
                            // the preference says no purchase has been logged yet.
                            if (!PreferenceUtils.isPurchaseLogged()) {
                                this.logPurchaseResult("Success", purchase.c(), purchase.a(), null);
                                final String promoCode = PreferenceUtils.getPromoCode();
                                if (promoCode != null) {
                                    final JSONObject jsonObject = new JSONObject();
                                    try {
                                        jsonObject.put("PromoCode", promoCode);
                                        Analytics.setUserProperties(jsonObject);
                                    }
                                    catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            }
                            // The progress overlay disables the buy button while the activation
                            // request is in flight; ActivationCallback gets the response.
                            this.showProgress();
                            final ApiRepository repository = PhApplication.instance.getApiRepository();
                            final ArrayList<PaymentInfo> list2 = new ArrayList<PaymentInfo>();
                            // The payment entry takes the purchase's c() and b() values under a
                            // fixed course key, and the model is sent for the "android" platform
                            // with a count of 1.
                            list2.add(new PaymentInfo("c.programming", purchase.c(), purchase.b()));
                            final ModelPaymentDetails modelPaymentDetails = new ModelPaymentDetails(list2, "android", d.d.c.a.a.V() ? "" : d.d.c.a.a.a0(), 1);
                            repository.individualCourseActivate(modelPaymentDetails).enqueue(new ActivationCallback(this));
                        }
                    }
                    // The ProUser property is set whenever the list is non-null, even if it is
                    // empty or holds only nulls.
                    final JSONObject jsonObject2 = new JSONObject();
                    try {
                        jsonObject2.put("ProUser", "TRUE");
                        Analytics.setUserProperties(jsonObject2);
                    }
                    catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                break;
            }
            // A cancel is logged only when a purchase list came with it; with a null list, nothing
            // is recorded.
            case 1: {
                if (list != null) {
                    this.logPurchaseResult("Cancelled", null, null, d.d.c.a.a.g("onPurchasesUpdated - USER_CANCELED = ", n, " Reason: User pressed back or canceled a dialog."));
                }
                break;
            }
            case 2: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - SERVICE_UNAVAILABLE = ", n, " Reason: Network connection is down."));
                AppUtils.showDialog(this, this.getString(R.string.msg_ask_turn_on_internet), false, "", null, true);
                break;
            }
            case 3: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - BILLING_UNAVAILABLE = ", n, " Reason: Billing API version is not supported for the type requested."));
                this.showEmailDialog();
                break;
            }
            case 4: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - ITEM_UNAVAILABLE = ", n, " Reason: Requested product is not available for purchase."));
                this.showEmailDialog();
                break;
            }
            case 5: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - DEVELOPER_ERROR = ", n, " Reason: Invalid arguments provided to the API. Application not correctly signed or set up for In-app Billing in Google Play."));
                this.showEmailDialog();
                break;
            }
            case 6: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - ERROR = ", n, " Reason: Fatal error during the API action."));
                this.showEmailDialog();
                break;
            }
            // An already-owned result is logged but shows no dialog.
            case 7: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - ITEM_ALREADY_OWNED = ", n, " Reason: Failure to purchase since item is already owned."));
                break;
            }
            case 8: {
                this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("onPurchasesUpdated - ITEM_NOT_OWNED = ", n, " Reason: Failure to consume since item is not owned."));
                this.showEmailDialog();
                break;
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        binding.animationView.pauseAnimation();
    }

    /**
     * Shows the progress layout and makes the buy button unusable until hideProgress reverses
     * both.
     */
    public void showProgress() {
        this.binding.layoutProgress.setVisibility(View.VISIBLE);
        this.binding.btnBuy.setEnabled(false);
        this.binding.btnBuy.setClickable(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void hideProgress() {
        this.binding.layoutProgress.setVisibility(View.GONE);
        this.binding.btnBuy.setEnabled(true);
        this.binding.btnBuy.setClickable(true);
    }

    /**
     * true loops the loading animation, shows it and hides the content; false stops the loop and
     * shows the content again.
     */
    public void setLoading(final boolean b) {
        this.binding.loadingView.loop(b);
        this.binding.loadingView.setVisibility(b ? View.VISIBLE : View.GONE);
        this.binding.layoutContent.setVisibility(b ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows progress first, then splits three ways: no network opens a retry dialog, no Play Store
     * finishes the screen, and otherwise the client starts its setup. The progress is hidden only
     * in the setup callback.
     */
    public final void connectBilling() {
        this.showProgress();
        if (NetworkUtils.isConnected(this)) {
            if (AppUtils.isPlayStoreAvailable(this)) {
                // The screen-open event carries only the source, because buildEventJson adds the
                // Error key only for a non-null message.
                Analytics.logEvent("LifetimeOffer", buildEventJson(this.trackingInfo.source, null));
                this.billingClient.f(new e_2() {
                    @Override
                    public void a(final int n) {
                        LifetimeOfferActivity.this.hideProgress();
                        // The setup result is acted on only if the device is still online when the
                        // callback runs; otherwise a retry dialog is shown through
                        // SetupRetryListener.
                        if (NetworkUtils.isConnected(LifetimeOfferActivity.this)) {
                            switch (n) {
                                default: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, "BillingSetup - Purchase Error");
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case -3: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - SERVICE_TIMEOUT = ", n, " Reason: The request has reached the maximum timeout before Google Play responds."));
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case -2: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - FEATURE_NOT_SUPPORTED = ", n, " Reason: Requested feature is not supported by Play Store on the current device."));
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case -1: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - SERVICE_DISCONNECTED = ", n, " Reason: Play Store service is not connected now - potentially transient state."));
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case 8: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - ITEM_NOT_OWNED = ", n, " Reason: Failure to consume since item is not owned."));
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case 7: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - ITEM_ALREADY_OWNED = ", n, " Reason: Failure to purchase since item is already owned."));
                                    break;
                                }
                                case 6: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - ERROR = ", n, " Reason: Fatal error during the API action."));
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case 5: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - DEVELOPER_ERROR = ", n, " Reason: Invalid arguments provided to the API. Application not correctly signed or set up for In-app Billing in Google Play."));
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case 4: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - ITEM_UNAVAILABLE = ", n, " Reason: Requested product is not available for purchase."));
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case 3: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - BILLING_UNAVAILABLE = ", n, " Reason: Billing API version is not supported for the type requested."));
                                    LifetimeOfferActivity.this.showEmailDialog();
                                    break;
                                }
                                case 2: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Error", null, null, d.d.c.a.a.g("BillingSetup - SERVICE_UNAVAILABLE = ", n, " Reason: Network connection is down."));
                                    AppUtils.showDialog(LifetimeOfferActivity.this, LifetimeOfferActivity.this.getString(R.string.msg_ask_turn_on_internet), false, "", null, true);
                                    break;
                                }
                                case 1: {
                                    LifetimeOfferActivity.this.logPurchaseResult("Cancelled", null, null, d.d.c.a.a.g("BillingSetup - USER_CANCELED = ", n, " Reason: User pressed back or canceled a dialog."));
                                    break;
                                }
                                // Setup success is the only path that queries product details, and
                                // those details are what the buy click reads back from
                                // productDetailsMap.
                                case 0: {
                                    querySkuDetails(LifetimeOfferActivity.this);
                                    break;
                                }
                            }
                        }
                        else {
                            AppUtils.showNoInternetDialog(LifetimeOfferActivity.this, LifetimeOfferActivity.this.getString(R.string.msg_ask_turn_on_internet), true, new SetupRetryListener(LifetimeOfferActivity.this));
                        }
                    }

                    @Override
                    public void b() {
                    }
                });
            }
            else {
                // Without a usable Play Store the event carries the update message as its error,
                // then a toast is shown and the screen closes.
                Analytics.logEvent("LifetimeOffer", buildEventJson(this.trackingInfo.source, this.getString(R.string.msg_play_store_update)));
                AppUtils.showToast(this, this.getString(R.string.msg_play_store_update));
                this.finish();
            }
        }
        else {
            // The retry listener gets this activity, so a retry can start the connection attempt
            // again.
            Analytics.logEvent("LifetimeOffer", buildEventJson(this.trackingInfo.source, this.getString(R.string.msg_ask_turn_on_internet)));
            AppUtils.showNoInternetDialog(this, this.getString(R.string.msg_ask_turn_on_internet), true, new ConnectRetryListener(this));
        }
    }

    /**
     * Static helper that asks the billing client about the offer card's product ids, and hands the
     * answer and the card to OfferSkuDetailsListener.
     */
    public static void querySkuDetails(final LifetimeOfferActivity lifetimeOfferActivity) {
        final ArrayList<String> list2;
        // list and list2 name one and the same list, so both the show price and the cut price go
        // into it; with a card the query holds two ids, and without a card it is empty.
        final ArrayList<String> list = list2 = new ArrayList<String>();
        final LifetimeOfferCard offerCard = lifetimeOfferActivity.offerDetails.getOfferCard();
        if (offerCard != null) {
            list2.add(offerCard.getShowPrice());
            list.add(offerCard.getCutPrice());
        }
        final j_2.b params = j_2.a();
        params.b(list2);
        // The query type "inapp" asks for one-time products rather than subscriptions.
        params.a = "inapp";
        lifetimeOfferActivity.billingClient.e(params.a(), new OfferSkuDetailsListener(lifetimeOfferActivity, offerCard));
    }

    /**
     * Its arguments are the status, product id, order id and error text. "Success" becomes a
     * PurchasedSuccess event with all details; any other status becomes PurchasedError, and the
     * error text goes into the tracker's OrderId slot.
     */
    public final void logPurchaseResult(final String s, final String s2, final String s3, final String s4) {
        final TrackingInfo trackingInfo = this.trackingInfo;
        final JSONObject jsonObject = CommonUtils.getPurchaseEventJson(trackingInfo.source, trackingInfo.code, s, s2, s4, trackingInfo.type, "Yes");
        if (!TextUtils.isEmpty(this.trackingInfo.language)) {
            CommonUtils.addLanguage(jsonObject, this.trackingInfo.language);
        }
        // The status is compared with equals on the string itself, so a null status throws here.
        if (s.equals("Success")) {
            Analytics.logEvent("PurchasedSuccess", jsonObject);
            this.trackEvent("PurchasedSuccess", s, s2, s3, s4);
        }
        else {
            Analytics.logEvent("PurchasedError", jsonObject);
            this.trackEvent("PurchasedError", s, null, s4, null);
        }
    }

    /**
     * For example, ("Home", null) gives {"Source":"Home"}, and a non-null second argument adds an
     * "Error" key. A JSON error is printed and the partial object is returned.
     */
    public static JSONObject buildEventJson(final String s, final String s2) {
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("Source", s);
            if (s2 != null) {
                jsonObject.put("Error", s2);
            }
        }
        catch (JSONException ex) {
            ex.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void onContentReady() {
    }

    /**
     * Sends one event to the app's tracker; empty or null product, order and error values are left
     * out of the map instead of being sent blank.
     */
    public final void trackEvent(final String s, final String s2, final String s3, final String s4, final String s5) {
        final HashMap properties = new HashMap();
        properties.put("Source", this.trackingInfo.source);
        properties.put("Status", s2);
        if (!TextUtils.isEmpty(s3)) {
            properties.put("ProductId", s3);
        }
        if (!TextUtils.isEmpty(s4)) {
            properties.put("OrderId", s4);
        }
        if (!TextUtils.isEmpty(s5)) {
            properties.put("Error", s5);
        }
        if (!TextUtils.isEmpty(this.trackingInfo.language)) {
            properties.put("Language", this.trackingInfo.language);
        }
        // The event name is prefixed with "cFlavor", so "Purchase" is tracked as
        // "cFlavorPurchase".
        PhApplication.instance.eventTracker.trackEvent("cFlavor" + s, properties);
    }

    /**
     * Builds a non-cancelable bottom sheet that asks for an email after a failed purchase; it can
     * only be left through its close icon or send button.
     */
    public final void showEmailDialog() {
        final View inflate = View.inflate(this, R.layout.bs_warning_layout, null);
        final BottomSheetDialog dialog = new BottomSheetDialog(this, R.style.MaterialDialogSheet);
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        // The sheet's peek height is set from a dimension resource, so it opens at that height
        // rather than the default.
        BottomSheetBehavior.from((View)inflate.getParent()).setPeekHeight(this.getResources().getDimensionPixelSize(R.dimen.dialog_max_height), false);
        final ImageView ivCloseLifetimeOffer = (ImageView)inflate.findViewById(R.id.ivCloseLifetimeOffer);
        final EditText editText = (EditText)inflate.findViewById(R.id.etEmail);
        final ProgressBar progressBar = (ProgressBar)inflate.findViewById(R.id.progress);
        final Button button = (Button)inflate.findViewById(R.id.btnSend);
        String email;
        // A missing or empty user email becomes an empty string, so the checks below never see
        // null.
        if (TextUtils.isEmpty(DownloadManager.getInstance().getUser().getEmail())) {
            email = "";
        }
        else {
            email = DownloadManager.getInstance().getUser().getEmail();
        }
        // With no stored email the send button starts disabled and the email field is shown;
        // EmailTextWatcher gets the button so it can change its state as the user types.
        if (TextUtils.isEmpty(email)) {
            button.setEnabled(false);
            ((TextView)inflate.findViewById(R.id.tvTitleWarning)).setText(this.getString(R.string.enter_email_reason_have_not_been_received));
            editText.setVisibility(View.VISIBLE);
            editText.addTextChangedListener(new EmailTextWatcher(this, email, button));
        }
        ivCloseLifetimeOffer.setOnClickListener(new CloseDialogListener(this, dialog));
        button.setOnClickListener(new SendEmailListener(this, email, dialog, editText, progressBar, button));
        dialog.setOnShowListener(new DialogShowListener(this));
        // The sheet is shown only if the activity is not finishing, so a failure that arrives
        // while the screen closes shows nothing.
        if (!this.isFinishing()) {
            dialog.show();
        }
    }
}
