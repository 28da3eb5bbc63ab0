/*
 * Finds the lifetime offer screen's views by id once, in the constructor: background, content and
 * progress layouts, two Lottie views, a blur view, the offer and price texts, and the buy button.
 * setActivity wires only the close icon, and no other view gets a listener in this class.
 */
package com.torlania.java.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.torlania.java.modules.pro.LifetimeOfferActivity;

import c.programming.R;
import eightbitlab.com.blurview.BlurView;

/** Binding of life_time_offers; the activity variable handles the close click. */
public class LifeTimeOffersBinding extends ViewDataBinding {

    public final View layoutBackground;
    public final View layoutContent;
    public final View layoutProgress;
    public final ImageView ivCloseLifetimeOffer;
    public final ImageView ivOfferAnim;
    /**
     * This view and loadingView are both LottieAnimationViews, while ivOfferAnim, despite its
     * name, is a plain ImageView.
     */
    public final LottieAnimationView animationView;
    public final LottieAnimationView loadingView;
    public final BlurView blurView;
    public final TextView tvTopText;
    public final TextView tvBottomText;
    public final TextView tvBestValue;
    public final TextView tvSubtitle;
    public final TextView tvPrice;
    public final TextView tvCutPrice;
    public final TextView tvDiscount;
    public final Button btnBuy;

    public LifeTimeOffersBinding(View root) {
        super(root);
        layoutBackground = root.findViewById(R.id.layoutBackground);
        layoutContent = root.findViewById(R.id.layoutContent);
        layoutProgress = root.findViewById(R.id.layoutProgress);
        ivCloseLifetimeOffer = root.findViewById(R.id.ivCloseLifetimeOffer);
        ivOfferAnim = root.findViewById(R.id.ivOfferAnim);
        animationView = root.findViewById(R.id.animationView);
        loadingView = root.findViewById(R.id.loadingView);
        blurView = root.findViewById(R.id.blurView);
        tvTopText = root.findViewById(R.id.tvTopText);
        tvBottomText = root.findViewById(R.id.tvBottomText);
        tvBestValue = root.findViewById(R.id.tvBestValue);
        tvSubtitle = root.findViewById(R.id.tvSubtitle);
        tvPrice = root.findViewById(R.id.tvPrice);
        tvCutPrice = root.findViewById(R.id.tvCutPrice);
        tvDiscount = root.findViewById(R.id.tvDiscount);
        // The screen tells the buy click by the id btnBuyC.
        btnBuy = root.findViewById(R.id.btnBuyC);
    }

    /**
     * Because setOnClickListener accepts the activity, LifetimeOfferActivity is a
     * View.OnClickListener; this method gives btnBuy no listener.
     */
    public void setActivity(LifetimeOfferActivity activity) {
        ivCloseLifetimeOffer.setOnClickListener(activity);
    }
}
