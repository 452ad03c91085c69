// Stand-in for App Inventor's component runtime (the host, not served): only what this extension uses.
package com.google.appinventor.components.runtime;

/** The screen of App Inventor's live-testing companion. */
public class ReplForm extends Form {
}
