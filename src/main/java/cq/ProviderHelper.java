package cq;

import dagger.Module;

/**
 * The app's Dagger module. Every binding is built by the generated components in app/di, so it
 * declares nothing itself.
 */
@Module
public final class ProviderHelper {
}
