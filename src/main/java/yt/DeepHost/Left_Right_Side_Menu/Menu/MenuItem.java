/*
 * Builds one horizontal menu row with 10 dp padding all round: an icon, then a title, both styled
 * from Left_Right_Side_Menu's static settings as they are when the row is made. material_icon
 * chooses whether the icon is the icon string drawn as text in the Material icons font or an
 * ImageView holding the given drawable; the other of icon and image is ignored.
 */
package yt.DeepHost.Left_Right_Side_Menu.Menu;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import yt.DeepHost.Left_Right_Side_Menu.Left_Right_Side_Menu;

/** One row of the side menu: an icon (a Material icon glyph or an image) and a title. */
public class MenuItem extends LinearLayout {
    private static final String MATERIAL_FONT = "MaterialIcons-Regular.ttf";

    public MenuItem(Context context, String icon, Drawable image, String title) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = Menu.dp(context, 10);
        setPadding(padding, padding, padding, padding);

        if (Left_Right_Side_Menu.material_icon) {
            TextView glyph = new TextView(context);
            glyph.setTypeface(Typeface.createFromAsset(context.getAssets(), MATERIAL_FONT));
            glyph.setText(icon);
            glyph.setTextColor(Left_Right_Side_Menu.icon_color);
            // Glyph size is in sp, while an image icon takes the same number in dp.
            glyph.setTextSize(TypedValue.COMPLEX_UNIT_SP, Left_Right_Side_Menu.icon_size);
            addView(glyph);
        } else {
            ImageView imageView = new ImageView(context);
            // A null image leaves an empty square, still icon_size dp on each side.
            imageView.setImageDrawable(image);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int size = Menu.dp(context, Left_Right_Side_Menu.icon_size);
            addView(imageView, new LayoutParams(size, size));
        }

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextColor(Left_Right_Side_Menu.tv_title_color);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, Left_Right_Side_Menu.tv_title_size);
        // Left padding only, as the gap between icon and title.
        titleView.setPadding(Menu.dp(context, Left_Right_Side_Menu.tv_title_panding), 0, 0, 0);
        // Without a custom font, the title keeps the default typeface.
        if (Left_Right_Side_Menu.fontCustom != null) {
            titleView.setTypeface(Left_Right_Side_Menu.fontCustom);
        }
        addView(titleView);
    }
}
