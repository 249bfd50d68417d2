/*
 * Drives the Tappx classes directly under Robolectric. The first test records, through a
 * java.lang.reflect.Proxy listener, what comes back for a request and checks its layout size on an
 * xhdpi screen. The second sends screen broadcasts and checks what is heard, and that
 * unregistering twice leaves no receiver behind.
 */
package com.tappx.a;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class TappxSdkTest {

    @Test
    @Config(qualifiers = "xhdpi")
    public void b1TakesY1RequestsAndItsListenerGetsTheViewSizedInPixels() {
        b1.a_2 factory = new b1.a_2(new s2());
        y1 request = new y1("key", "lobby", 320, 50, 0);
        assertTrue(factory.a(request));
        assertFalse(factory.a(new u1("key")));
        d1<y1> runner = factory.a();
        assertEquals(n.d, runner.a(request));
        // A request built with 2500 as its last value gives back 2500, while one built with 0
        // gives n.d.
        assertEquals(2500, runner.a(new y1("key", "lobby", 320, 50, 2500)));

        List<Object> heard = new ArrayList<>();
        // The handler records args[1] for each call whose first argument is the runner, and null
        // for any other call.
        d1.b_2 listener = (d1.b_2) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {d1.b_2.class},
            (proxy, method, args) -> heard.add(args[0] == runner ? args[1] : null));
        runner.b(RuntimeEnvironment.getApplication(), listener, request);
        // Idling lets the posted callback reach the listener.
        shadowOf(Looper.getMainLooper()).idle();
        View view = (View) heard.get(0);
        // xhdpi means density 2, so the 320 and 50 passed above become 640 and 100 pixels.
        assertEquals(640, view.getLayoutParams().width);
        assertEquals(100, view.getLayoutParams().height);
    }

    @Test
    public void b3TellsEachScreenChangeOnceAndUnregistersOnce() {
        Application app = RuntimeEnvironment.getApplication();
        b3 screen = new b3(app);
        List<Boolean> heard = new ArrayList<>();
        screen.a(heard::add);
        // Each action is sent twice, yet only one false and one true are expected, so a repeat of
        // the same state is not heard again.
        for (String action : new String[] {Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_OFF,
                Intent.ACTION_USER_PRESENT, Intent.ACTION_USER_PRESENT})
            app.sendBroadcast(new Intent(action));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(false, true), heard);
        screen.a();
        // The second call must not throw, and afterwards no receiver is left registered.
        screen.a();
        assertTrue(shadowOf(app).getRegisteredReceivers().isEmpty());
    }
}
