package com.torlavio.sdk.gg.topon;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.torlavio.sdk.gg.topon.v2.TopOnAdCtrl;

/**
 * Portrait splash screen: shows the loaded TopOn splash ad full screen. TopOnAdCtrl finishes it
 * through inst on no ad, click or dismiss.
 */
public class SplashAdActivity extends Activity {
    public static SplashAdActivity inst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the early finish below, so inst points here until onDestroy even when the
        // screen closes at once.
        setInst(true);
        // When this is true, the screen closes without showing anything.
        if (TopOnAdCtrl.Inst().getOnSplashAdShow()) {
            finish();
            return;
        }
        FrameLayout container = new FrameLayout(this);
        setContentView(container);
        TopOnAdCtrl.Inst().getSplashAds().show(this, container);
    }

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy.
        setInst(false);
        super.onDestroy();
    }

    /**
     * Overridden so that each screen class keeps its own inst.
     */
    protected void setInst(boolean alive) {
        inst = alive ? this : null;
    }
}
