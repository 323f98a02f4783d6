package com.torlavio.sdk.gg.topon;

/**
 * Landscape splash screen, the same as SplashAdActivity.
 */
public class LangSplashActivity extends SplashAdActivity {
    public static LangSplashActivity inst;

    @Override
    protected void setInst(boolean alive) {
        // Keeps its own static, so SplashAdActivity.inst stays null while this screen is open.
        inst = alive ? this : null;
    }
}
