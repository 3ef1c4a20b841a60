/*
 * Wires the application-wide object graph. The constructor fills 41 raw provider fields, and each
 * inject method copies provider results, or helpers built on the spot, into the public fields of
 * one broadcast receiver. Provider results are cast to the type each field needs, so a binding of
 * the wrong type fails with a ClassCastException when that receiver is injected. The create
 * methods build new objects on every call and call one another; for example,
 * createScheduleMessagesHelper uses createMessageSender, which uses createNetworkHelper and
 * createContextHelper. Static get and create methods that take a component expose its private
 * providers and builders to outside code, and the two builder methods give this same component to
 * child component builders.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;

import app.ads.WidgetRefresher;
import app.ads.ContactDataSource;
import app.ads.ContactProvider;
import app.ads.ConversationActions;
import app.ads.ConversationProvider;
import app.ads.MessageActions;
import app.ads.MessageCleaner;
import app.ads.MessageStateActions;

import app.actions.MessageRetriever;
import app.actions.MessageSender;
import app.actions.ScheduleMessagesHelper;

import app.core.SubscriptionInfoLoader;

import app.device.DateFormatter;

import app.paywall2.ArchiveFilter;
import app.paywall2.BlockFilter;
import app.paywall2.IncomingSmsHandler;
import app.paywall2.MmsReceivedHandler;
import app.paywall2.PinnedFilter;
import app.paywall2.ReadStatusFilter;
import app.paywall2.SearchFilter;
import app.paywall2.SortFilter;

import app.sync.ContactRepository;
import app.sync.SyncRepository;

import blocking.ArchiveDao;
import app.repository.ConversationRepository;
import bs.WidgetInjector;
import bs.WidgetManagerImpl;
import cq.ProviderHelper;
import messages.MessagesRepository;
import dq.NotificationImpl;
import repository.DraftDao;
import ip.UpdateBadge;
import lp.ThreadRepository;
import m.RealmNativeHelper;
import mp.AlarmManagerWrapper;
import mp.NotificationRepository;
import no.NetworkChecker;
import no.PermissionManager;
import np.PhoneNumberUtils2;
import prefs.AppPreference;
import contacts.ContactQuery;
import uo.SmsDao;
import wo.ActiveConversationManager;
import wo.CursorToContact;
import wo.CursorToConversation;
import wo.CursorToMessage;
import wo.CursorToPart;
import wo.CursorToRecipient;
import wo.CursorToSingleMessage;
import wo.WidgetManager;
import xo.BackupStorage;

import yo.ActionCallReceiverInjector;
import yo.AppEntryPoint;
import yo.AppInjector;
import yo.DeleteMessagesReceiverInjector;
import yo.MarkReadReceiverInjector;
import yo.MmsReceivedReceiverInjector;
import yo.MmsSendReceiverInjector;
import yo.MmsUpdatedReceiverInjector;
import yo.NotifyFailedReceiverInjector;
import yo.QuickReplyCallReceiverInjector;
import yo.RemoteMessagingReceiverInjector;
import yo.SendScheduledMessageReceiverInjector;
import yo.SendSmsReceiverInjector;
import yo.SmsBroadcastReceiverInjector;
import yo.SmsDeliveredReceiverInjector;
import yo.SmsSentReceiverInjector;

import app.backup.ContactsRepository;

import sms.app.messages.app.message.box.message.data_module.receiver.ActionCallReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.DeleteMessagesReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.MarkReadReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.MmsReceivedReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.MmsSendReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.MmsUpdatedReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.NotifyFailedReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.QuickReplyCallReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.RemoteMessagingReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SendScheduledMessageReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SendSmsReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SmsBroadcastReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SmsDeliveredReceiver;
import sms.app.messages.app.message.box.message.data_module.receiver.SmsSentReceiver;

import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import javax.inject.Provider;

/**
 * The class implements the application injector, the entry point and one injector interface per
 * receiver, so every receiver draws its dependencies from this one set of providers.
 */
public final class SingletonComponentImpl implements HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, dagger.hilt.internal.GeneratedComponent,
        AppInjector,
        AppEntryPoint,
        ActionCallReceiverInjector,
        DeleteMessagesReceiverInjector,
        MarkReadReceiverInjector,
        MmsReceivedReceiverInjector,
        MmsSendReceiverInjector,
        MmsUpdatedReceiverInjector,
        NotifyFailedReceiverInjector,
        QuickReplyCallReceiverInjector,
        RemoteMessagingReceiverInjector,
        SendScheduledMessageReceiverInjector,
        SendSmsReceiverInjector,
        SmsBroadcastReceiverInjector,
        SmsDeliveredReceiverInjector,
        SmsSentReceiverInjector,
        AlertDialogWrapper,
        WidgetInjector {
    /**
     * Holds a self reference that is passed to the provider factory calls and to the child
     * component builders, so they all refer back to this same instance.
     */
    private final SingletonComponentImpl singletonCImpl = this;
    /**
     * Stored for getAppModule and read again in createNotificationsSender; it is final and set
     * only in the constructor.
     */
    private final ProviderHelper appModule;
    private final ApplicationContextModule applicationContextModule;

    /**
     * The provider fields are raw Provider types, so every get call below needs a cast. Each field
     * is assigned once, in the constructor, and the shown code never reassigns it.
     */
    private Provider provideContextProvider;
    private Provider provideSmsDatabaseProvider;
    private Provider provideSmsDaoProvider;
    private Provider provideSmsRepositoryProvider;
    private Provider provideMarkReadMessageProvider;
    private Provider provideMessagesRepositoryProvider;
    private Provider providePermissionsManagerProvider;
    private Provider provideNotificationsManagerProvider;
    private Provider provideContentResolverProvider;
    private Provider provideCursorToMessageProvider;
    private Provider provideCursorToSingleMessageProvider;
    private Provider provideCursorToPartProvider;
    private Provider provideCursorToConversationProvider;
    private Provider provideCursorToRecipientProvider;
    private Provider provideCursorToContactProvider;
    private Provider provideSyncRepositoryProvider;
    private Provider provideActiveConversationManagerProvider;
    private Provider provideWidgetManagerProvider;
    private Provider provideUpdateBadgeProvider;
    private Provider provideMarkMessageFailedProvider;
    private Provider provideMarkMessageSentProvider;
    private Provider provideSubscriptionManagerDetailsProvider;
    private Provider provideScheduleMessagesRepositoryProvider;
    private Provider provideRetrySendingMessageProvider;
    private Provider provideBlockingRepositoryProvider;
    private Provider provideMarkMessageDeliveredProvider;
    private Provider provideMarkMessageDeliveryFailedProvider;
    private Provider provideSharedPreferencesProvider;
    private Provider provideRxPreferencesProvider;
    private Provider preferencesProvider;
    private Provider provideContactViewModelProvider;
    private Provider provideBackupRepositoryProvider;
    private Provider provideAlarmManagerProvider;
    private Provider provideHomeViewModelProvider;
    private Provider provideConversationSwipeCallbackProvider;
    private Provider provideMessageDetailsFormatterProvider;
    private Provider provideDeleteOldMessagesProvider;
    private Provider fontProvider;
    private Provider provideTextViewStylerProvider;
    private Provider provideSearchRepositoryProvider;
    private Provider provideStarredMessagesRepositoryProvider;

    /**
     * Each id from 0 through 40 is used exactly once across the 41 fields. The ids do not follow
     * field order: provideSmsDatabaseProvider gets 4 and provideSmsDaoProvider gets 3. The next
     * free id is therefore 41.
     */
    public SingletonComponentImpl(ProviderHelper appModule, ApplicationContextModule applicationContextModule) {
        this.appModule = appModule;
        this.applicationContextModule = applicationContextModule;
        // Each provider is bound to its binding id within this component.
        this.provideContextProvider = RealmNativeHelper.f(singletonCImpl, 1);
        this.provideSmsDatabaseProvider = RealmNativeHelper.f(singletonCImpl, 4);
        this.provideSmsDaoProvider = RealmNativeHelper.f(singletonCImpl, 3);
        this.provideSmsRepositoryProvider = RealmNativeHelper.f(singletonCImpl, 2);
        this.provideMarkReadMessageProvider = RealmNativeHelper.f(singletonCImpl, 0);
        this.provideMessagesRepositoryProvider = RealmNativeHelper.f(singletonCImpl, 5);
        this.providePermissionsManagerProvider = RealmNativeHelper.f(singletonCImpl, 7);
        this.provideNotificationsManagerProvider = RealmNativeHelper.f(singletonCImpl, 6);
        this.provideContentResolverProvider = RealmNativeHelper.f(singletonCImpl, 9);
        this.provideCursorToMessageProvider = RealmNativeHelper.f(singletonCImpl, 10);
        this.provideCursorToSingleMessageProvider = RealmNativeHelper.f(singletonCImpl, 11);
        this.provideCursorToPartProvider = RealmNativeHelper.f(singletonCImpl, 12);
        this.provideCursorToConversationProvider = RealmNativeHelper.f(singletonCImpl, 13);
        this.provideCursorToRecipientProvider = RealmNativeHelper.f(singletonCImpl, 14);
        this.provideCursorToContactProvider = RealmNativeHelper.f(singletonCImpl, 15);
        this.provideSyncRepositoryProvider = RealmNativeHelper.f(singletonCImpl, 8);
        this.provideActiveConversationManagerProvider = RealmNativeHelper.f(singletonCImpl, 16);
        this.provideWidgetManagerProvider = RealmNativeHelper.f(singletonCImpl, 18);
        this.provideUpdateBadgeProvider = RealmNativeHelper.f(singletonCImpl, 17);
        this.provideMarkMessageFailedProvider = RealmNativeHelper.f(singletonCImpl, 19);
        this.provideMarkMessageSentProvider = RealmNativeHelper.f(singletonCImpl, 20);
        this.provideSubscriptionManagerDetailsProvider = RealmNativeHelper.f(singletonCImpl, 21);
        this.provideScheduleMessagesRepositoryProvider = RealmNativeHelper.f(singletonCImpl, 22);
        this.provideRetrySendingMessageProvider = RealmNativeHelper.f(singletonCImpl, 23);
        this.provideBlockingRepositoryProvider = RealmNativeHelper.f(singletonCImpl, 24);
        this.provideMarkMessageDeliveredProvider = RealmNativeHelper.f(singletonCImpl, 25);
        this.provideMarkMessageDeliveryFailedProvider = RealmNativeHelper.f(singletonCImpl, 26);
        this.provideSharedPreferencesProvider = RealmNativeHelper.f(singletonCImpl, 29);
        this.provideRxPreferencesProvider = RealmNativeHelper.f(singletonCImpl, 28);
        this.preferencesProvider = RealmNativeHelper.f(singletonCImpl, 27);
        this.provideContactViewModelProvider = RealmNativeHelper.f(singletonCImpl, 30);
        this.provideBackupRepositoryProvider = RealmNativeHelper.f(singletonCImpl, 31);
        this.provideAlarmManagerProvider = RealmNativeHelper.f(singletonCImpl, 33);
        this.provideHomeViewModelProvider = RealmNativeHelper.f(singletonCImpl, 32);
        this.provideConversationSwipeCallbackProvider = RealmNativeHelper.f(singletonCImpl, 34);
        this.provideMessageDetailsFormatterProvider = RealmNativeHelper.f(singletonCImpl, 35);
        this.provideDeleteOldMessagesProvider = RealmNativeHelper.f(singletonCImpl, 36);
        this.fontProvider = RealmNativeHelper.f(singletonCImpl, 38);
        this.provideTextViewStylerProvider = RealmNativeHelper.f(singletonCImpl, 37);
        this.provideSearchRepositoryProvider = RealmNativeHelper.f(singletonCImpl, 39);
        this.provideStarredMessagesRepositoryProvider = RealmNativeHelper.f(singletonCImpl, 40);
    }

    @Override
    public void injectSmsSentReceiver(SmsSentReceiver smsSentReceiver) {
        // The same failed-marker provider also fills MessageSender.markFailed, so a receiver and
        // every sender built here draw from one provider.
        smsSentReceiver.markFailed = (ContactDataSource) this.provideMarkMessageFailedProvider.get();
        smsSentReceiver.markSent = (MessageStateActions) this.provideMarkMessageSentProvider.get();
        smsSentReceiver.subscriptionManagerCompat = (SubscriptionInfoLoader) this.provideSubscriptionManagerDetailsProvider.get();
    }

    @Override
    public void injectMmsSendReceiver(MmsSendReceiver mmsSendReceiver) {
        // The receiver gets its own new AppPreference and its own new MessageRetriever. The
        // retriever in turn creates a new PhoneNumberUtils2, so each injection makes three fresh
        // helpers besides the provider results.
        mmsSendReceiver.appPreference = this.createContextHelper();
        mmsSendReceiver.mmsRepository = this.createMessageRetriever();
        mmsSendReceiver.markFailed = (ContactDataSource) this.provideMarkMessageFailedProvider.get();
        mmsSendReceiver.markSent = (MessageStateActions) this.provideMarkMessageSentProvider.get();
        mmsSendReceiver.subscriptionManagerCompat = (SubscriptionInfoLoader) this.provideSubscriptionManagerDetailsProvider.get();
    }

    @Override
    public void injectMmsUpdatedReceiver(MmsUpdatedReceiver mmsUpdatedReceiver) {
        // Gets the same two fresh helpers as MmsSendReceiver, but without the sent and failed
        // markers or the subscription loader.
        mmsUpdatedReceiver.mmsRepository = this.createMessageRetriever();
        mmsUpdatedReceiver.appPreference = this.createContextHelper();
    }

    @Override
    public void injectSendScheduledMessageReceiver(SendScheduledMessageReceiver sendScheduledMessageReceiver) {
        // A single call builds four new objects: the ScheduleMessagesHelper, its MessageSender,
        // and that sender's PhoneNumberUtils2 and AppPreference.
        sendScheduledMessageReceiver.sendScheduledMessage = this.createScheduleMessagesHelper();
    }

    @Override
    public void injectSmsDeliveredReceiver(SmsDeliveredReceiver smsDeliveredReceiver) {
        // The delivered and delivery-failed markers come from two separate providers, ids 25 and
        // 26. They are cast to two different types, so swapping the ids would fail at these casts.
        smsDeliveredReceiver.markDelivered = (ContactProvider) this.provideMarkMessageDeliveredProvider.get();
        smsDeliveredReceiver.markDeliveryFailed = (ConversationProvider) this.provideMarkMessageDeliveryFailedProvider.get();
    }

    @Override
    public void injectSendSmsReceiver(SendSmsReceiver sendSmsReceiver) {
        // The retry action comes from provider id 23. createRetrySendingHandler builds the same
        // MessageActions type, with a fresh MessageSender set after construction.
        sendSmsReceiver.retrySending = (MessageActions) this.provideRetrySendingMessageProvider.get();
    }

    @Override
    public void injectDeleteMessagesReceiver(DeleteMessagesReceiver deleteMessagesReceiver) {
        // messageRepository receives a newly built MessageCleaner. That cleaner is also given a
        // result of the notifications provider, the same provider that fills notificationManager
        // on the next line.
        deleteMessagesReceiver.messageRepository = this.createNotificationsSender();
        deleteMessagesReceiver.notificationManager = (BackupStorage) this.provideNotificationsManagerProvider.get();
    }

    @Override
    public void injectMarkReadReceiver(MarkReadReceiver markReadReceiver) {
        // MarkReadReceiver and ActionCallReceiver both take their actions from provider id 0,
        // which is cast to ConversationActions here.
        markReadReceiver.actions = (ConversationActions) this.provideMarkReadMessageProvider.get();
        markReadReceiver.notificationManager = (BackupStorage) this.provideNotificationsManagerProvider.get();
    }

    @Override
    public void injectActionCallReceiver(ActionCallReceiver actionCallReceiver) {
        actionCallReceiver.actions = (ConversationActions) this.provideMarkReadMessageProvider.get();
    }

    @Override
    public void injectQuickReplyCallReceiver(QuickReplyCallReceiver quickReplyCallReceiver) {
        // The conversation repository comes from provider id 2. The fresh MessageSender is also
        // handed a result of that same provider in its constructor.
        quickReplyCallReceiver.conversationRepo = (ConversationRepository) this.provideSmsRepositoryProvider.get();
        quickReplyCallReceiver.sendMessage = this.createMessageSender();
    }

    @Override
    public void injectNotifyFailedReceiver(NotifyFailedReceiver notifyFailedReceiver) {
        // The notifications provider result is this receiver's only dependency.
        notifyFailedReceiver.notificationManager = (BackupStorage) this.provideNotificationsManagerProvider.get();
    }

    @Override
    public void injectSmsBroadcastReceiver(SmsBroadcastReceiver smsBroadcastReceiver) {
        // The IncomingSmsHandler is built inline with nine arguments. Seven of them come from
        // providers, and one is a new PhoneNumberUtils2 made for this handler alone, so every
        // injection creates a new handler.
        smsBroadcastReceiver.incomingSmsHandler = new IncomingSmsHandler((Context) this.provideContextProvider.get(), (ConversationRepository) this.provideSmsRepositoryProvider.get(),
                (ArchiveDao) this.provideBlockingRepositoryProvider.get(), (ActiveConversationManager) this.provideActiveConversationManagerProvider.get(),
                (CursorToConversation) this.provideCursorToConversationProvider.get(), (CursorToRecipient) this.provideCursorToRecipientProvider.get(),
                (BackupStorage) this.provideNotificationsManagerProvider.get(), this.createNetworkHelper(),
                (UpdateBadge) this.provideUpdateBadgeProvider.get());
    }

    @Override
    public void injectMmsReceivedReceiver(MmsReceivedReceiver mmsReceivedReceiver) {
        // The MmsReceivedHandler is built inline around a fresh MessageRetriever. The context
        // provider is read twice, once for the handler and once for appContext on the next
        // statement but one.
        mmsReceivedReceiver.messageRepository = new MmsReceivedHandler((Context) this.provideContextProvider.get(), (SyncRepository) this.provideSyncRepositoryProvider.get(),
                this.createMessageRetriever(), (BackupStorage) this.provideNotificationsManagerProvider.get(),
                (UpdateBadge) this.provideUpdateBadgeProvider.get());
        mmsReceivedReceiver.appContext = (Context) this.provideContextProvider.get();
    }

    @Override
    public void injectRemoteMessagingReceiver(RemoteMessagingReceiver remoteMessagingReceiver) {
        // The conversation repository, the mark-read actions, the subscription loader and the
        // notifications manager all come from providers. Only sendMessage is newly built, and it
        // also uses the repository provider.
        remoteMessagingReceiver.conversationRepository = (ConversationRepository) this.provideSmsRepositoryProvider.get();
        remoteMessagingReceiver.sendMessage = this.createMessageSender();
        remoteMessagingReceiver.markRead = (ConversationActions) this.provideMarkReadMessageProvider.get();
        this.createNotificationsSender();
        remoteMessagingReceiver.subscriptionManager = (SubscriptionInfoLoader) this.provideSubscriptionManagerDetailsProvider.get();
        remoteMessagingReceiver.notificationManager = (BackupStorage) this.provideNotificationsManagerProvider.get();
    }
    /**
     * Wraps the context in a new PhoneNumberUtils2 on every call. It is used by
     * createMessageSender, createMessageRetriever, IncomingSmsHandler, NotificationImpl and
     * ContactRepository, so none of them share an instance.
     */
    public PhoneNumberUtils2 createNetworkHelper() {
        return new PhoneNumberUtils2((Context) this.provideContextProvider.get());
    }

    /**
     * Builds the MessageCleaner from four provider results. It then calls getClass on appModule,
     * which throws NullPointerException if the component was built with a null module, after the
     * cleaner has already been constructed.
     */
    public MessageCleaner createNotificationsSender() {
        ProviderHelper providerHelper = this.appModule;
        MessageCleaner notificationSender = new MessageCleaner((Context) this.provideContextProvider.get(), (ConversationRepository) this.provideSmsRepositoryProvider.get(),
                (MessagesRepository) this.provideMessagesRepositoryProvider.get(), (BackupStorage) this.provideNotificationsManagerProvider.get());
        providerHelper.getClass();
        return notificationSender;
    }

    /**
     * The ScheduleMessagesHelper gets its own MessageSender, so the helpers made by this method
     * and by createScheduleMessagesUseCase never share a sender.
     */
    public ScheduleMessagesHelper createScheduleMessagesHelper() {
        return new ScheduleMessagesHelper((Context) this.provideContextProvider.get(), (DraftDao) this.provideScheduleMessagesRepositoryProvider.get(), this.createMessageSender());
    }

    /**
     * Six dependencies go through the constructor. appPreference, markFailed and
     * subscriptionManager are assigned only afterwards, so they are still unset while the
     * MessageSender constructor runs.
     */
    public MessageSender createMessageSender() {
        MessageSender messageSender = new MessageSender((Context) this.provideContextProvider.get(), (ConversationRepository) this.provideSmsRepositoryProvider.get(), (CursorToConversation) this.provideCursorToConversationProvider.get(),
                (CursorToRecipient) this.provideCursorToRecipientProvider.get(), this.createNetworkHelper(), (PermissionManager) this.providePermissionsManagerProvider.get());
        messageSender.appPreference = this.createContextHelper();
        messageSender.markFailed = (ContactDataSource) this.provideMarkMessageFailedProvider.get();
        messageSender.subscriptionManager = (SubscriptionInfoLoader) this.provideSubscriptionManagerDetailsProvider.get();
        return messageSender;
    }

    /**
     * Takes eight arguments: six provider results, plus a new PhoneNumberUtils2 that is made per
     * retriever.
     */
    public MessageRetriever createMessageRetriever() {
        return new MessageRetriever((Context) this.provideContextProvider.get(), (ConversationRepository) this.provideSmsRepositoryProvider.get(), (SyncRepository) this.provideSyncRepositoryProvider.get(),
                (CursorToConversation) this.provideCursorToConversationProvider.get(), (CursorToRecipient) this.provideCursorToRecipientProvider.get(), this.createNetworkHelper(),
                (ActiveConversationManager) this.provideActiveConversationManagerProvider.get(), (UpdateBadge) this.provideUpdateBadgeProvider.get());

    }

    /**
     * The retained-component builder receives this component, so activity-level components can
     * reach the singleton providers.
     */
    @Override
    public ActivityRetainedBuilderFactory retainedComponentBuilder() {
        return new ActivityRetainedBuilderFactory(singletonCImpl);
    }

    /**
     * The service builder likewise receives this component as its parent.
     */
    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        return new ServiceComponentBuilder(singletonCImpl);
    }

    /**
     * Returns a new AppPreference around the context on every call. Receivers, MessageSender, the
     * filters, DateFormatter, NotificationImpl, the repositories and the view injectors each get a
     * separate instance.
     */
    public AppPreference createContextHelper() {
        return new AppPreference((Context) this.provideContextProvider.get());
    }

    /**
     * These static accessors let code outside an instance read its private modules and providers.
     * The provider getters return the Provider itself, so callers decide when to call get.
     */
    public static ProviderHelper getAppModule(SingletonComponentImpl SingletonComponentImpl) {
        return SingletonComponentImpl.appModule;
    }

    public static ApplicationContextModule getApplicationContextModule(SingletonComponentImpl SingletonComponentImpl) {
        return SingletonComponentImpl.applicationContextModule;
    }

    public static Provider<aq.FontProvider> getFontProvider(SingletonComponentImpl component) {
        return component.fontProvider;
    }

    public static Provider<qo.PreferenceRepository> getPreferencesProvider(SingletonComponentImpl component) {
        return component.preferencesProvider;
    }

    public static Provider<ActiveConversationManager> getActiveConversationManagerProvider(SingletonComponentImpl component) {
        return component.provideActiveConversationManagerProvider;
    }

    public static Provider<ContactsRepository> getBackupRepositoryProvider(SingletonComponentImpl component) {
        return component.provideBackupRepositoryProvider;
    }

    public static Provider<ArchiveDao> getBlockingRepositoryProvider(SingletonComponentImpl component) {
        return component.provideBlockingRepositoryProvider;
    }

    public static Provider<sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel> getContactViewModelProvider(SingletonComponentImpl component) {
        return component.provideContactViewModelProvider;
    }

    public static Provider<Context> getContextProvider(SingletonComponentImpl component) {
        return component.provideContextProvider;
    }

    public static Provider<zr.ShortcutManager> getConversationSwipeCallbackProvider(SingletonComponentImpl component) {
        return component.provideConversationSwipeCallbackProvider;
    }

    public static Provider<xr.MessageDeleter> getDeleteOldMessagesProvider(SingletonComponentImpl component) {
        return component.provideDeleteOldMessagesProvider;
    }

    public static Provider<sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel> getHomeViewModelProvider(SingletonComponentImpl component) {
        return component.provideHomeViewModelProvider;
    }

    /**
     * This and getConversationActionsProvider both return provideMarkReadMessageProvider.
     */
    public static Provider<ConversationActions> getMarkReadMessageProvider(SingletonComponentImpl component) {
        return component.provideMarkReadMessageProvider;
    }

    /**
     * This and getWidgetUpdaterProvider return the same field,
     * provideMessageDetailsFormatterProvider, under two names.
     */
    public static Provider<jr.WidgetUpdater> getMessageDetailsFormatterProvider(SingletonComponentImpl component) {
        return component.provideMessageDetailsFormatterProvider;
    }

    public static Provider<MessagesRepository> getMessagesRepositoryProvider(SingletonComponentImpl component) {
        return component.provideMessagesRepositoryProvider;
    }

    public static Provider<BackupStorage> getNotificationsManagerProvider(SingletonComponentImpl component) {
        return component.provideNotificationsManagerProvider;
    }

    public static Provider<PermissionManager> getPermissionsManagerProvider(SingletonComponentImpl component) {
        return component.providePermissionsManagerProvider;
    }

    public static Provider<MessageActions> getRetrySendingMessageProvider(SingletonComponentImpl component) {
        return component.provideRetrySendingMessageProvider;
    }

    public static Provider<ro.PreferenceStore> getRxPreferencesProvider(SingletonComponentImpl component) {
        return component.provideRxPreferencesProvider;
    }

    public static Provider<DraftDao> getScheduleMessagesRepositoryProvider(SingletonComponentImpl component) {
        return component.provideScheduleMessagesRepositoryProvider;
    }

    public static Provider<sms.service.SmsService> getSearchRepositoryProvider(SingletonComponentImpl component) {
        return component.provideSearchRepositoryProvider;
    }

    public static Provider<android.content.SharedPreferences> getSharedPreferencesProvider(SingletonComponentImpl component) {
        return component.provideSharedPreferencesProvider;
    }

    public static Provider<SmsDao> getSmsDaoProvider(SingletonComponentImpl component) {
        return component.provideSmsDaoProvider;
    }

    public static Provider<sms.app.messages.app.message.box.message.data_module.database.SmsDatabase> getSmsDatabaseProvider(SingletonComponentImpl component) {
        return component.provideSmsDatabaseProvider;
    }

    public static Provider<ConversationRepository> getSmsRepositoryProvider(SingletonComponentImpl component) {
        return component.provideSmsRepositoryProvider;
    }

    public static Provider<sms.dao.SmsRepositoryFacade> getStarredMessagesRepositoryProvider(SingletonComponentImpl component) {
        return component.provideStarredMessagesRepositoryProvider;
    }

    public static Provider<SubscriptionInfoLoader> getSubscriptionManagerDetailsProvider(SingletonComponentImpl component) {
        return component.provideSubscriptionManagerDetailsProvider;
    }

    public static Provider<SyncRepository> getSyncRepositoryProvider(SingletonComponentImpl component) {
        return component.provideSyncRepositoryProvider;
    }

    public static Provider<aq.FontRepository> getTextViewStylerProvider(SingletonComponentImpl component) {
        return component.provideTextViewStylerProvider;
    }

    public static Provider<jr.WidgetUpdater> getWidgetUpdaterProvider(SingletonComponentImpl component) {
        return component.provideMessageDetailsFormatterProvider;
    }

    public static Provider<ConversationActions> getConversationActionsProvider(SingletonComponentImpl component) {
        return component.provideMarkReadMessageProvider;
    }

    /**
     * The ThreadRepository gets the draft DAO and the alarm manager wrapper from providers, plus a
     * newly built ScheduleMessagesHelper that has its own sender chain.
     */
    public static ThreadRepository createScheduleMessagesUseCase(SingletonComponentImpl SingletonComponentImpl) {
        return new ThreadRepository((DraftDao) SingletonComponentImpl.provideScheduleMessagesRepositoryProvider.get(), (AlarmManagerWrapper) SingletonComponentImpl.provideAlarmManagerProvider.get(),
                SingletonComponentImpl.createScheduleMessagesHelper());
    }

    /**
     * The NotificationRepository needs only the context.
     */
    public static NotificationRepository createAlarmManagerWrapper(SingletonComponentImpl SingletonComponentImpl) {
        return new NotificationRepository((Context) SingletonComponentImpl.provideContextProvider.get());
    }

    /**
     * Six dependencies go through the ContactsRepository constructor. appPreference is set after
     * construction, so it is unset while that constructor runs.
     */
    public static ContactsRepository createMessageSyncer(SingletonComponentImpl SingletonComponentImpl) {
        ContactsRepository contactsRepository = new ContactsRepository((Context) SingletonComponentImpl.provideContextProvider.get(), (ContentResolver) SingletonComponentImpl.provideContentResolverProvider.get(),
                (ConversationRepository) SingletonComponentImpl.provideSmsRepositoryProvider.get(), (SyncRepository) SingletonComponentImpl.provideSyncRepositoryProvider.get(),
                (MessagesRepository) SingletonComponentImpl.provideMessagesRepositoryProvider.get(), (CursorToSingleMessage) SingletonComponentImpl.provideCursorToSingleMessageProvider.get());
        contactsRepository.appPreference = SingletonComponentImpl.createContextHelper();
        return contactsRepository;
    }

    /**
     * The ContactQuery wraps the SMS DAO from provider id 3.
     */
    public static ContactQuery createSmsLocalRepository(SingletonComponentImpl SingletonComponentImpl) {
        return new ContactQuery((SmsDao) SingletonComponentImpl.provideSmsDaoProvider.get());
    }

    /**
     * The getClass call throws NullPointerException for a null component before any provider is
     * read.
     */
    public static ReadStatusFilter createSmsPermissionHelper(SingletonComponentImpl SingletonComponentImpl) {
        SingletonComponentImpl.getClass();
        return new ReadStatusFilter((Context) SingletonComponentImpl.provideContextProvider.get(), (PermissionManager) SingletonComponentImpl.providePermissionsManagerProvider.get());
    }

    /**
     * ArchiveFilter, ReadStatusFilter, SortFilter and PinnedFilter are all built from a context
     * plus the permissions manager.
     */
    public static ArchiveFilter createSmsPermissionChecker(SingletonComponentImpl SingletonComponentImpl) {
        SingletonComponentImpl.getClass();
        return new ArchiveFilter((Context) SingletonComponentImpl.provideContextProvider.get(), (PermissionManager) SingletonComponentImpl.providePermissionsManagerProvider.get());
    }

    /**
     * SearchFilter and BlockFilter also take a new AppPreference, placed between the context and
     * the permissions manager.
     */
    public static SearchFilter createSmsSettingsHelper(SingletonComponentImpl s) {
        return new SearchFilter((Context) s.provideContextProvider.get(), s.createContextHelper(), (PermissionManager) s.providePermissionsManagerProvider.get());
    }

    public static SortFilter createContactPermissionHelper(SingletonComponentImpl SingletonComponentImpl) {
        SingletonComponentImpl.getClass();
        return new SortFilter((Context) SingletonComponentImpl.provideContextProvider.get(), (PermissionManager) SingletonComponentImpl.providePermissionsManagerProvider.get());
    }

    public static PinnedFilter createStoragePermissionHelper(SingletonComponentImpl SingletonComponentImpl) {
        SingletonComponentImpl.getClass();
        return new PinnedFilter((Context) SingletonComponentImpl.provideContextProvider.get(), (PermissionManager) SingletonComponentImpl.providePermissionsManagerProvider.get());
    }

    public static BlockFilter createMessageSettingsHelper(SingletonComponentImpl s) {
        return new BlockFilter((Context) s.provideContextProvider.get(), s.createContextHelper(), (PermissionManager) s.providePermissionsManagerProvider.get());
    }

    /**
     * The DateFormatter receives the context and its own new AppPreference.
     */
    public static DateFormatter createWidgetNotifier(SingletonComponentImpl s) {
        return new DateFormatter((Context) s.provideContextProvider.get(), s.createContextHelper());
    }

    /**
     * ContactProvider, ConversationProvider and MessageStateActions each take only a context and
     * the messages repository.
     */
    public static ContactProvider createMarkSentHandler(SingletonComponentImpl s) {
        return new ContactProvider((Context) s.provideContextProvider.get(), (MessagesRepository) s.provideMessagesRepositoryProvider.get());
    }

    public static ConversationProvider createMarkDeliveredHandler(SingletonComponentImpl s) {
        return new ConversationProvider((Context) s.provideContextProvider.get(), (MessagesRepository) s.provideMessagesRepositoryProvider.get());
    }

    /**
     * Unlike the other status markers, ContactDataSource also takes the notifications manager.
     */
    public static ContactDataSource createMarkFailedHandler(SingletonComponentImpl s) {
        return new ContactDataSource((Context) s.provideContextProvider.get(), (MessagesRepository) s.provideMessagesRepositoryProvider.get(), (BackupStorage) s.provideNotificationsManagerProvider.get());
    }

    /**
     * The ConversationActions take the conversation repository from provider id 2, not the
     * messages repository.
     */
    public static ConversationActions createConversationActions(SingletonComponentImpl s) {
        return new ConversationActions((Context) s.provideContextProvider.get(), (ConversationRepository) s.provideSmsRepositoryProvider.get());
    }

    public static MessageStateActions createMarkSmsAction(SingletonComponentImpl s) {
        return new MessageStateActions((Context) s.provideContextProvider.get(), (MessagesRepository) s.provideMessagesRepositoryProvider.get());
    }


    /**
     * The NotificationImpl receives a new AppPreference and a new PhoneNumberUtils2 alongside
     * three provider results.
     */
    public static NotificationImpl createRetryHelper(SingletonComponentImpl SingletonComponentImpl) {
        SingletonComponentImpl.getClass();
        return new NotificationImpl((Context) SingletonComponentImpl.provideContextProvider.get(), (ConversationRepository) SingletonComponentImpl.provideSmsRepositoryProvider.get(),
                SingletonComponentImpl.createContextHelper(), SingletonComponentImpl.createNetworkHelper(), (PermissionManager) SingletonComponentImpl.providePermissionsManagerProvider.get());
    }

    /**
     * The NetworkChecker needs only the context.
     */
    public static NetworkChecker createBlockingHelper(SingletonComponentImpl SingletonComponentImpl) {
        return new NetworkChecker((Context) SingletonComponentImpl.provideContextProvider.get());
    }

    /**
     * The sender is assigned after construction, so it is null inside the MessageActions
     * constructor. Each call builds a separate MessageSender chain.
     */
    public static MessageActions createRetrySendingHandler(SingletonComponentImpl SingletonComponentImpl) {
        MessageActions sendingProvider = new MessageActions((Context) SingletonComponentImpl.provideContextProvider.get(), (MessagesRepository) SingletonComponentImpl.provideMessagesRepositoryProvider.get());
        sendingProvider.sender = SingletonComponentImpl.createMessageSender();
        return sendingProvider;
    }

    /**
     * The ContactRepository takes eleven arguments: all six cursor mappers, the content resolver,
     * the conversation repository, the permissions manager, and its own new number helper and
     * preference.
     */
    public static ContactRepository createConversationRepository(SingletonComponentImpl SingletonComponentImpl) {
        return new ContactRepository((ContentResolver) SingletonComponentImpl.provideContentResolverProvider.get(), (ConversationRepository) SingletonComponentImpl.provideSmsRepositoryProvider.get(),
                (CursorToMessage) SingletonComponentImpl.provideCursorToMessageProvider.get(), (CursorToSingleMessage) SingletonComponentImpl.provideCursorToSingleMessageProvider.get(), (CursorToPart) SingletonComponentImpl.provideCursorToPartProvider.get(),
                (CursorToConversation) SingletonComponentImpl.provideCursorToConversationProvider.get(), (CursorToRecipient) SingletonComponentImpl.provideCursorToRecipientProvider.get(),
                (CursorToContact) SingletonComponentImpl.provideCursorToContactProvider.get(), SingletonComponentImpl.createNetworkHelper(),
                SingletonComponentImpl.createContextHelper(), (PermissionManager) SingletonComponentImpl.providePermissionsManagerProvider.get());
    }

    /**
     * The WidgetRefresher wraps the widget manager from provider id 18.
     */
    public static WidgetRefresher createWidgetDataSource(SingletonComponentImpl SingletonComponentImpl) {
        return new WidgetRefresher((WidgetManager) SingletonComponentImpl.provideWidgetManagerProvider.get());
    }

    /**
     * The WidgetManagerImpl is built from the context alone, independent of the widget manager
     * provider.
     */
    public static WidgetManagerImpl createRxPreferencesHelper(SingletonComponentImpl SingletonComponentImpl) {
        return new WidgetManagerImpl((Context) SingletonComponentImpl.provideContextProvider.get());
    }
}
