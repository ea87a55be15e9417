// Stand-in for the Unity host program: where the engine would start the game's activity and its C# scripts
// would call it through AndroidJavaObject, this starts the stand-in server and MainActivity under Robolectric,
// then reads one command a line from standard input, such as "login" or "charge 6 1 gem 6 s1 1 x",
// calls the activity's public method of that name (ints and longs where the method takes them),
// runs the main looper, and prints each UnitySendMessage the game receives, and what the method returns.
// "pause" and "resume" move the activity through those lifecycle steps, as leaving and entering the game does.
// So that a person can work the SDK's own screens: "screen" prints the texts, hints and id names of the views
// on the top window, "tap <text or id name>" clicks that view, "type <hint or id name> <text>" types into that field.
// A clickable view with neither text nor id name (an icon button) is "button #N" in "screen", and "tap #N" taps it.
// After each command each new toast prints as "toast <text>".
// The game's scripts also call the SDKs directly: "fn <api> [key=value ...]" calls SsjjFNSDK.invoke with those
// parameters (each as a string and as an object) and prints each answer as "fn <code> <msg> <params>";
// "invokeMethod <type> [arg ...]" calls Welvaren.invokeMethod with a listener that prints what it hears,
// an argument "listener" being another such listener.
// An activity the app starts (a sign-in page) comes up over the game's, and goes when it finishes.
package com.unity3d.player;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvelor.fnsdk.core.SsjjFNListener;
import com.lanvelor.fnsdk.core.SsjjFNParams;
import com.lanvelor.fnsdk.core.SsjjFNSDK;
import com.mellavio.union.MainActivity;
import com.welvaren.net.DialogError;
import com.welvaren.net.Welvaren;
import com.welvaren.net.WelvarenDialogListener;
import com.welvaren.net.WelvarenException;
import com.welvaren.server.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UnityHost {

    @Test
    public void run() throws Exception {
        // screens move with the clock (a message shows for a while, a countdown counts), not at once
        ShadowChoreographer.setPaused(true);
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
                } else if (words[0].equals("screen")) {
                    System.out.print(screen());
                } else if (words[0].equals("tap")) {
                    tap(line.trim().substring(3).trim());
                } else if (words[0].equals("type") && words.length > 2) {
                    type(words[1], line.trim().substring(line.trim().indexOf(words[1], 4) + words[1].length()).trim());
                } else if (words[0].equals("fn") && words.length > 1) {
                    SsjjFNSDK.getInstance().invoke(activity, words[1], fnParams(words), new SsjjFNListener() {
                        @Override
                        public void onCallback(int code, String msg, SsjjFNParams params) {
                            System.out.println("fn " + code + " " + msg + " " + (params == null ? "" : params.map() + " " + params.mapObj()));
                        }
                    });
                } else if (words[0].equals("invokeMethod") && words.length > 1) {
                    Object[] args = new Object[words.length - 2];
                    for (int i = 0; i < args.length; i++) {
                        args[i] = words[i + 2].equals("listener") ? new PrintingListener("listener" + (i + 1)) : words[i + 2];
                    }
                    System.out.println("return " + Welvaren.getInstance().invokeMethod(activity, words[1], new PrintingListener(words[1]), args));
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
            List<Toast> toasts = shadowOf(RuntimeEnvironment.getApplication()).getShownToasts();
            for (; toastsPrinted < toasts.size(); toastsPrinted++) {
                System.out.println("toast " + ReflectionHelpers.getField(Shadow.extract(toasts.get(toastsPrinted)), "text"));
            }
        }
    }

    private int toastsPrinted;

    /** The FN parameters of "fn <api> key=value ...": each value as a string, and as an Integer, a Boolean or the string. */
    private static SsjjFNParams fnParams(String[] words) {
        SsjjFNParams params = new SsjjFNParams();
        for (int i = 2; i < words.length; i++) {
            String key = words[i].substring(0, Math.max(0, words[i].indexOf('=')));
            String value = words[i].substring(key.length() + 1);
            params.put(key, value);
            params.putObj(key, value.matches("-?\\d{1,9}") ? Integer.valueOf(value)
                    : value.equals("true") || value.equals("false") ? Boolean.valueOf(value) : value);
        }
        return params;
    }

    /** A 4399 SDK listener that prints what it hears, as "<name> <callback> <values>". */
    private static class PrintingListener implements WelvarenDialogListener {
        private final String name;

        PrintingListener(String name) {
            this.name = name;
        }

        @Override
        public void onComplete(Bundle values) {
            StringBuilder out = new StringBuilder();
            for (String key : values == null ? new java.util.TreeSet<String>() : values.keySet()) {
                out.append(' ').append(key).append('=').append(values.get(key));
            }
            System.out.println(name + " onComplete" + out);
        }

        @Override
        public void onError(DialogError e) {
            System.out.println(name + " onError " + e.getMessage());
        }

        @Override
        public void onCancel() {
            System.out.println(name + " onCancel");
        }

        @Override
        public void onWelvarenException(WelvarenException e) {
            System.out.println(name + " onWelvarenException " + e.getMessage());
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

    /** The texts, hints and id names of the shown views on the top window, one line each. */
    public static String screen() {
        StringBuilder out = new StringBuilder();
        List<View> found = new java.util.ArrayList<View>();
        shown(top(), found);
        int unnamed = 0;
        for (View view : found) {
            String id = idName(view);
            String line = view instanceof EditText
                    ? "field \"" + ((EditText) view).getHint() + "\" = \"" + ((EditText) view).getText() + "\""
                    : unnamed(view) ? "button #" + ++unnamed
                    : view instanceof TextView ? (view.hasOnClickListeners() ? "button \"" : "text \"") + ((TextView) view).getText() + "\""
                    : view.hasOnClickListeners() ? "button" : "view";
            if (id != null) {
                line += " id " + id;
            }
            if (view instanceof TextView || view.hasOnClickListeners() || id != null) {
                out.append("  ").append(line).append('\n');
            }
        }
        return out.toString();
    }

    /** Clicks the shown view with this text or id name (or the clickable row or list item it lies in); ticks a check box. */
    public static void tap(String name) {
        for (View view = find(name, false); view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners() || view instanceof CompoundButton) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int position = list.getPositionForView(view);
                list.performItemClick(view, position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new IllegalArgumentException("nothing to tap: " + name);
    }

    /** Types the text into the shown field with this hint or id name. */
    public static void type(String name, String text) {
        EditText field = (EditText) find(name, true);
        field.requestFocus();
        field.setText(text);
    }

    /** A clickable view with neither text nor id name: "button #N" on the screen. */
    private static boolean unnamed(View view) {
        return view.hasOnClickListeners() && idName(view) == null
                && !(view instanceof TextView && ((TextView) view).getText().length() > 0);
    }

    private static View find(String name, boolean field) {
        List<View> found = new java.util.ArrayList<View>();
        shown(top(), found);
        int unnamed = 0;
        for (View view : found) {
            if (!field && unnamed(view) && name.equals("#" + ++unnamed)) {
                return view;
            }
            CharSequence label = view instanceof EditText ? ((EditText) view).getHint()
                    : view instanceof TextView && !field ? ((TextView) view).getText() : null;
            if ((!field || view instanceof EditText)
                    && ((label != null && name.equals(label.toString())) || name.equals(idName(view)))) {
                return view;
            }
        }
        throw new IllegalArgumentException("no such " + (field ? "field" : "view") + " on the screen: " + name);
    }

    private static View top() {
        List<View> windows = WindowManagerGlobal.getInstance().getWindowViews();
        for (int i = windows.size() - 1; i >= 0; i--) {
            if (windows.get(i).isShown()) {
                return windows.get(i);
            }
        }
        throw new IllegalStateException("no window is shown");
    }

    private static void shown(View view, List<View> found) {
        if (!view.isShown()) {
            return;
        }
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                shown(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    private static String idName(View view) {
        try {
            // ids set in code (no package byte) have no name
            return view.getId() == View.NO_ID || (view.getId() >>> 24) == 0 ? null
                    : view.getResources().getResourceEntryName(view.getId());
        } catch (Exception e) {
            return null;
        }
    }

    private static final List<ActivityController<? extends Activity>> started = new ArrayList<ActivityController<? extends Activity>>();

    /** Brings up each activity of this app that was started, and ends each of them that finished, as the system does. */
    public static void follow() {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            try {
                Class<?> activity = Class.forName(intent.getComponent().getClassName());
                started.add(Robolectric.buildActivity(activity.asSubclass(Activity.class), intent).setup());
            } catch (Exception e) {
                System.out.println("not started: " + intent);
            }
        }
        for (Iterator<ActivityController<? extends Activity>> it = started.iterator(); it.hasNext(); ) {
            ActivityController<? extends Activity> controller = it.next();
            if (controller.get().isFinishing()) {
                controller.pause().stop().destroy();
                it.remove();
            }
        }
    }

    /** Runs the main looper, and its clock with the real one, until the answers of the server have had time to arrive. */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
        follow();
    }
}
