package yt.DeepHost.Left_Right_Side_Menu.Layout;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import java.io.IOException;
import java.io.InputStream;

/**
 * Where the app's media is: the app's assets in a built app, or the companion's media folder
 * while live-testing in App Inventor's or Makeroid's companion.
 */
public class isReple {
    public static boolean isRepl = false;
    public static boolean appInventor = false;
    public static String parth_appInventor =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/AppInventor/assets/";
    public static String parth_makeroid =
            Environment.getExternalStorageDirectory().getAbsolutePath() + "/Makeroid/assets/";

    /** The image at path, or null where there is no such image. */
    public static Drawable mode(Context context, String path) {
        if (isRepl) {
            return Drawable.createFromPath((appInventor ? parth_appInventor : parth_makeroid) + path);
        }
        try (InputStream in = context.getAssets().open(path)) {
            return Drawable.createFromStream(in, path);
        } catch (IOException e) {
            return null;
        }
    }
}
