package xr;

import sms.app.messages.app.message.box.message.me.presenter.setting.autodelete.AutoDeleteService;

/** Injects AutoDeleteService's fields from the service component. */
public interface ServiceInjectorC {
    void injectAutoDeleteService(AutoDeleteService autoDeleteService);
}
