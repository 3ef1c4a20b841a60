package bs;

import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetService;

/** Injects WidgetService's fields from the service component. */
public interface ServiceInjectorD {
    void injectWidgetService(WidgetService widgetService);
}
