package utility;

import android.content.Context;

/**
 * Store links: RateUrl is this app's own store page, defaultUrl the store page that More opens.
 */
public class Defaultdata {
    public static String RateUrl;
    public static String defaultUrl;

    /**
     * Must run before either link is read; until then both fields are null.
     */
    public static void store(Context context) {
        RateUrl = "market://details?id=" + context.getPackageName();
        defaultUrl = "market://search?q=" + context.getPackageName();
    }
}
