/*
 * Sets up shared-element activity transitions. The launcher methods give each view its transition
 * name and then build scene-transition options from the activity, returned as a Bundle for
 * starting the next activity. The receiver methods only assign names, which must match the
 * launcher's so the views pair up.
 */
package com.selmetia.uploader.utils;

import android.app.Activity;
import android.app.ActivityOptions;
import android.os.Bundle;
import android.util.Pair;
import android.view.View;

public class ShareElementSettingUtil {
    public static Bundle setLauncherView(Activity launcher, View view, String transitionName) {
        view.setTransitionName(transitionName);
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(launcher, view, transitionName);
        return activityOptions.toBundle();
    }

    public static void setReceiverView(View view, String transitionName) {
        view.setTransitionName(transitionName);
    }

    public static Bundle setLauncherViews(Activity launcher, Pair<View, String>... pairs) {
        for (Pair<View, String> pair : pairs) {
            // Names are set before makeSceneTransitionAnimation reads them from the views.
            pair.first.setTransitionName(pair.second);
        }
        ActivityOptions activityOptions = ActivityOptions.makeSceneTransitionAnimation(launcher, pairs);
        return activityOptions.toBundle();
    }

    public static void setReceiverViews(Pair<View, String>... pairs) {
        for (Pair<View, String> pair : pairs) {
            pair.first.setTransitionName(pair.second);
        }
    }
}
