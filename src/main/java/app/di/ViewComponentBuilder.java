/*
 * Collects the View for a view-level component and builds a ViewComponentImpl that shares the
 * singleton, activity-retained and activity components it was created with.
 */
package app.di;

import android.view.View;

public final class ViewComponentBuilder implements dagger.hilt.android.internal.builders.ViewComponentBuilder {
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponent activityRetainedCImpl;

    private final ActivityComponentImpl activityCImpl;

    /**
     * This field stays null until view is called, and build refuses to run while it is null.
     */
    private View view;

    public ViewComponentBuilder(SingletonComponentImpl SingletonComponentImpl, ActivityRetainedComponent activityRetainedComponent,
                                ActivityComponentImpl ActivityComponentImpl) {
        this.singletonCImpl = SingletonComponentImpl;
        this.activityRetainedCImpl = activityRetainedComponent;
        this.activityCImpl = ActivityComponentImpl;
    }

    public ViewComponentBuilder view(View view) {
        // getClass throws NullPointerException for a null view here, rather than later in build.
        view.getClass();
        this.view = view;
        return this;
    }

    public ViewComponentImpl build() {
        // Throws IllegalStateException if view was never called. Only the three parent components
        // are passed to the new component.
        dagger.internal.Preconditions.checkBuilderRequirement(this.view, View.class);
        return new ViewComponentImpl(this.singletonCImpl, this.activityRetainedCImpl, this.activityCImpl);
    }
}
