package utility;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Stand-in for the ad network's service, which is not rebuilt: no ad is fetched. It puts a plain
 * top and bottom banner view into the layout and shows or hides them as the game asks. The game
 * asks from its draw thread every frame, so a change is posted to the main thread, and only when
 * the wanted state differs from the last one asked for.
 */
public class AdService {
    private TextView topBanner, bottomBanner;
    private Boolean topWanted, bottomWanted;

    public void addView(Activity activity, RelativeLayout layout, boolean top, boolean bottom,
            int topId, int bottomId, boolean testAds) {
        topBanner = banner(activity, layout, top, topId, RelativeLayout.ALIGN_PARENT_TOP);
        bottomBanner = banner(activity, layout, bottom, bottomId, RelativeLayout.ALIGN_PARENT_BOTTOM);
    }

    private static TextView banner(Activity activity, RelativeLayout layout, boolean wanted, int id, int rule) {
        TextView view = new TextView(activity);
        view.setId(id);
        view.setText("Ad banner");
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(60, 60, 60));
        view.setTextColor(Color.WHITE);
        view.setVisibility(wanted ? View.VISIBLE : View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                (int) (320 * activity.getResources().getDisplayMetrics().density),
                (int) (50 * activity.getResources().getDisplayMetrics().density));
        params.addRule(rule);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layout.addView(view, params);
        return view;
    }

    public void StartAdService() {
    }

    public void StopAdService() {
    }

    public synchronized void isTopAdVisible(boolean visible) {
        if (!Boolean.valueOf(visible).equals(topWanted)) {
            topWanted = visible;
            show(topBanner, visible);
        }
    }

    public synchronized void isBottomAdVisible(boolean visible) {
        if (!Boolean.valueOf(visible).equals(bottomWanted)) {
            bottomWanted = visible;
            show(bottomBanner, visible);
        }
    }

    private static void show(View banner, boolean visible) {
        banner.post(() -> banner.setVisibility(visible ? View.VISIBLE : View.GONE));
    }
}
