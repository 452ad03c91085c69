// Stand-in for App Inventor's component runtime (the host, not served): only what this extension uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** An app's screen: the Activity, its own container, and where its event handlers are. */
public class Form extends Activity implements Component, ComponentContainer {
    @Override
    public Activity $context() {
        return this;
    }

    @Override
    public Form $form() {
        return this;
    }

    /** The screen's event handlers; a screen overrides this. Returns whether a handler took it. */
    public boolean dispatchEvent(Component component, String eventName, Object... args) {
        return false;
    }
}
