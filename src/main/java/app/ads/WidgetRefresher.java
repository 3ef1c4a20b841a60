/*
 * Refreshes the app's widgets by delegating to the widget manager passed to the constructor.
 */
package app.ads;

import ip.UpdateBadge;
import kotlin.jvm.internal.Intrinsics;
import wo.WidgetManager;
import bs.WidgetManagerImpl;

public final class WidgetRefresher implements UpdateBadge {

    private final WidgetManager widgetManager;

    public WidgetRefresher(WidgetManager widgetManager) {
        Intrinsics.checkNotNullParameter(widgetManager, "widgetManager");
        this.widgetManager = widgetManager;
    }

    /**
     * At runtime the manager must be a WidgetManagerImpl, because any other implementation fails
     * the cast with a ClassCastException.
     */
    public final void refresh() {
        ((WidgetManagerImpl) this.widgetManager).refreshWidgets();
    }
}
