/*
 * CoordinatorLayout behavior for the profile page that ties a child view's visibility to an
 * AppBarLayout. The layout calls layoutDependsOn to pick the AppBarLayout as the dependency, then
 * calls onDependentViewChanged whenever it changes, and the child is shown or hidden to match the
 * dependency's visibility.
 */
package com.project.gottago.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.Log;
import android.view.View;

import com.common.base.util.Logger;

class UserProfileAppBarBehavior extends CoordinatorLayout.Behavior{
    final UserProfilePage page;
    UserProfileAppBarBehavior(UserProfilePage userProfilePage){
        page = userProfilePage;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        Logger.log(Log.INFO, "UserProfilePage "+" onDependentViewChanged "+dependency.getHeight());
        if(dependency.getVisibility()!=View.VISIBLE){
            child.setVisibility(View.GONE);
            Logger.log(Log.INFO, "UserProfilePage "+" onDependentViewChanged GONE");
        }
        if(dependency.getVisibility()==View.VISIBLE){
            child.setVisibility(View.VISIBLE);
            Logger.log(Log.INFO, "UserProfilePage "+" onDependentViewChanged GONE");
        }

        // Returns true on every call, reporting to CoordinatorLayout that the child changed.
        return true;
    }
}
