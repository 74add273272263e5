/*
 * Walks the app's own chain of activities: each pass builds an activity from the intent that
 * started it, drains the main looper, then takes the next started intent aimed at the app's
 * package, until none is left.
 */
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as Android would: Robolectric makes SdkApplication from the manifest, then this
 * starts the launcher activity and each activity of the app that the app itself asks for. The
 * Android log goes to stdout; tag "Unity" is what reached the game. Run: mvn -B -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        // What was logged while Android made the app, then the log as it comes.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // LogItem.type is an android.util.Log priority from 2 to 7, so indexing the string
            // turns it into Logcat's one-letter level; the two leading characters only fill slots
            // 0 and 1.
            System.out.println("??VDIWEA".charAt(item.type) + "/" + item.tag + ": " + item.msg);
        }
        // From here on ShadowLog writes each new entry straight to stdout, so the loop above only
        // replays what was logged before.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        while (next != null) {
            ComponentName component = next.getComponent();
            System.out.println("== start " + component.getClassName());
            Class<? extends Activity> activity = Class.forName(component.getClassName()).asSubclass(Activity.class);
            Robolectric.buildActivity(activity, next).setup();
            // Runs what the activity posted to the main looper, so activities it starts from
            // posted work are seen below.
            ShadowLooper.idleMainLooper();
            next = shadowOf(app).getNextStartedActivity();
            // Intents with no component or aimed at another package, such as a browser link, are
            // skipped.
            while (next != null && (next.getComponent() == null
                    || !app.getPackageName().equals(next.getComponent().getPackageName()))) {
                next = shadowOf(app).getNextStartedActivity();
            }
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("== showing: " + (dialog != null && dialog.isShowing() ? dialog.getClass().getName() : "no dialog"));
    }
}
