package app.threading;

import java.util.concurrent.ThreadFactory;

/**
 * NamedDaemonThreadFactory
 * Provides new thread objects with the given name and daemon flag
 */
public final class NamedDaemonThreadFactory implements ThreadFactory {

    public final String name;
    public final boolean daemon;

    public NamedDaemonThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        String name = this.name;
        // Every thread from this factory gets the same name; names are not numbered.
        Thread thread = new Thread(runnable, name);
        // Set before the thread starts; daemon threads do not keep the JVM alive.
        thread.setDaemon(daemon);
        return thread;
    }

}
