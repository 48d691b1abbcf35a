/*
 * Builds a full-screen dialog with no title bar whose only view is a centred TextView showing the
 * app's label in white on a dark blue-grey; showSplash and dismissSplash just show and dismiss it.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Full-screen cover shown while the engine loads: the app's name on one solid colour.
 */
public class SplashDialog extends Dialog {

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView name = new TextView(context);
        name.setText(context.getApplicationInfo().loadLabel(context.getPackageManager()));
        name.setTextColor(Color.WHITE);
        // The size 28 is in scaled pixels, the unit TextView uses by default.
        name.setTextSize(28);
        name.setGravity(Gravity.CENTER);
        name.setBackgroundColor(Color.rgb(20, 20, 40));
        setContentView(name);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }
}
