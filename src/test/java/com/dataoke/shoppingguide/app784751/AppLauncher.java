/*
 * Drives the app end to end under Robolectric. It starts the stub API server, points the app at it
 * through a system property, builds and resumes one activity from an intent, and lets background
 * work finish. It then prints the visible text views and renders the window into a PNG. launch
 * runs the whole sequence in order, and dump walks the view tree recursively.
 */
package com.dataoke.shoppingguide.app784751;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.nordera.shoppingguide.stub.ShopStubServer;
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

/**
 * "Starts the app" under Robolectric, outside surefire: {@code mvn -q test-compile exec:exec}.
 * Starts the stub API server, points the app at it, launches the manifest's launcher activity (or the one named by
 * -Dlauncher.activity, with string extras from -Dlauncher.extras=key=value,key=value), prints the texts on screen
 * and writes a PNG (-Dlauncher.png). Not a *Test class, so {@code mvn test} does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

  @Test
  public void launch() throws Exception {
    ShopStubServer server = ShopStubServer.start(0);
    // This is set before any activity exists, since the property is what points the app at the
    // stub.
    System.setProperty("shop.api.url", server.url());
    System.out.println("Stub API server: " + server.url());
    Context context = RuntimeEnvironment.getApplication();
    String name = System.getProperty("launcher.activity", "");
    Intent intent;
    if (name.isEmpty()) {
      // With no -Dlauncher.activity, the manifest's launcher activity is used.
      intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    } else {
      intent = new Intent().setClassName(context, name);
    }
    // Extras such as a=1,b=x=y are split on commas and then on the first '=', so b gets "x=y".
    // Pieces with no key (empty, or starting with '=') are skipped, and every value is passed as a
    // string.
    for (String extra : System.getProperty("launcher.extras", "").split(",")) {
      int eq = extra.indexOf('=');
      if (eq > 0) {
        intent.putExtra(extra.substring(0, eq), extra.substring(eq + 1));
      }
    }
    // The class is loaded by name from the resolved component so that Robolectric can build it
    // together with the intent.
    Class<? extends Activity> cls =
        Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
    // This takes about one second in total: 100 rounds of a 10 ms sleep followed by draining the
    // main looper.
    for (int i = 0; i < 100; i++) { // let background work (Rx io thread) post back, then run it
      Thread.sleep(10);
      shadowOf(Looper.getMainLooper()).idle();
    }
    View root = activity.getWindow().getDecorView();
    System.out.println("Started " + cls.getName() + " (" + root.getWidth() + "x" + root.getHeight() + " px)");
    dump(root);

    String out = System.getProperty("launcher.png", "target/app.png");
    // The size comes from the laid-out decor view; createBitmap rejects a zero width or height, so
    // layout must already have happened during setup().
    Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
    root.draw(new Canvas(bitmap));
    File file = new File(out);
    file.getParentFile().mkdirs();
    try (OutputStream os = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
    }
    System.out.println("Screenshot: " + file.getAbsolutePath());
    server.stop();
  }

  /**
   * Prints each shown TextView, with its resource entry name when it has an id. Hidden subtrees
   * are skipped whole, because isShown is false for every descendant of a hidden view.
   */
  private static void dump(View v) {
    if (!v.isShown()) {
      return;
    }
    if (v instanceof TextView) {
      String id = v.getId() == View.NO_ID ? "" : v.getResources().getResourceEntryName(v.getId());
      System.out.println("  " + v.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id)
          + ": " + ((TextView) v).getText());
    }
    if (v instanceof ViewGroup) {
      ViewGroup g = (ViewGroup) v;
      for (int i = 0; i < g.getChildCount(); i++) {
        dump(g.getChildAt(i));
      }
    }
  }
}
