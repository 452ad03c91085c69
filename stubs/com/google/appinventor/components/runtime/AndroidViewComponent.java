// Stand-in for App Inventor's component runtime (the host, not served): only what this extension uses.
package com.google.appinventor.components.runtime;

import android.view.View;

/** A component shown on the screen, such as an arrangement. */
public abstract class AndroidViewComponent implements Component {
    public abstract View getView();
}
