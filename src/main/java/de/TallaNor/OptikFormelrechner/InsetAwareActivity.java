/*
 * Base activity that, on API level 35 and up, pads the root content view so that it stays clear of
 * system bars, display cutouts and the on-screen keyboard. onPostCreate runs after a subclass has
 * set its content in onCreate. It passes the content view to a helper, which records the view's
 * own padding and installs an insets listener.
 */
package de.TallaNor.OptikFormelrechner;

import android.graphics.Insets;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowInsets;

/**
 * Reserviert den sicheren Bildschirmbereich der Android-15-Kantendarstellung.
 */
public abstract class InsetAwareActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            Api30Impl.applySafeAreaInsets(findViewById(android.R.id.content));
        }
    }

    private static final class Api30Impl {

        static void applySafeAreaInsets(View contentView) {
            if (contentView == null) {
                return;
            }

            // The padding is captured once, outside the listener. Each inset dispatch then adds to
            // the original values instead of piling up: a top padding of 16 with a 24 status bar
            // gives 40 every time, not 40, then 64.
            final int initialLeft = contentView.getPaddingLeft();
            final int initialTop = contentView.getPaddingTop();
            final int initialRight = contentView.getPaddingRight();
            final int initialBottom = contentView.getPaddingBottom();

            contentView.setOnApplyWindowInsetsListener((view, insets) -> {
                // The ORed mask makes getInsets return, per side, the largest inset among the
                // three types. With a 300 keyboard and a 48 navigation bar, the bottom is 300.
                Insets safeAreaInsets = insets.getInsets(
                        WindowInsets.Type.systemBars()
                                | WindowInsets.Type.displayCutout()
                                | WindowInsets.Type.ime());
                view.setPadding(
                        initialLeft + safeAreaInsets.left,
                        initialTop + safeAreaInsets.top,
                        initialRight + safeAreaInsets.right,
                        initialBottom + safeAreaInsets.bottom);
                // The insets are returned unconsumed, so child views still receive them.
                return insets;
            });
            // Forces a dispatch, so the padding is applied even if insets were already delivered
            // before the listener existed.
            contentView.requestApplyInsets();
        }
    }
}
