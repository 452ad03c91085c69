// Stand-in for App Inventor's component runtime (the host, not served): only what this extension uses.
package com.google.appinventor.components.runtime;

/** A component with no view of its own, kept by its screen. */
public abstract class AndroidNonvisibleComponent implements Component {
    protected final Form form;

    protected AndroidNonvisibleComponent(Form form) {
        this.form = form;
    }
}
