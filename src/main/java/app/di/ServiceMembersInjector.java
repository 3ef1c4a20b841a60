/*
 * Fills the fields of three Android services from the singleton component, serving as the
 * service-level component behind the ServiceInjector interfaces. Each inject method writes the
 * service's fields directly, pulling some values from provider accessors and building others
 * through factory methods on SingletonComponentImpl. Nothing is cached here, so every injection
 * calls those providers and factories again, and a service's fields are only set once its inject
 * method has run.
 */
package app.di;

import android.content.Context;

import app.repository.ConversationRepository;
import bs.ServiceInjectorD;
import app.base.ServiceInjectorB;
import provider.ServiceInjectorA;
import no.PermissionManager;
import sms.app.messages.app.message.box.message.me.presenter.backup.service.RestoreBackupService;
import sms.app.messages.app.message.box.message.me.presenter.setting.autodelete.AutoDeleteService;
import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetService;
import xo.BackupStorage;
import xr.MessageDeleter;
import xr.ServiceInjectorC;
import app.backup.ContactsRepository;

public final class ServiceMembersInjector implements dagger.hilt.android.components.ServiceComponent, dagger.hilt.internal.GeneratedComponent, ServiceInjectorA,
        ServiceInjectorB, ServiceInjectorC, ServiceInjectorD {
  private final SingletonComponentImpl singletonCImpl;

  private final ServiceMembersInjector serviceCImpl = this;

  public ServiceMembersInjector(SingletonComponentImpl singletonCImpl) {
    this.singletonCImpl = singletonCImpl;
  }

  @Override
  public void injectAutoDeleteService(AutoDeleteService service) {
    // The MessageDeleter comes from a provider accessor, while AppPreference is produced by the
    // component's createContextHelper.
    service.messageDeleter = (MessageDeleter) SingletonComponentImpl.getDeleteOldMessagesProvider(singletonCImpl).get();
    service.appPreference = singletonCImpl.createContextHelper();
  }

  @Override
  public void injectRestoreBackupService(RestoreBackupService service) {
    service.context = (Context) SingletonComponentImpl.getContextProvider(singletonCImpl).get();
    service.backupManager = (ContactsRepository) SingletonComponentImpl.getBackupRepositoryProvider(singletonCImpl).get();
    service.appPreference = singletonCImpl.createContextHelper();
    // Resolved from its provider but not stored on the service.
    PermissionManager permissionManager = (PermissionManager) SingletonComponentImpl.getPermissionsManagerProvider(singletonCImpl).get();
    // The provider result is cast to BackupStorage, so a provider yielding another type would make
    // injection fail with a ClassCastException on this last assignment.
    service.backupStorage = (BackupStorage) SingletonComponentImpl.getNotificationsManagerProvider(singletonCImpl).get();
  }

  @Override
  public void injectWidgetService(WidgetService service) {
    service.conversationRepository = (ConversationRepository) SingletonComponentImpl.getSmsRepositoryProvider(singletonCImpl).get();
    // The DateFormatter is built by the factory method ProviderSwitch uses for WidgetUpdater, not
    // fetched from a provider.
    service.dateFormatter = SingletonComponentImpl.createWidgetNotifier(singletonCImpl);
    service.appPreference = singletonCImpl.createContextHelper();
  }
}
