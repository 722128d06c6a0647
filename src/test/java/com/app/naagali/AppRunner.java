package com.app.naagali;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.app.naagali.server.StubServer;

/**
 * Starts the app as a user would: the stand-in backend (stubs/server), then the launcher activity
 * of AndroidManifest.xml, under Robolectric, then clicks the views named in -Dclicks (ids, comma separated), following
 * any activity a click starts, and saves a PNG of the screen after each step.
 *
 *   mvn -q test -Dtest=AppRunner [-Dclicks=open_farming] [-Dscreens=target/screens]
 *
 * Not a test (its name matches none of Surefire's default patterns).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppRunner {

    @Test
    public void run() throws Exception {
        StubServer server = StubServer.start();
        try {
            runApp();
        } finally {
            server.stop();
        }
    }

    private void runApp() throws Exception {
        File dir = new File(System.getProperty("screens", "target/screens"));
        dir.mkdirs();
        for (File old : dir.listFiles((d, name) -> name.endsWith(".png"))) old.delete();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(pkg);
        Activity activity = start(intent);
        int step = 0;
        save(activity, new File(dir, step + "-" + activity.getClass().getSimpleName() + ".png"));
        for (String name : System.getProperty("clicks", "").split(",")) {
            if (name.isEmpty()) continue;
            int id = activity.getResources().getIdentifier(name, "id", pkg);
            View view = activity.findViewById(id);
            if (view == null) throw new IllegalStateException("no view @id/" + name + " in " + activity);
            view.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(500); // a reply of the stand-in backend
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) activity = start(next);
            step++;
            save(activity, new File(dir, step + "-" + name + "-" + activity.getClass().getSimpleName() + ".png"));
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void save(Activity activity, File file) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
