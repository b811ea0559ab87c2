/*
 * Launches the manifest's launcher activity under Robolectric and prints its title. It then walks
 * the content view depth-first and prints one line per TextView and one per adapter row, with row
 * texts joined by two spaces.
 */
package com.norlaRex.ryadusSalehinFree;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android does: the manifest's launcher activity, built and resumed; prints what
 * the screen shows, a line for each row. Left out of the default test run:
 * mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // This is null when the manifest has no launcher activity, and the run then fails with a
        // NullPointerException.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // asSubclass throws ClassCastException if the named class is not an Activity; passing
        // launch makes getIntent() return it.
        Activity activity = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class),
                launch).setup().get();
        // Runs posted work before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println(activity.getTitle());
        print(activity.findViewById(android.R.id.content));
    }

    private static void print(View view) {
        // AdapterView is checked before ViewGroup, which it extends, because its children are only
        // the rows laid out. Each adapter row is built instead. Views that are neither groups nor
        // text print nothing.
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                System.out.println(row(list.getAdapter().getView(i, null, list)).trim());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        } else if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        }
    }

    /** A row's texts, and [bookmarked] where its icon shows. */
    private static String row(View view) {
        if (view instanceof ViewGroup) {
            StringBuilder text = new StringBuilder();
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(row(((ViewGroup) view).getChildAt(i)));
            }
            return text.toString();
        }
        if (view instanceof TextView) return ((TextView) view).getText() + "  ";
        // Any visible leaf that is not text counts as the bookmark icon. With texts "A" and "B"
        // and a visible icon, the row reads "A  B  [bookmarked]"; without the icon, "A  B  " is
        // trimmed to "A  B".
        return view.getVisibility() == View.VISIBLE ? "[bookmarked]" : "";
    }
}
