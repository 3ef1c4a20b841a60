/*
 * Implements one javax.inject Provider whose get() builds one of forty-one dependencies for the
 * singleton component, chosen by the integer id fixed at construction. Each case takes one of
 * three approaches. Some hand construction to a static factory method on SingletonComponentImpl.
 * Some construct the object directly. Others first pull their own inputs through the component's
 * provider accessors, so one request can set off get() on several further providers.
 * Database-backed objects take the SmsDao from the component's DAO provider, and case 3 gets that
 * DAO from the component's database provider.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import blocking.ArchiveDao;
import aq.FontProvider;
import aq.FontRepository;
import app.repository.ConversationRepository;
import bs.WidgetManagerImpl;
import javax.inject.Provider;
import messages.MessagesRepository;
import dq.NotificationImpl;
import repository.DraftDao;
import sms.service.SmsService;
import sms.dao.SmsRepositoryFacade;
import app.sync.ContactRepository;
import app.device.DateFormatter;
import jr.WidgetUpdater;
import app.ads.ContactDataSource;
import app.ads.ContactProvider;
import app.ads.ConversationActions;
import app.ads.ConversationProvider;
import app.ads.MessageActions;
import app.ads.MessageStateActions;
import app.ads.WidgetRefresher;
import lp.ThreadRepository;
import mp.NotificationRepository;
import no.NetworkChecker;
import no.PermissionManager;
import prefs.AppPreference;
import contacts.ContactQuery;
import qo.PreferenceRepository;
import ro.PreferenceStore;
import sms.app.messages.app.message.box.message.data_module.database.SmsDatabase;
import sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel;
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel;
import app.core.SubscriptionInfoLoader;
import app.paywall2.ArchiveFilter;
import app.paywall2.BlockFilter;
import app.paywall2.ActiveConversationManagerImpl;
import app.paywall2.PinnedFilter;
import app.paywall2.ReadStatusFilter;
import app.paywall2.SearchFilter;
import app.paywall2.SortFilter;
import uo.SmsDao;
import app.database.SmsMigrationOne;
import app.database.SmsMigrationTwo;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import xr.MessageDeleter;
import app.backup.ContactsRepository;
import zr.ShortcutManager;

/**
 * Holds only the two final fields and caches no result, so every get() call runs its case again
 * and builds or fetches a fresh answer.
 */
public final class ProviderSwitch implements Provider {
  /**
   * The owning component; the cases read its application-context module, its provider accessors
   * and its factory methods through this reference.
   */
  private final SingletonComponentImpl singletonCImpl;

  /**
   * Selects the case in get(). Valid values are 0 to 40. Any other id is not rejected by the
   * constructor and only fails when get() is called, through the default branch.
   */
  private final int id;

  /**
   * Stores both arguments as given, without checking the id range or the component.
   */
  public ProviderSwitch(SingletonComponentImpl singletonCImpl, int id) {
    this.singletonCImpl = singletonCImpl;
    this.id = id;
  }

  /**
   * Returns Object, so each caller casts the result to the type its id produces, as the cases here
   * do with provider results. A provider built with the wrong id shows up as a ClassCastException
   * at the caller, not here.
   */
  @Override
  public final Object get() {
    switch (id) {
      case 0: // app.ads.ConversationActions
      {
        // Construction is left entirely to the component's factory method and the result is
        // returned unchanged. Cases 6 to 8, 10 to 15, 17 to 20, 23, 25, 26, 31 and 33 follow the
        // same pattern.
        ConversationActions conversationActions = SingletonComponentImpl.createConversationActions(singletonCImpl);
        return conversationActions;
      }

      case 1: // android.content.Context
      {
        // Reads the Context straight from the application-context module instead of the Context
        // provider. Because of that it enforces non-null itself with the NullPointerException
        // below, as cases 4, 21 and 35 also do.
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl));
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return context;
      }

      case 2: // bp.ConversationRepository
      {
        // The DAO is fetched from the component's DAO provider rather than opened here. Cases 5,
        // 22, 24, 39 and 40 wrap their objects around a DAO obtained the same way.
        SmsDao smsDao = (SmsDao) SingletonComponentImpl.getSmsDaoProvider(singletonCImpl).get();
        return new ConversationRepository(smsDao);
      }

      case 3: // uo.SmsDao
      {
        SmsDatabase database = (SmsDatabase) SingletonComponentImpl.getSmsDatabaseProvider(singletonCImpl).get();
        // messageDao() is called on the database returned by the database provider. A null DAO is
        // rejected with a NullPointerException instead of being handed to the repositories that
        // depend on it.
        SmsDao smsDao = database.messageDao();
        if (smsDao == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return smsDao;
      }

      case 4: // sms.app.messages.app.message.box.message.data_module.database.SmsDatabase
      {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl));
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Room opens, or creates, the database file named MessageAppDb for this context. Each call
        // of this case makes a new builder and a new database object.
        RoomDatabase.Builder<SmsDatabase> builder = Room.databaseBuilder(context, SmsDatabase.class, "MessageAppDb");
        // If the stored schema version has no migration path to the current one, Room drops and
        // recreates the tables, losing their rows, instead of failing. Both options must be set
        // before build(), which reads the builder's configuration.
        builder.fallbackToDestructiveMigration();
        // Registered migrations take precedence over the destructive fallback for the version
        // steps they cover.
        builder.addMigrations(SmsMigrationOne.INSTANCE, SmsMigrationTwo.INSTANCE);
        return (SmsDatabase) builder.build();
      }

      case 5: // dp.MessagesRepository
      {
        SmsDao smsDao = (SmsDao) SingletonComponentImpl.getSmsDaoProvider(singletonCImpl).get();
        Context context = (Context) SingletonComponentImpl.getContextProvider(singletonCImpl).get();
        return new MessagesRepository(context, smsDao);
      }

      case 6: // dq.NotificationImpl
      {
        NotificationImpl notification = SingletonComponentImpl.createRetryHelper(singletonCImpl);
        return notification;
      }

      case 7: // no.NetworkChecker
      {
        NetworkChecker networkChecker = SingletonComponentImpl.createBlockingHelper(singletonCImpl);
        return networkChecker;
      }

      case 8: // app.sync.ContactRepository
      {
        ContactRepository contactRepository = SingletonComponentImpl.createConversationRepository(singletonCImpl);
        return contactRepository;
      }

      case 9: // android.content.ContentResolver
      {
        // Uses the Context provider, so no explicit null check is made here. A null Context would
        // throw a NullPointerException at getContentResolver().
        Context context = (Context) SingletonComponentImpl.getContextProvider(singletonCImpl).get();
        ContentResolver contentResolver = context.getContentResolver();
        return contentResolver;
      }

      case 10: // app.paywall2.SearchFilter
      {
        SearchFilter searchFilter = SingletonComponentImpl.createSmsSettingsHelper(singletonCImpl);
        return searchFilter;
      }

      case 11: // app.paywall2.BlockFilter
      {
        BlockFilter blockFilter = SingletonComponentImpl.createMessageSettingsHelper(singletonCImpl);
        return blockFilter;
      }

      case 12: // app.paywall2.SortFilter
      {
        SortFilter sortFilter = SingletonComponentImpl.createContactPermissionHelper(singletonCImpl);
        return sortFilter;
      }

      case 13: // app.paywall2.ArchiveFilter
      {
        ArchiveFilter archiveFilter = SingletonComponentImpl.createSmsPermissionChecker(singletonCImpl);
        return archiveFilter;
      }

      case 14: // app.paywall2.PinnedFilter
      {
        PinnedFilter pinnedFilter = SingletonComponentImpl.createStoragePermissionHelper(singletonCImpl);
        return pinnedFilter;
      }

      case 15: // app.paywall2.ReadStatusFilter
      {
        ReadStatusFilter readStatusFilter = SingletonComponentImpl.createSmsPermissionHelper(singletonCImpl);
        return readStatusFilter;
      }

      case 16: // app.paywall2.FilterFactory
      {
        // Built with its no-argument constructor, so it needs nothing from the component, and each
        // get() yields a new instance.
        ActiveConversationManagerImpl filterFactory = new ActiveConversationManagerImpl();
        return filterFactory;
      }

      case 17: // app.ads.WidgetRefresher
      {
        WidgetRefresher widgetRefresher = SingletonComponentImpl.createWidgetDataSource(singletonCImpl);
        return widgetRefresher;
      }

      case 18: // bs.WidgetManagerImpl
      {
        WidgetManagerImpl widgetManager = SingletonComponentImpl.createRxPreferencesHelper(singletonCImpl);
        return widgetManager;
      }

      case 19: // app.ads.ContactDataSource
      {
        ContactDataSource contactDataSource = SingletonComponentImpl.createMarkFailedHandler(singletonCImpl);
        return contactDataSource;
      }

      case 20: // app.ads.MessageStateActions
      {
        MessageStateActions messageStateActions = SingletonComponentImpl.createMarkSmsAction(singletonCImpl);
        return messageStateActions;
      }

      case 21: // app.core.SubscriptionInfoLoader
      {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl));
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Combines both Context sources: the module for the Context, with the usual null check,
        // and a provider for the PermissionManager.
        PermissionManager permissionManager = (PermissionManager) SingletonComponentImpl.getPermissionsManagerProvider(singletonCImpl).get();
        return new SubscriptionInfoLoader(context, permissionManager);
      }

      case 22: // ep.DraftDao
      {
        SmsDao smsDao = (SmsDao) SingletonComponentImpl.getSmsDaoProvider(singletonCImpl).get();
        return new DraftDao(smsDao);
      }

      case 23: // app.ads.MessageActions
      {
        MessageActions messageActions = SingletonComponentImpl.createRetrySendingHandler(singletonCImpl);
        return messageActions;
      }

      case 24: // ap.ArchiveDao
      {
        SmsDao smsDao = (SmsDao) SingletonComponentImpl.getSmsDaoProvider(singletonCImpl).get();
        return new ArchiveDao(smsDao);
      }

      case 25: // app.ads.ContactProvider
      {
        ContactProvider contactProvider = SingletonComponentImpl.createMarkSentHandler(singletonCImpl);
        return contactProvider;
      }

      case 26: // app.ads.ConversationProvider
      {
        ConversationProvider conversationProvider = SingletonComponentImpl.createMarkDeliveredHandler(singletonCImpl);
        return conversationProvider;
      }

      case 27: // qo.PreferenceRepository
      // Single-expression case: the PreferenceStore comes from the component's preferences
      // provider and is wrapped without a null check.
      return new PreferenceRepository((PreferenceStore) SingletonComponentImpl.getRxPreferencesProvider(singletonCImpl).get());

      case 28: // ro.PreferenceStore
      {
        // Wraps the SharedPreferences object that the component's SharedPreferences provider
        // returns.
        SharedPreferences preferences = (SharedPreferences) SingletonComponentImpl.getSharedPreferencesProvider(singletonCImpl).get();
        return new PreferenceStore(preferences);
      }

      case 29: // android.content.SharedPreferences
      {
        Context context = (Context) SingletonComponentImpl.getContextProvider(singletonCImpl).get();
        // getDefaultSharedPreferences returns the default preferences file of the context's
        // package, so every holder reads and writes the same store.
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        return defaultSharedPreferences;
      }

      case 30: // sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel
      {
        // The ContactQuery is built by a factory method rather than fetched from a provider, then
        // passed as the view model's only argument.
        ContactQuery contactQuery = SingletonComponentImpl.createSmsLocalRepository(singletonCImpl);
        return new ContactViewModel(contactQuery);
      }

      case 31: // app.backup.BackupService
      {
        ContactsRepository backupService = SingletonComponentImpl.createMessageSyncer(singletonCImpl);
        return backupService;
      }

      case 32: // sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel
      {
        // Two repositories come from component providers, while the ThreadRepository is built by a
        // factory method. They are passed in constructor order: conversations, messages, threads.
        ConversationRepository conversationRepository = (ConversationRepository) SingletonComponentImpl.getSmsRepositoryProvider(singletonCImpl).get();
        MessagesRepository messagesRepository = (MessagesRepository) SingletonComponentImpl.getMessagesRepositoryProvider(singletonCImpl).get();
        ThreadRepository threadRepository = SingletonComponentImpl.createScheduleMessagesUseCase(singletonCImpl);
        return new HomeViewModel(conversationRepository, messagesRepository, threadRepository);
      }

      case 33: // mp.NotificationRepository
      {
        NotificationRepository notificationRepository = SingletonComponentImpl.createAlarmManagerWrapper(singletonCImpl);
        return notificationRepository;
      }

      case 34: // zr.ShortcutManager
      {
        Context context = (Context) SingletonComponentImpl.getContextProvider(singletonCImpl).get();
        // createContextHelper is called on the component instance, unlike the static helpers used
        // elsewhere; cases 36 and 37 use it too.
        AppPreference appPreference = singletonCImpl.createContextHelper();
        return new ShortcutManager(context, appPreference);
      }

      case 35: // jr.WidgetUpdater
      {
        Context context = ApplicationContextModule_ProvideContextFactory.provideContext(SingletonComponentImpl.getApplicationContextModule(singletonCImpl));
        if (context == null) {
          throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        // Uses the same module-sourced Context and null check as case 1. The DateFormatter comes
        // from the factory method that ServiceMembersInjector also uses for the widget service.
        DateFormatter dateFormatter = SingletonComponentImpl.createWidgetNotifier(singletonCImpl);
        return new WidgetUpdater(context, dateFormatter);
      }

      case 36: // xr.MessageDeleter
      {
        Context context = (Context) SingletonComponentImpl.getContextProvider(singletonCImpl).get();
        ConversationRepository conversationRepository = (ConversationRepository) SingletonComponentImpl.getSmsRepositoryProvider(singletonCImpl).get();
        MessagesRepository messagesRepository = (MessagesRepository) SingletonComponentImpl.getMessagesRepositoryProvider(singletonCImpl).get();
        AppPreference appPreference = singletonCImpl.createContextHelper();
        // Gathers four dependencies and passes them in constructor order: context, conversations,
        // messages, preferences.
        return new MessageDeleter(context, conversationRepository, messagesRepository, appPreference);
      }

      case 37: // aq.FontRepository
      {
        AppPreference appPreference = singletonCImpl.createContextHelper();
        // The FontProvider is fetched through the component's provider instead of being built here
        // from a Context.
        FontProvider fontProvider = (FontProvider) SingletonComponentImpl.getFontProvider(singletonCImpl).get();
        return new FontRepository(appPreference, fontProvider);
      }

      case 38: // aq.FontProvider
      // Single-expression case building a FontProvider from the provider-supplied Context.
      return new FontProvider((Context) SingletonComponentImpl.getContextProvider(singletonCImpl).get());

      case 39: // sms.service.SmsService
      {
        SmsDao smsDao = (SmsDao) SingletonComponentImpl.getSmsDaoProvider(singletonCImpl).get();
        return new SmsService(smsDao);
      }

      case 40: // sms.dao.SmsRepositoryFacade
      {
        SmsDao smsDao = (SmsDao) SingletonComponentImpl.getSmsDaoProvider(singletonCImpl).get();
        return new SmsRepositoryFacade(smsDao);
      }

      // Reached only for ids outside 0 to 40. The id becomes the AssertionError's message, which
      // identifies the misconfigured provider.
      default: throw new AssertionError(id);
    }
  }
}
