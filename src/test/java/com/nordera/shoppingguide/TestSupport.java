/*
 * Starts the stub server and points the app at it, pumps the main looper until a condition holds,
 * and sets or clears the stored sign-in token. Tests call startServer before building any activity
 * and stop the server themselves.
 */
package com.nordera.shoppingguide;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import com.nordera.shoppingguide.stub.ShopStubServer;
import java.util.concurrent.Callable;

/** Shared by the screen tests: the stub server, waiting for background work, the signed-in state. */
public final class TestSupport {

  private TestSupport() {}

  /** Starts the stub API server on a free port and points the app at it (shop.api.url). */
  public static ShopStubServer startServer() {
    ShopStubServer server = ShopStubServer.start(0);
    System.setProperty("shop.api.url", server.url());
    return server;
  }

  /** Lets the Rx io thread post back and runs the main looper until the condition holds (fails after ~10 s). */
  public static void idleUntil(Callable<Boolean> condition) throws Exception {
    // 1000 rounds with a 10 ms sleep give the bound of about 10 s. The condition is checked right
    // after each idle, so a condition that is already true returns without sleeping.
    for (int i = 0; i < 1000; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      if (condition.call()) {
        return;
      }
      Thread.sleep(10);
    }
    fail("condition not reached in 10 s");
  }

  public static void signIn(Context context, String token) {
    // commit() writes synchronously, so the token is in the "user" preferences before the next
    // activity reads them.
    context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().putString("token", token).commit();
  }

  public static void signOut(Context context) {
    context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().remove("token").commit();
  }
}
