// Stand-in for App Inventor's component runtime (the host, not served): only what this extension uses.
package com.google.appinventor.components.runtime;

/** Anything that an app's blocks can talk to. */
public interface Component {
}
