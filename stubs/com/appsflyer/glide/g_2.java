// Stand-in for the image loader (Glide, repackaged under the obfuscated name g_2): with(context).load(url).into(view) sets a plain placeholder and fetches nothing.
package com.appsflyer.glide;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ImageView;

public final class g_2 {
    private g_2() {
    }

    public static g_2 e(Context context) {
        return new g_2();
    }

    public g_2 b(String url) {
        return this;
    }

    public void a(ImageView view) {
        view.setImageDrawable(new ColorDrawable(Color.rgb(255, 193, 7)));
    }
}
