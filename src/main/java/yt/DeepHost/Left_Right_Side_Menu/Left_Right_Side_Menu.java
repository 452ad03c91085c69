/*
 * Builds and drives a sliding side menu on the current activity. Each of its left and right sides
 * holds either a list of title/icon items or a custom layout. Left_Menu, Right_Menu and their
 * Custom_ variants record what each side should contain, then post a delayed setUpMenu. That run
 * creates and attaches the Menu, applies the background chosen through the static bg_* flags and
 * builds the item lists. Styling, sizes, background settings and the menu instance live in static
 * fields shared with Background. Item taps return through onClick and open/close callbacks through
 * menuListener, and both are raised as events; the mode calls change the swipe directions and the
 * flags that gate Open_Left_Menu and Open_Right_Menu.
 */
package yt.DeepHost.Left_Right_Side_Menu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.appinventor.components.annotations.DesignerComponent;
import com.google.appinventor.components.annotations.DesignerProperty;
import com.google.appinventor.components.annotations.SimpleEvent;
import com.google.appinventor.components.annotations.SimpleFunction;
import com.google.appinventor.components.annotations.SimpleObject;
import com.google.appinventor.components.annotations.SimpleProperty;
import com.google.appinventor.components.annotations.UsesLibraries;
import com.google.appinventor.components.annotations.UsesPermissions;
import com.google.appinventor.components.common.ComponentCategory;
import com.google.appinventor.components.runtime.AndroidNonvisibleComponent;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.ComponentContainer;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import java.util.ArrayList;
import java.util.List;

import yt.DeepHost.Left_Right_Side_Menu.Layout.isReple;
import yt.DeepHost.Left_Right_Side_Menu.Menu.Menu;
import yt.DeepHost.Left_Right_Side_Menu.Menu.MenuItem;

@DesignerComponent(version = 1,
        description = "<p>ExampleDev  Left Right Side Menu Extension<br><br> " +
                "<a href = \"https://www.youtube.com/c/ExampleDev\" target = \"_blank\">" +
                "Youtube Channel Link</a> </a></p>",
        category = ComponentCategory.EXTENSION,
        nonVisible = true,
        iconName = "https://res.cloudinary.com/example-cloud/image/upload/v1545063005/ic.png")
@UsesLibraries(libraries = "nineoldandroids.jar")
@UsesPermissions(permissionNames = "android.permission.INTERNET,android.permission.ACCESS_NETWORK_STATE")
@SimpleObject(external = true)
public final class Left_Right_Side_Menu extends AndroidNonvisibleComponent implements Component, View.OnClickListener, View.OnTouchListener {
    public static final int VERSION = 1;
    private ComponentContainer container;
    private Context context;
    private final Activity activity;
    /**
     * Assigned only by Custom_Fonts; stays null until that property is applied.
     */
    public static Typeface fontCustom;
    public static float tv_title_size = 18f;
    public static int tv_title_panding = 10;
    public static int tv_title_color = Color.WHITE;
    public static int icon_size = 30;
    public static int icon_color = Color.WHITE;
    public static boolean material_icon = true;
    public static int left_menu_width = 200;
    public static int right_menu_width = 200;
    private boolean onetime_left;
    private boolean onetime_right;
    /**
     * The live menu is held statically so Background can restyle it. It is null until the first
     * delayed setUpMenu runs, and each later run replaces it with a new instance.
     */
    public static Menu resideMenu;
    public static boolean left_manu, right_manu;
    /**
     * Each menu call sets this and the first delayed runnable to execute clears it, so several
     * calls within the 700 ms window lead to a single setUpMenu.
     */
    public static boolean one_time = true;
    /**
     * Holds the most recently constructed instance, which the static onChange_Menu uses to
     * dispatch its event.
     */
    public static Component component;
    String[] left_tittle, right_tittle, left_icon, right_icon;
    List<MenuItem> left_list, right_list;
    /**
     * Tell onClick which item lists to search. The Custom_ calls clear the flag for their side.
     */
    public boolean left, right;
    public static boolean bg_image, bg_color, bg_gradient;
    public static String background_image = "";
    public static int background_color = 0xFF3366FF;
    public static Drawable background_gradient;
    /**
     * These flags gate Open_Left_Menu and Open_Right_Menu. Only Menu_Disable, Left_Mode,
     * Right_Mode and Menu_Enable change them, and only once a menu exists.
     */
    public boolean menu_visible = true;
    public boolean left_visible = true;
    public boolean right_visible = true;
    public static boolean left_side_custom = false, right_side_custom = false;
    public boolean menu_swich = true;

    public Left_Right_Side_Menu(ComponentContainer container) {
        super(container.$form());
        this.container = container;
        this.context = container.$context();
        this.activity = container.$context();
        component = this;
        menu_swich = true;

        // The static flags outlive any one component, so a new instance resets them: it starts
        // with no custom sides, and the next delayed build is allowed to run.
        left_side_custom = false;
        right_side_custom = false;

        // Under ReplForm, isReple.isRepl is set so that Custom_Fonts reads the font from a file
        // path instead of the app's packaged assets.
        if (form instanceof ReplForm) {
            isReple.isRepl = true;
        }
        one_time = true;
        left = false;
        right = false;
        onetime_left = false;
        onetime_right = false;
    }

    @DesignerProperty(
            editorType = "color",
            defaultValue = "&HFFFFFFFF")
    @SimpleProperty
    public void Tittle_Color(final int argb) {
        // Like the other property setters, this only assigns a static field; nothing on an
        // existing menu is changed here.
        tv_title_color = argb;
    }

    @DesignerProperty(
            editorType = "color",
            defaultValue = "&HFFFFFFFF")
    @SimpleProperty
    public void Icon_Color(final int argb) {
        icon_color = argb;
    }

    @DesignerProperty(
            editorType = "float",
            defaultValue = "18")
    @SimpleProperty
    public void Tittle_Size(final float num) {
        tv_title_size = num;
    }

    @DesignerProperty(
            editorType = "integer",
            defaultValue = "30")
    @SimpleProperty
    public void Icon_Size(final int num) {
        icon_size = num;
    }

    @DesignerProperty(
            editorType = "integer",
            defaultValue = "200")
    @SimpleProperty
    public void Left_Width(final int num) {
        left_menu_width = num;
    }

    @DesignerProperty(
            editorType = "integer",
            defaultValue = "200")
    @SimpleProperty
    public void Right_Width(final int num) {
        right_menu_width = num;
    }

    @DesignerProperty(
            editorType = "integer",
            defaultValue = "10")
    @SimpleProperty
    public void Tittle_Panding(final int num) {
        tv_title_panding = num;
    }

    @DesignerProperty(
            editorType = "asset",
            defaultValue = "")
    @SimpleProperty
    public void Custom_Fonts(String path) {
        // Under ReplForm the font is read from a file: a prefix chosen by isReple.appInventor (the
        // AppInventor property) plus the asset name. In a built app it comes from the packaged
        // assets. Any failure, such as a missing file, leaves Typeface.DEFAULT.
        try {
            if (isReple.isRepl) {
                if (isReple.appInventor) {
                    fontCustom = Typeface.createFromFile(isReple.parth_appInventor + path);
                } else {
                    fontCustom = Typeface.createFromFile(isReple.parth_makeroid + path);
                }
            } else {
                fontCustom = Typeface.createFromAsset(context.getAssets(), path);
            }
        } catch (Exception e) {
            fontCustom = Typeface.DEFAULT;
        }

    }

    @SimpleProperty
    public void setShadowVisible(boolean visible) {
        if (resideMenu != null) {
            resideMenu.setShadowVisible(visible);
        }
    }

    @SimpleFunction
    public void Left_Menu(final YailList Tittles, final YailList Icons) {
        one_time = true;

        // This tells setUpMenu to create the left items from left_tittle and left_icon, on this
        // and every later build, until Custom_Left_Menu clears it.
        onetime_left = true;
        // setUpMenu pairs titles and icons by index, so Icons needs at least as many entries as
        // Tittles; extra icons are ignored.
        left_tittle = Tittles.toStringArray();
        left_icon = Icons.toStringArray();
        left = true;
        // The Handler binds to the calling thread's looper, so the build runs on that thread after
        // 700 ms. Example: Left_Menu at 0 ms and Right_Menu at 100 ms both set one_time. The
        // runnable at 700 ms builds both sides and clears one_time, so the one at 800 ms does
        // nothing.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (one_time) {
                    setUpMenu();
                    one_time = false;
                }
            }
        }, 700);
    }

    @SimpleFunction
    public void Custom_Left_Menu(AndroidViewComponent layout) {
        one_time = true;

        left_side_custom = true;
        // The left list flag and left are cleared, so the next setUpMenu builds no title/icon items
        // for the left side and onClick skips left_list.
        onetime_left = false;
        left = false;
        // A view can have only one parent, so the layout is detached from where it was placed
        // before it goes to Menu.Custom_Left. Adding a view that still has a parent throws.
        if (layout.getView().getParent() != null) {
            ((ViewGroup) layout.getView().getParent()).removeView(layout.getView());
        }
        Menu.Custom_Left(layout.getView());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (one_time) {
                    setUpMenu();
                    one_time = false;
                }
            }
        }, 700);
    }

    @SimpleFunction
    public void Right_Menu(final YailList Tittles, final YailList Icons) {
        one_time = true;
        // Like onetime_left, this makes every later build recreate the right items from
        // right_tittle and right_icon.
        onetime_right = true;
        right_tittle = Tittles.toStringArray();
        right_icon = Icons.toStringArray();
        right = true;
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (one_time) {
                    setUpMenu();
                    one_time = false;
                }
            }
        }, 700);
    }

    @SimpleFunction
    public void Custom_Right_Menu(AndroidViewComponent layout) {
        one_time = true;
        right_side_custom = true;
        // Mirrors Custom_Left_Menu for the right side: no title/icon items are built for it, and
        // onClick skips right_list.
        onetime_right = false;
        right = false;
        if (layout.getView().getParent() != null) {
            ((ViewGroup) layout.getView().getParent()).removeView(layout.getView());
        }
        Menu.Custom_Right(layout.getView());
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (one_time) {
                    setUpMenu();
                    one_time = false;
                }
            }
        }, 700);
    }


    @DesignerProperty(defaultValue = "False", editorType = "boolean")
    @SimpleProperty
    public void AppInventor(final boolean appInventor) {
        // Only stored. Custom_Fonts reads it to pick the file path prefix under ReplForm, so it
        // affects only fonts loaded after it is set.
        isReple.appInventor = appInventor;
    }

    @DesignerProperty(defaultValue = "True", editorType = "boolean")
    @SimpleProperty
    public void Material_Icon(final boolean materialIcon) {
        material_icon = materialIcon;
    }

    @SimpleFunction
    public void Open_Left_Menu() {
        if (resideMenu != null) {
            // Does nothing before a menu is built, or after Menu_Disable or Right_Mode has cleared
            // these flags.
            if (menu_visible && left_visible) {
                resideMenu.openMenu(Menu.DIRECTION_LEFT);
            }
        }
    }

    @SimpleFunction
    public void Open_Right_Menu() {
        if (resideMenu != null) {
            if (menu_visible && right_visible) {
                resideMenu.openMenu(Menu.DIRECTION_RIGHT);
            }
        }
    }

    @SimpleEvent()
    public void onClick_Left_Item(int position) {
        EventDispatcher.dispatchEvent(this, "onClick_Left_Item", position);
    }

    @SimpleEvent()
    public void onClick_Right_Item(int position) {
        EventDispatcher.dispatchEvent(this, "onClick_Right_Item", position);
    }

    @SimpleEvent()
    public void onOpen_Menu() {
        EventDispatcher.dispatchEvent(this, "onOpen_Menu");
    }

    @SimpleEvent()
    public static void onChange_Menu() {
        EventDispatcher.dispatchEvent(component, "onChange_Menu");
    }


    @SimpleEvent()
    public void onClose_Menu() {
        EventDispatcher.dispatchEvent(this, "onClose_Menu");
    }

    private void setUpMenu() {
        // Each run makes and attaches a new Menu with the shared menuListener. The field then
        // points at the new instance.
        resideMenu = new Menu(context);
        resideMenu.attachToActivity(activity);
        resideMenu.setMenuListener(menuListener);
        resideMenu.setUse3D(true);
        // An image takes precedence, then a solid color, then a gradient. With no mode chosen, the
        // default background_color is used.
        if (bg_image) {
            resideMenu.setBackground_Image(isReple.mode(context, background_image));
        } else {
            if (bg_color) {
                resideMenu.setBackground_Color(background_color);
            } else {
                if (bg_gradient) {
                    resideMenu.setBackground_Gradient(background_gradient);
                } else {
                    resideMenu.setBackground_Color(background_color);
                }
            }
        }
        resideMenu.setScaleValue(0.6f);

        // create menu items;


        if (onetime_left) {
            left_list = new ArrayList<MenuItem>();
            for (int i = 0; i < left_tittle.length; i++) {
                left_list.add(i, new MenuItem(context, left_icon[i], isReple.mode(
                        context, left_icon[i]), left_tittle[i]));

                // Each item gets this component as its click listener, so onClick can find the
                // tapped item by reference in left_list.
                left_list.get(i).setOnClickListener(this);
                resideMenu.setMenuItems(left_list, Menu.DIRECTION_LEFT);
            }
        }

        if (onetime_right) {
            right_list = new ArrayList<MenuItem>();
            for (int i = 0; i < right_tittle.length; i++) {
                right_list.add(i, new MenuItem(context, right_icon[i], isReple.mode(
                        context, right_icon[i]), right_tittle[i]));

                right_list.get(i).setOnClickListener(this);
                resideMenu.setMenuItems(right_list, Menu.DIRECTION_RIGHT);
            }
        }
    }

    @SimpleFunction
    public boolean Left_Menu_Open() {
        return left_manu;
    }

    @SimpleFunction
    public boolean Right_Menu_Open() {
        return right_manu;
    }

    /**
     * Created during field initialization, before the constructor body runs, and passed to every
     * menu built by setUpMenu. It turns the menu's open and close callbacks into the onOpen_Menu
     * and onClose_Menu events.
     */
    private Menu.OnMenuListener menuListener = new Menu.OnMenuListener() {
        @Override
        public void openMenu() {
            onOpen_Menu();
        }

        @Override
        public void closeMenu() {
            onClose_Menu();
        }
    };

    @SimpleFunction
    public boolean isOpened() {
        // Reports false before any menu has been built.
        if (resideMenu != null) {
            return resideMenu.isOpened();
        } else {
            return false;
        }
    }

    @SimpleFunction
    public void Close_Menu() {
        if (resideMenu != null) {
            resideMenu.closeMenu();
        }
    }

    @Override
    public void onClick(View view) {
        // Items are matched by identity and the index is zero-based, so tapping the second left
        // title raises onClick_Left_Item(1). The menu closes after any tap, matched or not.
        if (left) {
            for (int i = 0; i < left_list.size(); i++) {
                if (view == left_list.get(i)) {
                    onClick_Left_Item(i);
                }
            }
        }
        if (right) {
            for (int i = 0; i < right_list.size(); i++) {
                if (view == right_list.get(i)) {
                    onClick_Right_Item(i);
                }
            }
        }

        resideMenu.closeMenu();
    }

    @SimpleFunction
    public void Menu_Disable() {
        if (resideMenu != null) {
            menu_swich = true;
            // The disabled set is cleared, then both directions are disabled, so no swipe remains.
            // The cleared flags also stop Open_Left_Menu and Open_Right_Menu. Before a menu
            // exists, the call changes nothing.
            resideMenu.setSwipeDirectionDisable_Clear();
            resideMenu.setSwipeDirectionDisable(Menu.DIRECTION_LEFT);
            resideMenu.setSwipeDirectionDisable(Menu.DIRECTION_RIGHT);
            menu_visible = false;
            left_visible = false;
            right_visible = false;
        }
    }

    @SimpleFunction
    public void Left_Mode() {
        if (resideMenu != null) {
            // The disabled set is cleared first, so only the right direction ends up disabled and
            // left swipe remains.
            resideMenu.setSwipeDirectionDisable_Clear();
            resideMenu.setSwipeDirectionDisable(Menu.DIRECTION_RIGHT);
            menu_visible = true;
            left_visible = true;
            // With right_visible false, Open_Right_Menu does nothing until Right_Mode or
            // Menu_Enable runs.
            right_visible = false;
        }
    }

    @SimpleFunction
    public void Right_Mode() {
        if (resideMenu != null) {
            resideMenu.setSwipeDirectionDisable_Clear();
            // The reverse of Left_Mode: left swipes are disabled and Open_Left_Menu stops working,
            // while the right side stays enabled.
            resideMenu.setSwipeDirectionDisable(Menu.DIRECTION_LEFT);
            menu_visible = true;
            left_visible = false;
            right_visible = true;
        }
    }

    @SimpleFunction
    public void Menu_Enable() {
        if (resideMenu != null) {
            // An empty disabled set re-enables swipes from both sides, and the three flags let
            // both Open_ calls work again.
            resideMenu.setSwipeDirectionDisable_Clear();
            menu_visible = true;
            left_visible = true;
            right_visible = true;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (resideMenu != null) {
            // Touches go to the menu's dispatchTouchEvent. With no menu yet, returning false tells
            // Android the event was not consumed.
            return resideMenu.dispatchTouchEvent(event);
        } else {
            return false;
        }

    }


}
