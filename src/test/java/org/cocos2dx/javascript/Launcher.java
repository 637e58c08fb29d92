package org.cocos2dx.javascript;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;

/**
 * Starts the app as the host would: AppActivity built and resumed under Robolectric. Prints what
 * the screen holds and the JS the app handed to the engine. Run it as the README says.
 */
public class Launcher extends StartedAppTest {
    @Test
    public void start() {
        System.out.println("== screen");
        print(activity.getWindow().getDecorView(), "");
        System.out.println("== JS handed to the engine");
        if (js().isEmpty()) {
            System.out.println("(none)");
        }
        for (String script : js()) {
            System.out.println(script);
        }
    }

    private static void print(View view, String indent) {
        String id = view.getId() == View.NO_ID ? "" : " #" + view.getResources().getResourceEntryName(view.getId());
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + text
                + (view.getVisibility() == View.VISIBLE ? "" : " (hidden)"));
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
