/*
 * Switches the side menu's background between a gradient, an image and a solid color by writing
 * into static fields of Left_Right_Side_Menu, which both components share. Each of the three
 * setters sets exactly one of the bg_image, bg_color and bg_gradient flags to true and stores its
 * value, so a menu built later by setUpMenu uses the matching mode. If a menu already exists in
 * Left_Right_Side_Menu.resideMenu, the setter also applies the change to it at once. The string
 * getters supply the keys that Background_Gradient compares against.
 */
package yt.DeepHost.Left_Right_Side_Menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.util.YailList;

import yt.DeepHost.Left_Right_Side_Menu.Layout.isReple;

@DesignerComponent(version = 1,
        description = "<p>ExampleDev - Background <br><br>  " +
                "<a href = \"https://www.youtube.com/c/ExampleDev\" target = \"_blank\">Youtube Channel Link</a> " +
                "</a> <br><br></p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "https://res.cloudinary.com/example-cloud/image/upload/v1545063005/ic.png")
@SimpleObject(external = true)
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
public final class Background extends AndroidNonvisibleComponent implements Component {
    public static final int VERSION = 1;
    private ComponentContainer container;
    private Context context;
    private final Activity activity;
    private GradientDrawable gradient;


    public Background(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        context = container.$context();
        activity = container.$context();
    }

    /**
     * Turns each color entry into an ARGB int. An entry containing "#" goes through
     * Color.parseColor, so "#FF0000" gives 0xFFFF0000; any other entry is read as a decimal int,
     * so "-16777216" gives 0xFF000000, opaque black. An unparsable entry throws, and nothing here
     * catches it. The output keeps the input's length and order.
     */
    private int[] convert(String[] string) {
        int[] number = new int[string.length];
        for (int i = 0; i < string.length; i++) {
            if (string[i].contains("#")) {
                number[i] = Color.parseColor(string[i]);
            } else {
                number[i] = Integer.parseInt(string[i]);
            }
        }
        return number;
    }

    /**
     * Each getter returns the exact string that Background_Gradient tests with equals. Blocks can
     * pass a key without typing it. The match is case-sensitive.
     */
    @SimpleProperty(
            description = "Type - TR_BL")
    public String TR_BL() {
        return "TR_BL";
    }

    @SimpleProperty(
            description = "Type - BL_TR")
    public String BL_TR() {
        return "BL_TR";
    }

    @SimpleProperty(
            description = "Type - TOP_BOTTOM")
    public String TOP_BOTTOM() {
        return "TOP_BOTTOM";
    }

    @SimpleProperty(
            description = "Type - BOTTOM_TOP")
    public String BOTTOM_TOP() {
        return "BOTTOM_TOP";
    }

    @SimpleProperty(
            description = "Type - LEFT_RIGHT")
    public String LEFT_RIGHT() {
        return "LEFT_RIGHT";
    }

    @SimpleProperty(
            description = "Type - RIGHT_LEFT")
    public String RIGHT_LEFT() {
        return "RIGHT_LEFT";
    }

    @SimpleProperty(
            description = "Type - TL_BR")
    public String TL_BR() {
        return "TL_BR";
    }

    @SimpleFunction
    public void Background_Gradient(YailList colors, String type) {
        // The mode flags switch before the colors are parsed. If convert throws, bg_gradient is
        // already true while background_gradient still holds its earlier drawable.
        Left_Right_Side_Menu.bg_image = false;
        Left_Right_Side_Menu.bg_color = false;
        Left_Right_Side_Menu.bg_gradient = true;

        if (type.equals("TR_BL")) {
            gradient = new GradientDrawable(GradientDrawable.Orientation.TR_BL, convert(colors.toStringArray()));
        } else if (type.equals("BL_TR")) {
            gradient = new GradientDrawable(GradientDrawable.Orientation.BL_TR, convert(colors.toStringArray()));
        } else if (type.equals("BOTTOM_TOP")) {
            gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, convert(colors.toStringArray()));
        } else if (type.equals("LEFT_RIGHT")) {
            gradient = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, convert(colors.toStringArray()));
        } else if (type.equals("RIGHT_LEFT")) {
            gradient = new GradientDrawable(GradientDrawable.Orientation.RIGHT_LEFT, convert(colors.toStringArray()));
        } else if (type.equals("TL_BR")) {
            gradient = new GradientDrawable(GradientDrawable.Orientation.TL_BR, convert(colors.toStringArray()));
        } else if (type.equals("TOP_BOTTOM")) {
            gradient = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, convert(colors.toStringArray()));
        } else {
            // Any type that matches no key falls back to BOTTOM_TOP, lower-case "top_bottom"
            // included.
            gradient = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, convert(colors.toStringArray()));
        }
        gradient.setShape(GradientDrawable.RECTANGLE);
        // The drawable is kept in the static field so that a menu created later by setUpMenu gets
        // the same gradient, not just the menu that exists now.
        Left_Right_Side_Menu.background_gradient = gradient;
        if (Left_Right_Side_Menu.resideMenu != null) {
            // The image resource is set to transparent before the gradient is applied.
            // Background_Color makes the same call; Background_Image does not.
            Left_Right_Side_Menu.resideMenu.setImageResource(android.R.color.transparent);
            Left_Right_Side_Menu.resideMenu.setBackground_Gradient(Left_Right_Side_Menu.background_gradient);
        }

    }

    @SimpleFunction
    public void Background_Image(String path) {
        Left_Right_Side_Menu.bg_image = true;
        Left_Right_Side_Menu.bg_color = false;
        Left_Right_Side_Menu.bg_gradient = false;
        // Only the path is stored. It is resolved through isReple.mode each time it is applied,
        // both here and in setUpMenu.
        Left_Right_Side_Menu.background_image = path;
        if (Left_Right_Side_Menu.resideMenu != null) {
            Left_Right_Side_Menu.resideMenu.setBackground_Image(isReple.mode(context,
                    Left_Right_Side_Menu.background_image));
        }

    }

    @SimpleFunction
    public void Background_Color(int code) {
        Left_Right_Side_Menu.bg_image = false;
        Left_Right_Side_Menu.bg_color = true;
        Left_Right_Side_Menu.bg_gradient = false;
        // The code is the caller's ARGB int. It replaces the default 0xFF3366FF that setUpMenu
        // would otherwise use.
        Left_Right_Side_Menu.background_color = code;
        if (Left_Right_Side_Menu.resideMenu != null) {
            Left_Right_Side_Menu.resideMenu.setImageResource(android.R.color.transparent);
            Left_Right_Side_Menu.resideMenu.setBackground_Color(Left_Right_Side_Menu.background_color);
        }

    }


}
