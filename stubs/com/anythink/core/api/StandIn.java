package com.anythink.core.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Stand-in only, not a TopOn SDK class: how the stand-in ads of stubs/ load and show.
 */
public final class StandIn {
    /** The eCPM that each placement fills with (0 when unset); a test or a run sets it. */
    public static final Map<String, Double> ECPM = new HashMap<>();

    /** Answers on the main looper: an empty placement ID fails, any other placement fills. */
    public static void load(String placementId, Consumer<ATAdInfo> filled, Consumer<AdError> failed) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(placementId)) {
                failed.accept(new AdError("placement ID is empty"));
            } else {
                filled.accept(new ATAdInfo(placementId, ECPM.getOrDefault(placementId, 0.0)));
            }
        });
    }

    /** A plain ad view with a "Close" button: a tap on the ad runs onClick, Close removes it and runs onClose. */
    public static View adView(Context context, Runnable onClick, Runnable onClose) {
        FrameLayout view = new FrameLayout(context);
        view.setBackgroundColor(0xFF4A2C6F);
        view.setOnClickListener(v -> onClick.run());
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            ((ViewGroup) view.getParent()).removeView(view);
            onClose.run();
        });
        view.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        return view;
    }

    /** Shows the plain ad view over the whole activity. */
    public static void showFullScreen(Activity activity, Runnable onClick, Runnable onClose) {
        activity.addContentView(adView(activity, onClick, onClose), new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
