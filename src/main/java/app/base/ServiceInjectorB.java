package app.base;

import sms.app.messages.app.message.box.message.me.presenter.backup.service.RestoreBackupService;

/** Injects RestoreBackupService's fields from the service component. */
public interface ServiceInjectorB {
    void injectRestoreBackupService(RestoreBackupService restoreBackupService);
}
