/*
 * Stand-in for the old support library's android.support.v4.app.FragmentActivity (not served),
 * which Glide 3.7.0 names in Glide.with(...) overloads and instanceof checks. The app's activities
 * are androidx ones, so nothing here is ever one of these.
 */
package android.support.v4.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
}
