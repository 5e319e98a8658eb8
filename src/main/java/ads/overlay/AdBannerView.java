/*
 * Builds a fixed-size banner: an image view filling the banner and, when a title is set, a
 * single-line black title anchored to the image's bottom edge. The four-argument constructor
 * stores the config and both dimensions before calling buildLayout, which reads them. The
 * one-argument constructor leaves the config null, so no children are ever added.
 */
package ads.overlay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import strings.StringDecoder;

public class AdBannerView extends RelativeLayout {

    /**
     * Read only by buildLayout; when null the banner stays empty.
     */
    private AdConfig config;
    private int width;
    private int height;

    public AdBannerView(Context context) {
        super(context);
    }

    private void buildLayout(Context context) {
        if (config == null)
            return;

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Picks the centering rule from the aspect: 300 by 200 gives CENTER_HORIZONTAL, 200 by 300
        // gives CENTER_VERTICAL, and 250 by 250 gives CENTER_IN_PARENT.
        if (width > height) {
            params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        } else if (width < height) {
            params.addRule(RelativeLayout.CENTER_VERTICAL);
        } else {
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        }
        ImageView imageView = new ImageView(context);
        // A generated id lets the title's ALIGN_BOTTOM rule refer to the image view.
        int viewId = View.generateViewId();
        imageView.setId(viewId);

        if (!TextUtils.isEmpty(config.imageUrl)) {
            com.appsflyer.glide.g_2.e(context).b(config.imageUrl).a(imageView);
        }
        // The image view is added even without an image URL, so the title still has an anchor.
        addView(imageView, params);

        if (!TextUtils.isEmpty(config.title)) {
            RelativeLayout.LayoutParams tp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tp.addRule(RelativeLayout.ALIGN_BOTTOM, viewId);
            tp.addRule(RelativeLayout.CENTER_HORIZONTAL);

            // In a tall view, lift the title onto the image's bottom edge.
            if (width < height) {
                // For a view 200 wide and 300 tall the margin is (300 - 200) / 2 = 50; wide or
                // square banners get no margin.
                tp.bottomMargin = (height - width) / 2;
            }

            TextView titleView = new TextView(context);
            titleView.setSingleLine(true);
            // TruncateAt.valueOf throws IllegalArgumentException unless the decoded text exactly
            // matches one of the enum's constant names.
            titleView.setEllipsize(TextUtils.TruncateAt.valueOf(StringDecoder.decode(new byte[]{}, "")));
            titleView.setTextColor(Color.BLACK);
            titleView.setText(config.title);
            addView(titleView, tp);
        }
    }

    /**
     * All three fields must be set before buildLayout runs, since it reads them.
     */
    public AdBannerView(Context context, AdConfig config, int width, int height) {
        super(context);
        this.config = config;
        this.width = width;
        this.height = height;

        buildLayout(context);
    }
}
