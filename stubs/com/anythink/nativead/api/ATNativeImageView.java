package com.anythink.nativead.api;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.widget.ImageView;

/**
 * Stand-in for the TopOn SDK's image view: it fetches nothing and shows a plain solid picture.
 */
public class ATNativeImageView extends ImageView {
    public ATNativeImageView(Context context) {
        super(context);
    }

    public void setImage(String url) {
        GradientDrawable picture = new GradientDrawable();
        picture.setColor(0xFF1565C0);
        picture.setSize(640, 360);
        setImageDrawable(picture);
    }
}
