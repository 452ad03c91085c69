/*
 * Robolectric tests that start a fresh Screen1 for each case, drive the side menu through the
 * calls and touches an app makes, and read back the built views. Menu children are read by index
 * (0 background, 1 and 2 the sides, 3 shadow, 4 content), and so are row parts (0 icon, 1 title).
 * After each call that builds a menu the tests advance the main looper 700 ms, and after each
 * open, close or tap they advance 300 ms, past the 250 ms animation. They check results through
 * views, component getters and the events Screen1 records.
 */
package yt.DeepHost.Left_Right_Side_Menu;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.sidemenu.Screen1;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.ReplForm;
import com.google.appinventor.components.runtime.util.YailList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.Predicate;

import yt.DeepHost.Left_Right_Side_Menu.Layout.isReple;
import yt.DeepHost.Left_Right_Side_Menu.Menu.Menu;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Runs each job from the example screen, the way App Inventor runs an app. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SideMenuTest {
    private Screen1 screen;
    private ViewGroup decor;

    @Before
    public void startScreen() {
        // The extension keeps its settings in static fields, which outlive one test's screen.
        Left_Right_Side_Menu.resideMenu = null;
        // Resets what tests change, back to a plain built app: no background image or colour, no
        // custom font, glyph icons, media from the assets.
        Left_Right_Side_Menu.bg_image = Left_Right_Side_Menu.bg_color = false;
        Left_Right_Side_Menu.fontCustom = null;
        Left_Right_Side_Menu.material_icon = true;
        isReple.isRepl = false;
        // setup runs create, start and resume, so Screen1's Initialize has already run.
        screen = Robolectric.buildActivity(Screen1.class).setup().get();
        decor = (ViewGroup) screen.getWindow().getDecorView();
    }

    private static void idle(int ms) {
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static Menu menu() {
        return Left_Right_Side_Menu.resideMenu;
    }

    /**
     * Plus 1 because child 0 is the background image.
     */
    private static ViewGroup side(int side) {
        return (ViewGroup) menu().getChildAt(1 + side);
    }

    /**
     * The cast holds for glyph icons and for titles; image icons are ImageViews.
     */
    private static TextView rowPart(int side, int row, int part) {
        return (TextView) ((ViewGroup) side(side).getChildAt(row)).getChildAt(part);
    }

    /**
     * The layout Screen1 passed to setContentView, wherever the menu has moved it.
     */
    private ViewGroup screenLayout() {
        return (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Truncates the same way Menu.dp does, so widths compare exactly.
     */
    private int dp(int value) {
        return (int) (value * screen.getResources().getDisplayMetrics().density);
    }

    private static boolean touch(Predicate<MotionEvent> target, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
        return target.test(event);
    }

    /**
     * For the 230 px drags used here, the halfway move is already 115 px, past the slop, so the
     * menu acts on it and the last move changes nothing.
     */
    private static void swipe(Predicate<MotionEvent> target, float fromX, float toX) {
        touch(target, MotionEvent.ACTION_DOWN, fromX, 200);
        touch(target, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200);
        touch(target, MotionEvent.ACTION_MOVE, toX, 200);
        touch(target, MotionEvent.ACTION_UP, toX, 200);
        idle(300);
    }

    private void tap(View view) {
        int[] at = new int[2];
        // Window coordinates serve as touch coordinates because the decor view fills the window
        // from its origin.
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        touch(decor::dispatchTouchEvent, MotionEvent.ACTION_DOWN, x, y);
        touch(decor::dispatchTouchEvent, MotionEvent.ACTION_UP, x, y);
        idle(300);
    }

    @Test
    public void leftMenuIsBuilt700msAfterTheCallWithARowPerTitle() {
        idle(700);
        Menu first = menu();
        // The menu takes the decor view's first place, where the content was.
        assertSame(first, decor.getChildAt(0));
        assertEquals(3, side(0).getChildCount());
        // Row 1's part 0 is the glyph, whose text is the icon name.
        assertEquals("settings", rowPart(0, 1, 0).getText().toString());
        assertEquals("About", rowPart(0, 2, 1).getText().toString());

        screen.menu.Left_Width(150);
        screen.menu.Left_Menu(YailList.makeList("Mail", "Map"), YailList.makeList("mail", "map"));
        // At 699 ms the old menu is still current; one more ms builds the new one.
        idle(699);
        assertSame(first, menu());
        idle(1);
        assertSame(menu(), decor.getChildAt(0));
        assertEquals(dp(150), side(0).getLayoutParams().width);
        assertEquals(2, side(0).getChildCount());
        assertEquals("Map", rowPart(0, 1, 1).getText().toString());
        // The right side keeps its two rows from Initialize.
        assertEquals(2, side(1).getChildCount());
    }

    @Test
    public void rightMenuHoldsItsOwnRows() {
        // Set before the first build, so the built column takes it.
        screen.menu.Right_Width(120);
        idle(700);
        assertEquals(dp(120), side(1).getLayoutParams().width);
        assertEquals(2, side(1).getChildCount());
        assertEquals("Exit", rowPart(1, 1, 1).getText().toString());
    }

    @Test
    public void customArrangementsBecomeTheSideMenusAndTheScreenKeepsItsContentOnce() {
        ViewGroup screenLayout = screenLayout();
        View left = new LinearLayout(screen), right = new LinearLayout(screen);
        screenLayout.addView(left);
        screenLayout.addView(right);
        // Only the left is custom; the right still shows its Initialize rows.
        screen.menu.Custom_Left_Menu(arrangement(left));
        idle(700);
        assertSame(left, side(0).getChildAt(0));
        assertEquals(2, side(1).getChildCount());
        screen.menu.Open_Right_Menu();
        idle(300);
        tap(side(1).getChildAt(0));
        assertTrue(screen.events.contains("onClick_Right_Item[0]"));

        screen.menu.Custom_Right_Menu(arrangement(right));
        // Only two children remain, so right was taken out of the screen's layout at once, before
        // the rebuild.
        assertEquals(2, screenLayout.getChildCount());
        idle(700);
        assertSame(left, side(0).getChildAt(0));
        assertSame(right, side(1).getChildAt(0));
        assertSame(menu(), decor.getChildAt(0));
        // A rebuild replaces the old menu rather than stacking a second one.
        assertFalse(decor.getChildAt(1) instanceof Menu);
        ViewParent holder = screenLayout.getParent();
        // Walks up from the screen's layout to the menu that holds it now, which must be the new
        // one.
        while (!(holder instanceof Menu)) {
            holder = holder.getParent();
        }
        assertSame(menu(), holder);
        screen.menu.Open_Right_Menu();
        assertEquals(View.VISIBLE, side(1).getVisibility());
    }

    @Test
    public void blocksOpenAndCloseTheMenuAndTellOfIt() {
        // Before any menu is built, opening does nothing.
        screen.menu.Open_Left_Menu();
        assertFalse(screen.menu.isOpened());
        idle(700);
        screen.events.clear();
        screen.menu.Open_Left_Menu();
        assertTrue(screen.menu.isOpened() && screen.menu.Left_Menu_Open() && !screen.menu.Right_Menu_Open());
        // Change first, then open, as Menu reports them.
        assertEquals(Arrays.asList("onChange_Menu[]", "onOpen_Menu[]"), screen.events);
        idle(300);
        View content = menu().getChildAt(4);
        assertEquals(0.6f, content.getScaleX(), 0.001f);
        assertTrue(content.getTranslationX() > 0 && content.getRotationY() != 0);

        screen.events.clear();
        screen.menu.Close_Menu();
        assertFalse(screen.menu.isOpened() || screen.menu.Left_Menu_Open());
        assertEquals(Arrays.asList("onChange_Menu[]", "onClose_Menu[]"), screen.events);
        idle(300);
        assertEquals(1f, content.getScaleX(), 0.001f);

        screen.menu.Open_Right_Menu();
        assertTrue(screen.menu.Right_Menu_Open() && !screen.menu.Left_Menu_Open());
        idle(300);
        assertTrue(content.getTranslationX() < 0);
        // Rebuilding the right side while it is open closes it, and after the wait the content is
        // back at full size.
        screen.menu.Right_Menu(YailList.makeList("Exit"), YailList.makeList("exit_to_app"));
        idle(1000);
        assertFalse(screen.menu.Right_Menu_Open());
        assertEquals(1f, content.getScaleX(), 0.001f);
    }

    @Test
    public void tappingARowReportsItsPositionForItsSideAndClosesTheMenu() {
        idle(700);
        screen.menu.Open_Left_Menu();
        idle(300);
        tap(side(0).getChildAt(1));
        assertTrue(screen.events.contains("onClick_Left_Item[1]"));
        assertFalse(screen.menu.isOpened());
        screen.menu.Open_Right_Menu();
        idle(300);
        tap(side(1).getChildAt(0));
        assertTrue(screen.events.contains("onClick_Right_Item[0]"));
        // Only the tapped side's event is reported.
        assertFalse(screen.events.contains("onClick_Left_Item[0]") || screen.menu.isOpened());
    }

    @Test
    public void aSwipeOpensAndClosesTheMenuAndOtherTouchesGoOn() {
        // With no menu yet, onTouch takes no touch.
        assertFalse(screen.menu.onTouch(decor, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        idle(700);
        Predicate<MotionEvent> onTouch = event -> screen.menu.onTouch(decor, event);
        swipe(onTouch, 20, 250);
        assertTrue(screen.menu.Left_Menu_Open());
        // A leftward drag with the left side open closes it; the same drag again opens the right
        // side.
        swipe(onTouch, 250, 20);
        assertFalse(screen.menu.isOpened());
        swipe(onTouch, 250, 20);
        assertTrue(screen.menu.Right_Menu_Open());
        // x = 20 is on the content while the right side is open, so this tap closes the menu.
        touch(onTouch, MotionEvent.ACTION_DOWN, 20, 200);
        touch(onTouch, MotionEvent.ACTION_UP, 20, 200);
        assertFalse(screen.menu.isOpened());
        idle(300);

        // Child 1 is Screen1's button, whose click opens the left side.
        tap(screenLayout().getChildAt(1));
        assertTrue(screen.menu.Left_Menu_Open());
        View shadow = menu().getChildAt(3);
        assertEquals(View.VISIBLE, shadow.getVisibility());
        // While the menu is open, the shadow hides at once.
        screen.menu.setShadowVisible(false);
        assertNotEquals(View.VISIBLE, shadow.getVisibility());
    }

    @Test
    public void modesSetWhichSidesOpenBySwipeAndByBlock() {
        idle(700);
        Predicate<MotionEvent> window = decor::dispatchTouchEvent;
        // In left mode, neither a leftward swipe nor the block opens the right side; the left side
        // still opens.
        screen.menu.Left_Mode();
        swipe(window, 250, 20);
        screen.menu.Open_Right_Menu();
        assertFalse(screen.menu.isOpened());
        swipe(window, 20, 250);
        assertTrue(screen.menu.Left_Menu_Open());
        screen.menu.Close_Menu();

        screen.menu.Right_Mode();
        swipe(window, 20, 250);
        screen.menu.Open_Left_Menu();
        assertFalse(screen.menu.isOpened());
        swipe(window, 250, 20);
        assertTrue(screen.menu.Right_Menu_Open());
        screen.menu.Close_Menu();

        // When disabled, no swipe or block opens either side; enabling restores both.
        screen.menu.Menu_Disable();
        swipe(window, 20, 250);
        swipe(window, 250, 20);
        screen.menu.Open_Left_Menu();
        screen.menu.Open_Right_Menu();
        assertFalse(screen.menu.isOpened());

        screen.menu.Menu_Enable();
        swipe(window, 250, 20);
        assertTrue(screen.menu.Right_Menu_Open());
    }

    @Test
    public void rowsTakeTheirStyleAndMaterialGlyphsOrImageIcons() {
        screen.menu.Tittle_Color(Color.RED);
        screen.menu.Tittle_Size(22);
        screen.menu.Tittle_Panding(16);
        screen.menu.Icon_Color(Color.YELLOW);
        screen.menu.Icon_Size(40);
        idle(700);
        TextView glyph = rowPart(0, 0, 0), title = rowPart(0, 0, 1);
        assertEquals(Color.RED, title.getCurrentTextColor());
        // A size in sp becomes pixels through scaledDensity.
        assertEquals(22 * screen.getResources().getDisplayMetrics().scaledDensity, title.getTextSize(), 0.01f);
        assertEquals(dp(16), title.getPaddingLeft());
        assertEquals(Color.YELLOW, glyph.getCurrentTextColor());
        assertEquals(40 * screen.getResources().getDisplayMetrics().scaledDensity, glyph.getTextSize(), 0.01f);
        assertNotEquals(Typeface.DEFAULT, glyph.getTypeface());

        screen.menu.Material_Icon(false);
        // With image icons the icon names are media files; a missing one leaves the icon empty.
        screen.menu.Left_Menu(YailList.makeList("Home", "Away"), YailList.makeList("icon.png", "missing.png"));
        idle(700);
        ImageView icon = (ImageView) ((ViewGroup) side(0).getChildAt(0)).getChildAt(0);
        assertNotNull(icon.getDrawable());
        assertEquals(dp(40), icon.getLayoutParams().width);
        assertNull(((ImageView) ((ViewGroup) side(0).getChildAt(1)).getChildAt(0)).getDrawable());
    }

    @Test
    public void customFontComesFromTheMediaAndAMissingFileFallsBack() {
        screen.menu.Custom_Fonts("title.ttf");
        Typeface font = Left_Right_Side_Menu.fontCustom;
        assertNotEquals(Typeface.DEFAULT, font);
        idle(700);
        // The font applies to titles on either side, here the right side's first row.
        assertSame(font, rowPart(1, 0, 1).getTypeface());
        screen.menu.Custom_Fonts("missing.ttf");
        // A missing font file falls back to the default typeface.
        assertSame(Typeface.DEFAULT, Left_Right_Side_Menu.fontCustom);
    }

    @Test
    public void backgroundColourIsUsedByALaterMenuAndChangesABuiltOne() {
        // A colour set before the build is used by it; after the build, a new colour changes the
        // built menu at once.
        screen.background.Background_Color(Color.GREEN);
        idle(700);
        assertEquals(Color.GREEN, ((ColorDrawable) menu().getBackground()).getColor());
        screen.background.Background_Color(Color.BLUE);
        assertEquals(Color.BLUE, ((ColorDrawable) menu().getBackground()).getColor());
    }

    @Test
    public void gradientParsesBothColourFormsAndFallsBackToBottomTop() {
        idle(700);
        assertEquals(GradientDrawable.Orientation.TOP_BOTTOM, ((GradientDrawable) menu().getBackground()).getOrientation());
        Background background = screen.background;
        String[] types = {background.TR_BL(), background.BL_TR(), background.TOP_BOTTOM(), background.BOTTOM_TOP(),
                background.LEFT_RIGHT(), background.RIGHT_LEFT(), background.TL_BR()};
        for (String type : types) {
            // Hex and decimal int colours both parse; each type string must name the
            // GradientDrawable.Orientation constant it yields.
            background.Background_Gradient(YailList.makeList("#FF0000", "-16776961"), type);
            GradientDrawable gradient = (GradientDrawable) menu().getBackground();
            assertEquals(GradientDrawable.Orientation.valueOf(type), gradient.getOrientation());
            assertArrayEquals(new int[]{0xFFFF0000, 0xFF0000FF}, gradient.getColors());
        }
        // A lower-case name matches no constant and falls back to bottom-to-top.
        background.Background_Gradient(YailList.makeList("#FF0000", "#00FF00"), "top_bottom");
        assertEquals(GradientDrawable.Orientation.BOTTOM_TOP, ((GradientDrawable) menu().getBackground()).getOrientation());
        // A colour in neither form throws.
        assertThrows(NumberFormatException.class, () -> background.Background_Gradient(YailList.makeList("red"), "TL_BR"));
    }

    @Test
    public void backgroundImageComesFromTheMediaAndTheNewestChoiceWins() {
        screen.background.Background_Color(Color.GREEN);
        screen.background.Background_Image("menu_bg.png");
        idle(700);
        ImageView image = (ImageView) menu().getChildAt(0);
        assertNotNull(image.getDrawable());
        // With an image set, the menu's own background is cleared.
        assertNull(menu().getBackground());
        screen.background.Background_Color(Color.BLUE);
        // A later colour replaces the image with a transparent one.
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) image.getDrawable()).getColor());
        screen.background.Background_Image("missing.png");
        assertNull(image.getDrawable());
    }

    @Test
    public void companionReadsMediaFromAppInventorsOrMakeroidsFolder() throws Exception {
        // A ReplForm makes the components act as in the companion, which the test confirms through
        // isRepl.
        ReplForm companion = Robolectric.buildActivity(ReplForm.class).setup().get();
        Left_Right_Side_Menu menu = new Left_Right_Side_Menu(companion);
        Background background = new Background(companion);
        assertTrue(isReple.isRepl);
        for (String media : new String[]{"menu_bg.png", "title.ttf"}) {
            // Copies both asset files into the App Inventor companion folder on external storage.
            File file = new File(isReple.parth_appInventor + media);
            file.getParentFile().mkdirs();
            try (InputStream in = companion.getAssets().open(media)) {
                Files.copy(in, file.toPath());
            }
        }
        // true reads media from the App Inventor folder; false switches to the other companion
        // folder, which holds neither file here.
        menu.AppInventor(true);
        menu.Custom_Fonts("title.ttf");
        assertNotEquals(Typeface.DEFAULT, Left_Right_Side_Menu.fontCustom);
        background.Background_Image("menu_bg.png");
        menu.Left_Menu(YailList.makeList("Home"), YailList.makeList("home"));
        idle(700);
        ImageView image = (ImageView) menu().getChildAt(0);
        assertNotNull(image.getDrawable());

        menu.AppInventor(false);
        background.Background_Image("menu_bg.png");
        assertNull(image.getDrawable());
        menu.Custom_Fonts("title.ttf");
        assertSame(Typeface.DEFAULT, Left_Right_Side_Menu.fontCustom);
    }

    /**
     * Wraps a view as a component whose getView returns it, for the Custom_*_Menu calls.
     */
    private static AndroidViewComponent arrangement(View view) {
        return new AndroidViewComponent() {
            @Override
            public View getView() {
                return view;
            }
        };
    }
}
