// Stand-in for App Inventor's component runtime (the host, not served): only what this extension uses.
package com.google.appinventor.components.annotations;

public @interface SimpleObject {
    boolean external();
}
