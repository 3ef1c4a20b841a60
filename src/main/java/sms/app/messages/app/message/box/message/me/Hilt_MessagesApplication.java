/*
 * Gives the application one ApplicationComponentManager, whose supplier builds the singleton
 * component through SingletonComponentBuilder with an ApplicationContextModule wrapping this
 * instance. componentManager and generatedComponent are both final and go through that one field,
 * so every caller reaches the same manager.
 */
package sms.app.messages.app.message.box.message.me;

import android.app.Application;

import app.di.SingletonComponentBuilder;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;

/**
 * Hilt base of MessagesApplication: holds the app-wide component, built on first use from the
 * application context.
 */
public abstract class Hilt_MessagesApplication extends Application implements GeneratedComponentManagerHolder {
    /**
     * The supplier runs only when the manager asks for the component, and by then this application
     * object exists.
     */
    private final ApplicationComponentManager componentManager = new ApplicationComponentManager(() -> {
        SingletonComponentBuilder builder = new SingletonComponentBuilder();
        builder.setApplicationContextModule(new ApplicationContextModule(Hilt_MessagesApplication.this));
        return builder.build();
    });

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }
}
