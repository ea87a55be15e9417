// Stand-in for the Unity host program: where the engine would start the game's activity and its C# scripts
// would call it through AndroidJavaObject, this starts the stand-in server and MainActivity under Robolectric,
// then reads one command a line from standard input, such as "login" or "charge 6 1 gem 6 s1 1 x",
// calls the activity's public method of that name (ints and longs where the method takes them),
// runs the main looper, and prints each UnitySendMessage the game receives, and what the method returns.
// "pause" and "resume" move the activity through those lifecycle steps, as leaving and entering the game does.
package com.unity3d.player;

import android.os.Looper;

import com.mellavio.union.MainActivity;
import com.welvaren.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        GameServer.start(RuntimeEnvironment.getApplication());
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        MainActivity activity = controller.get();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        String line;
        while ((line = in.readLine()) != null) {
            String[] words = line.trim().split("\\s+");
            if (words[0].length() == 0) {
                continue;
            }
            try {
                if (words[0].equals("pause")) {
                    controller.pause();
                } else if (words[0].equals("resume")) {
                    controller.resume();
                } else {
                    Object result = call(activity, words);
                    if (result != null) {
                        System.out.println("return " + result);
                    }
                }
            } catch (Exception e) {
                System.out.println("error " + line + ": " + e);
            }
            settle();
        }
    }

    private static Object call(Object target, String[] words) throws Exception {
        for (Method m : target.getClass().getMethods()) {
            Class<?>[] types = m.getParameterTypes();
            if (m.getName().equals(words[0]) && types.length == words.length - 1) {
                Object[] args = new Object[types.length];
                for (int i = 0; i < types.length; i++) {
                    String word = words[i + 1];
                    args[i] = types[i] == int.class ? Integer.valueOf(word)
                            : types[i] == long.class ? Long.valueOf(word) : word;
                }
                return m.invoke(target, args);
            }
        }
        throw new NoSuchMethodException(words[0] + " with " + (words.length - 1) + " arguments");
    }

    /** Runs the main looper until the answers of the server have had time to arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
