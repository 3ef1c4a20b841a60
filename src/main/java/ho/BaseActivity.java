package ho;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;


/**
 * Injecting base of every screen (the Hilt base of MessageBaseActivity). Injection runs once, when
 * the context becomes available. Screens that have an injecting base of their own override
 * inject(); the others are injected here through the component's method for their type.
 */
public abstract class BaseActivity extends AppCompatActivity implements GeneratedComponentManagerHolder {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public BaseActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final Object c() {
        return generatedComponent();
    }

    @Override
    public final ActivityComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (injected) {
            return;
        }
        injected = true;
        // The component's inject<Screen>(Screen) for the nearest class that has one (Hilt generates a
        // base per screen for this; here the one base finds the screen's method by its name).
        Object component = generatedComponent();
        for (Class<?> type = getClass(); type != BaseActivity.class; type = type.getSuperclass()) {
            try {
                Method method = component.getClass().getMethod("inject" + type.getSimpleName(), type);
                method.invoke(component, this);
                return;
            } catch (NoSuchMethodException e) {
                // not this class: try its base
            } catch (IllegalAccessException | InvocationTargetException e) {
                throw new IllegalStateException("Injecting " + type.getSimpleName() + " failed", e);
            }
        }
    }

    public void injectMembers() {
        inject();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
