// Stand-in for App Inventor's component runtime (the host, not served): only what this extension uses.
package com.google.appinventor.components.runtime;

import android.app.Activity;

/** What a component is created in: it gives the screen's Activity and Form. */
public interface ComponentContainer {
    Activity $context();

    Form $form();
}
