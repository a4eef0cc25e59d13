/*
 * Parses the call list, invokes each named method reflectively on the launched activity, idles the
 * main looper after each call and prints any non-null result, while log output goes to standard
 * out.
 */
package com.weltetro.mysdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import static org.robolectric.Shadows.shadowOf;

/**
 * Plays the Unity app: starts the launcher activity, then calls its public methods by name, as Unity's
 * AndroidJavaObject.Call does, from -Dunity.calls="name,arg,arg;name". Not run by mvn test.
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        ShadowLog.stream = System.out;
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.weltetro.mysdk");
        Class<? extends Activity> launched = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launched, launch).setup().get();
        // An unset property splits into one empty entry, which is skipped, so only the launch
        // runs.
        for (String call : System.getProperty("unity.calls", "").split(";")) {
            if (call.trim().isEmpty())
                continue;
            // Limit -1 keeps trailing empty arguments: "AdMobInit,app,,," passes four strings,
            // three of them empty.
            String[] parts = call.split(",", -1);
            // Every argument is passed as a String, so only public methods whose parameters are
            // all Strings can be found; a name alone looks up a method with no parameters.
            Class<?>[] types = new Class<?>[parts.length - 1];
            Arrays.fill(types, String.class);
            Object result = launched.getMethod(parts[0].trim(), types)
                    .invoke(activity, (Object[]) Arrays.copyOfRange(parts, 1, parts.length));
            // Delivers ad loads posted during the call before the next call runs.
            shadowOf(Looper.getMainLooper()).idle();
            if (result != null)
                System.out.println(parts[0].trim() + " returned " + result);
        }
    }
}
