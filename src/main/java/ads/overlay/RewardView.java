/*
 * The countdown runs on the main looper. startCountdown posts tick, and each tick lowers remaining
 * by one and posts again until it reaches zero; then the bar turns to collect and the listener
 * hears onReward. stopTimer pauses without resetting, reset starts a fresh round, and collect
 * fires once per round.
 */
package ads.overlay;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.game.R;

/**
 * The H5 reward page of a house ad: a bar (close, then the countdown that turns into collect) over a WebView of the
 * ad's page. Close reports onClose; the countdown's end earns the reward (onReward); collect then reports onCollect.
 */
public class RewardView extends LinearLayout {
    /**
     * Seconds to the reward: counting down from 15, the 15th tick, 15 seconds after the start,
     * reaches 0.
     */
    private static final int COUNTDOWN_SECONDS = 15;
    /**
     * Main looper, so ticks change the views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final WebView webView;
    private final TextView timerView;
    private final String url;
    private int remaining = COUNTDOWN_SECONDS;
    /**
     * Guards against posting tick twice, which would count down twice as fast.
     */
    private boolean counting;
    /**
     * Set when the countdown ends and cleared by the first collect tap or by reset, so collect is
     * reported at most once per round.
     */
    private boolean collectable;
    RewardListener listener;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            remaining--;
            // Example: a tick that lowers remaining to 1 shows 1 and posts again; the next one
            // reaches 0 and falls through to the reward.
            if (remaining > 0) {
                timerView.setText(String.valueOf(remaining));
                handler.postDelayed(this, 1000);
                return;
            }
            counting = false;
            collectable = true;
            timerView.setText(R.string.reward_collect);
            if (listener != null) {
                listener.onReward();
            }
        }
    };

    public RewardView(Activity activity, AdConfig config) {
        super(activity);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        url = config.url;

        LinearLayout bar = new LinearLayout(activity);
        TextView close = new TextView(activity);
        close.setText(R.string.reward_close);
        close.setTextColor(Color.BLACK);
        close.setPadding(24, 24, 24, 24);
        // Close is reported at any time, whether the reward was earned or not.
        close.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        // Weight 1 lets the close label take the free width and pushes the timer to the right end.
        bar.addView(close, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        timerView = new TextView(activity);
        timerView.setTextColor(Color.BLACK);
        timerView.setPadding(24, 24, 24, 24);
        timerView.setText(String.valueOf(remaining));
        timerView.setOnClickListener(v -> {
            if (collectable) {
                collectable = false;
                if (listener != null) {
                    listener.onCollect();
                }
            }
        });
        bar.addView(timerView);
        addView(bar);

        webView = new WebView(activity);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this view instead of handing it to a
        // browser.
        webView.setWebViewClient(new WebViewClient());
        // Height 0 with weight 1 gives the page all the height under the bar.
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        // The page loads at once; the countdown waits for startCountdown.
        reload();
    }

    public void setH5Listener(RewardListener listener) {
        this.listener = listener;
    }

    public void startCountdown() {
        // A finished round (remaining 0) is not restarted here; only reset does that.
        if (!counting && remaining > 0) {
            counting = true;
            handler.postDelayed(tick, 1000);
        }
    }

    public void stopTimer() {
        // remaining is kept, so a later startCountdown resumes from where the count stopped.
        counting = false;
        handler.removeCallbacks(tick);
    }

    public void reload() {
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }

    /** A new round: the countdown from the start, no reward yet. */
    public void reset() {
        // Stopping first removes any pending tick before the counter is set back.
        stopTimer();
        remaining = COUNTDOWN_SECONDS;
        collectable = false;
        timerView.setText(String.valueOf(remaining));
        startCountdown();
    }

    public interface RewardListener {
        void onClose();

        void onCollect();

        void onReward();
    }
}
