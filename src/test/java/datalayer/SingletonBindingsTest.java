package datalayer;

import static org.junit.Assert.assertNotNull;

import android.app.Application;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;

import app.di.ProviderSwitch;
import app.di.SingletonComponentImpl;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import stubs.providers.SystemProviders;

/** The application's singleton component, as MessagesApplication builds it, can make every binding. */
@RunWith(RobolectricTestRunner.class)
public class SingletonBindingsTest {
    @Test
    public void everyBindingOfTheSingletonComponentBuilds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
        SingletonComponentImpl component = (SingletonComponentImpl) ((GeneratedComponentManagerHolder) app).generatedComponent();

        for (int id = 0; id <= 40; id++) {
            assertNotNull("binding " + id, new ProviderSwitch(component, id).get());
        }
        for (Method method : SingletonComponentImpl.class.getDeclaredMethods()) {
            if (Modifier.isPublic(method.getModifiers()) && !Modifier.isStatic(method.getModifiers())
                    && method.getParameterCount() == 0 && method.getName().startsWith("create")) {
                assertNotNull(method.getName(), method.invoke(component));
            }
        }
    }
}
