/*
 * An App Inventor form for trying the side menu: it shows a white vertical layout with a label and
 * a button that opens the left menu. It then creates a Background and a Left_Right_Side_Menu
 * component and runs what the Initialize block would: a top-to-bottom gradient, three left rows
 * and two right rows. Each component event that reaches dispatchEvent is printed and kept in
 * events, which tests read back.
 */
package com.example.sidemenu;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import yt.DeepHost.Left_Right_Side_Menu.Background;
import yt.DeepHost.Left_Right_Side_Menu.Left_Right_Side_Menu;

/** An app's screen, doing the host's part: it creates the components and runs its blocks. */
public class Screen1 extends Form {
    public Background background;
    public Left_Right_Side_Menu menu;
    /**
     * Filled by dispatchEvent with one string per event, in arrival order; tests clear it before
     * the step they check.
     */
    public final List<String> events = new ArrayList<String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView label = new TextView(this);
        label.setText("Swipe sideways, or press the button");
        label.setTextColor(Color.BLACK);
        layout.addView(label);
        Button button = new Button(this);
        button.setText("Open left menu");
        // The lambda reads menu when the button is clicked, not now, so it sees the component
        // assigned below.
        button.setOnClickListener(view -> menu.Open_Left_Menu());
        layout.addView(button);
        setContentView(layout);

        background = new Background(this);
        menu = new Left_Right_Side_Menu(this);
        // Screen1.Initialize
        background.Background_Gradient(YailList.makeList("#1565C0", "#4A148C"), background.TOP_BOTTOM());
        menu.Left_Menu(YailList.makeList("Home", "Settings", "About"), YailList.makeList("home", "settings", "info"));
        menu.Right_Menu(YailList.makeList("Share", "Exit"), YailList.makeList("share", "exit_to_app"));
    }

    @Override
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        // For example, onClick_Left_Item with the argument 1 gives "onClick_Left_Item[1]", and an
        // event without arguments gives "onChange_Menu[]".
        String event = eventName + Arrays.toString(args);
        System.out.println("Screen1: " + event);
        events.add(event);
        // Reports every event as handled, whatever its name.
        return true;
    }
}
