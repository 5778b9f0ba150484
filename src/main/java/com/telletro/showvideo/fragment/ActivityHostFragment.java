/*
 * Hosts a separate activity inside a fragment by starting it through the local activity manager
 * inherited from the superclass. The fragment then returns that activity's window decor view as
 * its own content. Subclasses choose the activity by implementing getActivityClass, which runs on
 * every view creation. If the manager returns no window, the fragment has no view.
 */
package com.telletro.showvideo.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;

public abstract class ActivityHostFragment extends LocalActivityManagerFragment {

    /**
     * Fixed id under which the hosted activity is registered with the local activity manager, so
     * every view creation uses the same entry.
     */
    private static final String ACTIVITY_TAG = "hosted";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Intent intent = new Intent(getActivity(), getActivityClass());

        View content = null;
        // startActivity can yield a null window, and then content stays null and null is returned
        // as the view.
        Window w = getLocalActivityManager().startActivity(ACTIVITY_TAG, intent);
        if (w != null){
            content = w.getDecorView();
        }


        if(content!=null){
            // detach the hosted activity's decor view so it can be returned as this fragment's view
            ViewParent parent = content.getParent();
            // A view may have only one parent, so it must be removed from the manager's container
            // first; adding a still-attached view to the fragment's container throws
            // IllegalStateException.
            if(parent!=null){
                ViewGroup realparent = (ViewGroup)parent;
                realparent.removeView(content);
            }
            content.setVisibility(View.VISIBLE);
            content.setFocusableInTouchMode(true);
            // Lets the hosted activity's child widgets take focus before the decor view itself
            // does.
            if (content instanceof ViewGroup) {
                ((ViewGroup) content).setDescendantFocusability(
                        ViewGroup.FOCUS_AFTER_DESCENDANTS);
            }
        }
        return content;
    }

    protected abstract Class<? extends Activity> getActivityClass();
}
