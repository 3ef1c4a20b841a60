/*
 * Fills the injected fields of the app's activities, with one inject method per activity type, by
 * pulling objects from the shared singleton component. Some objects come from its Provider getters
 * followed by get(), and others from its create methods, which are called once per field. Every
 * inject method sets appPrefs and rxPref first, then the fields particular to that activity. The
 * class also builds a view-model factory from a fixed set of view-model class names, and it hands
 * out view-component builders that carry both parent components and this one. Instances are made
 * by ActivityComponentBuilder.build.
 */
package app.di;

import com.google.common.collect.ImmutableSet;

import compose.ComposeInjector;

import conversationinfo.ConversationInfoActions;

import schedule.TimePicker;

import app.core.SubscriptionInfoLoader;

import app.device.DateFormatter;

import app.home.HomeMarker;


import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ViewComponentManager;

import members.ActivityMembersInjector;

import backup.BackupUiInjector;

import base.BaseActivityInjector;

import contacts.ContactCallbacks;

import navigation.ActivityNavigator;

import reply.MessageReplyInjector;

import drawer.DrawerInjector;

import swipe.SwipeInjector;

import settings.SettingsInjectorMarker;

import activitystate.ActivityLifecycle;

import shortcuts.ShortcutInjector;

import starred.StarredInjector;

import widget.WidgetInjector;

import dagger.hilt.internal.GeneratedComponent;

import pickers.PhoneNumberPickerAdapter;

import legacy.LegacyPreferences;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.me.presenter.backup.activity.BackupActivity;
import sms.app.messages.app.message.box.message.me.presenter.block.activity.BlockingActivity;
import sms.app.messages.app.message.box.message.me.presenter.contact.activity.ContactActivity;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.activity.ConversationInfoActivity;
import sms.app.messages.app.message.box.message.me.presenter.gallery.activity.MMSMediaActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;
import sms.app.messages.app.message.box.message.me.presenter.schedule.activity.ScheduleActivity;
import sms.app.messages.app.message.box.message.me.presenter.search.activity.SearchActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.SettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.notification.NotificationSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.swipe.SwipeSettingsActivity;
import sms.app.messages.app.message.box.message.me.presenter.splash.SplashActivity;
import sms.app.messages.app.message.box.message.me.presenter.starred.activity.StarredActivity;

/**
 * One instance implements the Hilt activity component together with the app's injector interfaces,
 * so it answers every inject call listed below for the activity that owns it.
 */
public final class ActivityComponentImpl implements dagger.hilt.android.components.ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ActivityMembersInjector, BackupUiInjector, BaseActivityInjector, ContactCallbacks, ConversationInfoActions, ActivityNavigator, HomeMarker, MessageReplyInjector, ComposeInjector, DrawerInjector, SwipeInjector, SettingsInjectorMarker, ActivityLifecycle, ShortcutInjector, StarredInjector, WidgetInjector {
  /**
   * Self-reference that is handed to ViewComponentBuilder, which ties each view-component builder
   * to this activity component.
   */
  private final ActivityComponentImpl activityCImpl = this;
  /**
   * Parent components supplied by ActivityComponentBuilder and never reassigned. Every activity
   * injected through this instance draws from the same singleton and retained components.
   */
  private final SingletonComponentImpl singletonCImpl;
  private final ActivityRetainedComponent activityRetainedCImpl;
  public ActivityComponentImpl(SingletonComponentImpl paramAppSingletonComponent, ActivityRetainedComponent paramActivityRetainedComponent){
    this.singletonCImpl = paramAppSingletonComponent;
    this.activityRetainedCImpl = paramActivityRetainedComponent;
  }

  /**
   * Gives the backup screen the two common preference fields, the permissions manager from the
   * singleton, and a DateFormatter of its own.
   */
  @Override
  public final void injectBackupActivity(BackupActivity paramBackupActivity) {

    // appPrefs is taken from a create method rather than a Provider, so each activity receives
    // whatever that method returns at the moment of injection.
    paramBackupActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramBackupActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramBackupActivity.permissionManager = SingletonComponentImpl.getPermissionsManagerProvider(this.singletonCImpl).get();
    // createDispatcher constructs a new DateFormatter on every call, so this activity never shares
    // its formatter with another activity.
    paramBackupActivity.dateFormatter = this.createDispatcher();

  }

  /**
   * The blocking screen gets the common preferences, a DateFormatter of its own and the
   * subscription-manager object from its singleton provider.
   */
  @Override
  public final void injectBlockingActivity(BlockingActivity paramBlockingActivity) {


    paramBlockingActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramBlockingActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramBlockingActivity.dateFormatter = this.createDispatcher();
    paramBlockingActivity.subscriptionManagerCompat = SingletonComponentImpl.getSubscriptionManagerDetailsProvider(this.singletonCImpl).get();

  }

  /**
   * The compose screen receives twelve fields. Two come from create methods (contactPicker from
   * createNetworkHelper, attachmentPicker from the static createSmsLocalRepository), one is a new
   * DateFormatter from createDispatcher, and the rest come from singleton providers.
   */
  @Override
  public final void injectComposeActivity(ComposeActivity paramComposeActivity) {

    paramComposeActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramComposeActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramComposeActivity.chatBinder = SingletonComponentImpl.getWidgetUpdaterProvider(this.singletonCImpl).get();
    paramComposeActivity.activeConversationManager = SingletonComponentImpl.getActiveConversationManagerProvider(this.singletonCImpl).get();
    paramComposeActivity.dateFormatter = this.createDispatcher();
    paramComposeActivity.subscriptionManagerCompat = SingletonComponentImpl.getSubscriptionManagerDetailsProvider(this.singletonCImpl).get();
    paramComposeActivity.contactPicker = this.singletonCImpl.createNetworkHelper();
    paramComposeActivity.contactPicker2 = SingletonComponentImpl.getSmsRepositoryProvider(this.singletonCImpl).get();
    paramComposeActivity.messageActions = SingletonComponentImpl.getRetrySendingMessageProvider(this.singletonCImpl).get();
    paramComposeActivity.mediaLoader = SingletonComponentImpl.getPermissionsManagerProvider(this.singletonCImpl).get();
    // Unlike the provider lookups around it, this is a static factory on SingletonComponentImpl
    // that takes the component as its argument.
    paramComposeActivity.attachmentPicker = SingletonComponentImpl.createSmsLocalRepository(this.singletonCImpl);
    paramComposeActivity.draftManager = SingletonComponentImpl.getSyncRepositoryProvider(this.singletonCImpl).get();

  }

  /**
   * The contact screen pulls its view model and two repositories from singleton providers and
   * builds its phone-number picker adapter locally.
   */
  @Override
  public final void injectContactActivity(ContactActivity paramContactActivity) {

    paramContactActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramContactActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramContactActivity.contactViewModel = SingletonComponentImpl.getContactViewModelProvider(this.singletonCImpl).get();
    paramContactActivity.contactRepository = SingletonComponentImpl.getSyncRepositoryProvider(this.singletonCImpl).get();
    paramContactActivity.chipAdapter = SingletonComponentImpl.getSmsRepositoryProvider(this.singletonCImpl).get();
    // The adapter is constructed here from the singleton's context and a context helper, so each
    // ContactActivity gets its own PhoneNumberPickerAdapter instance.
    paramContactActivity.phoneNumberPickerAdapter = new PhoneNumberPickerAdapter(SingletonComponentImpl.getContextProvider(this.singletonCImpl).get(), this.singletonCImpl.createContextHelper());
    this.singletonCImpl.createNetworkHelper();

  }

  /**
   * The conversation-info screen gets the common preferences plus dialogFactory from the SMS
   * repository provider.
   */
  @Override
  public final void injectConversationInfoActivity(ConversationInfoActivity paramConversationInfoActivity) {

    paramConversationInfoActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramConversationInfoActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramConversationInfoActivity.dialogFactory = SingletonComponentImpl.getSmsRepositoryProvider(this.singletonCImpl).get();
    this.singletonCImpl.createContextHelper();
    this.singletonCImpl.createNetworkHelper();

  }

  /**
   * The home screen gets ten fields. Most come from singleton providers; dateFormatter comes from
   * createDispatcher, and eventHelper comes from the singleton's createMessageSender.
   */
  @Override
  public final void injectHomeActivity(HomeActivity paramHomeActivity) {

    paramHomeActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramHomeActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramHomeActivity.adHelper = SingletonComponentImpl.getNotificationsManagerProvider(this.singletonCImpl).get();
    paramHomeActivity.drawerHelper = SingletonComponentImpl.getBackupRepositoryProvider(this.singletonCImpl).get();
    paramHomeActivity.dialogHelper = SingletonComponentImpl.getSyncRepositoryProvider(this.singletonCImpl).get();
    paramHomeActivity.dateFormatter = this.createDispatcher();
    SubscriptionInfoLoader subscriptionLoader = SingletonComponentImpl.getSubscriptionManagerDetailsProvider(this.singletonCImpl).get();
    // homeViewModel is taken from a singleton provider, not from the factory built in
    // getHiltInternalFactoryFactory, so this field holds whatever that provider returns.
    paramHomeActivity.homeViewModel = SingletonComponentImpl.getHomeViewModelProvider(this.singletonCImpl).get();
    paramHomeActivity.shortcutManager = SingletonComponentImpl.getConversationSwipeCallbackProvider(this.singletonCImpl).get();
    paramHomeActivity.contactViewModel = SingletonComponentImpl.getContactViewModelProvider(this.singletonCImpl).get();
    paramHomeActivity.eventHelper = this.singletonCImpl.createMessageSender();

  }

  /**
   * The media gallery screen gets the common preferences, a new DateFormatter in
   * permissionLauncher and the SMS repository in conversationRepository.
   */
  @Override
  public final void injectMMSMediaActivity(MMSMediaActivity paramMMSMediaActivity) {

    paramMMSMediaActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramMMSMediaActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramMMSMediaActivity.permissionLauncher = this.createDispatcher();
    paramMMSMediaActivity.conversationRepository = SingletonComponentImpl.getSmsRepositoryProvider(this.singletonCImpl).get();

  }

  /**
   * Sets only the two preference fields that every inject method in this class also sets.
   */
  @Override
  public final void injectMessageBaseActivity(MessageBaseActivity paramMessageBaseActivity) {
    paramMessageBaseActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramMessageBaseActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
  }

  /**
   * The reply screen gets nine fields. mediaHelper is a new DateFormatter from createDispatcher,
   * recipientLookup comes from createNetworkHelper, and the other seven come from singleton
   * providers.
   */
  @Override
  public final void injectMessagesReplyActivity(MessagesReplyActivity paramMessagesReplyActivity) {
    paramMessagesReplyActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramMessagesReplyActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramMessagesReplyActivity.mainTaskLauncher = SingletonComponentImpl.getSmsRepositoryProvider(this.singletonCImpl).get();
    paramMessagesReplyActivity.mediaHelper = this.createDispatcher();
    paramMessagesReplyActivity.subscriptionManagerCompat = SingletonComponentImpl.getSubscriptionManagerDetailsProvider(this.singletonCImpl).get();
    paramMessagesReplyActivity.recipientLookup = this.singletonCImpl.createNetworkHelper();
    paramMessagesReplyActivity.notificationHelper = SingletonComponentImpl.getMessagesRepositoryProvider(this.singletonCImpl).get();
    paramMessagesReplyActivity.permissionManager = SingletonComponentImpl.getPermissionsManagerProvider(this.singletonCImpl).get();
    paramMessagesReplyActivity.conversationActions = SingletonComponentImpl.getConversationActionsProvider(this.singletonCImpl).get();
  }

  /**
   * The notification-settings screen gets the common preferences, a second preferences field and
   * the notifications manager.
   */
  @Override
  public final void injectNotificationSettingsActivity(NotificationSettingsActivity paramNotificationSettingsActivity) {

    paramNotificationSettingsActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramNotificationSettingsActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    // appPref and appPrefs are filled by two separate createContextHelper calls. If that method
    // builds a new object on each call, the two fields hold different instances.
    paramNotificationSettingsActivity.appPref = this.singletonCImpl.createContextHelper();
    paramNotificationSettingsActivity.notificationManager = SingletonComponentImpl.getNotificationsManagerProvider(this.singletonCImpl).get();

  }

  /**
   * The schedule screen gets a helper from createScheduleMessagesHelper, a TimePicker built here
   * and a new DateFormatter.
   */
  @Override
  public final void injectScheduleActivity(ScheduleActivity paramScheduleActivity) {

    paramScheduleActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramScheduleActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramScheduleActivity.analyticsTracker = SingletonComponentImpl.getPermissionsManagerProvider(this.singletonCImpl).get();
    paramScheduleActivity.notificationHelper = this.singletonCImpl.createScheduleMessagesHelper();
    // TimePicker is constructed around the scheduled-messages repository taken from the singleton,
    // so each ScheduleActivity gets its own picker over that shared repository.
    paramScheduleActivity.timePicker = new TimePicker(SingletonComponentImpl.getScheduleMessagesRepositoryProvider(this.singletonCImpl).get());
    paramScheduleActivity.dateFormatter = this.createDispatcher();

  }

  /**
   * The search screen gets the common preferences and a new DateFormatter.
   */
  @Override
  public final void injectSearchActivity(SearchActivity paramSearchActivity) {

    paramSearchActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramSearchActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramSearchActivity.dateFormatter = this.createDispatcher();
    HomeViewModel homeViewModel = SingletonComponentImpl.getHomeViewModelProvider(this.singletonCImpl).get();

  }

  /**
   * The settings screen gets the permissions manager, the sync repository and settingsHelper from
   * the delete-old-messages provider, all from the singleton.
   */
  @Override
  public final void injectSettingsActivity(SettingsActivity paramSettingsActivity) {

    paramSettingsActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramSettingsActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramSettingsActivity.permissionManager = SingletonComponentImpl.getPermissionsManagerProvider(this.singletonCImpl).get();
    paramSettingsActivity.syncRepository = SingletonComponentImpl.getSyncRepositoryProvider(this.singletonCImpl).get();
    paramSettingsActivity.settingsHelper = SingletonComponentImpl.getDeleteOldMessagesProvider(this.singletonCImpl).get();

  }

  @Override
  public final void injectSplashActivity(SplashActivity paramSplashActivity) {

    paramSplashActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramSplashActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    // LegacyPreferences is built here from the singleton's context on every injection, so each
    // SplashActivity gets its own instance.
    paramSplashActivity.oldPreference = new LegacyPreferences(
            SingletonComponentImpl.getContextProvider(this.singletonCImpl).get()
    );
    paramSplashActivity.swipeCallback = SingletonComponentImpl.getConversationSwipeCallbackProvider(this.singletonCImpl).get();
  }

  /**
   * The starred screen gets the common preferences and a new DateFormatter.
   */
  @Override
  public final void injectStarredActivity(StarredActivity paramStarredActivity) {

    paramStarredActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramStarredActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramStarredActivity.dateFormatter = this.createDispatcher();

  }

  /**
   * The swipe-settings screen gets the common preferences and shortcutManager from the
   * conversation-swipe-callback provider, the same provider the home and splash screens use.
   */
  @Override
  public final void injectSwipeSettingsActivity(SwipeSettingsActivity paramSwipeSettingsActivity) {

    paramSwipeSettingsActivity.appPrefs = this.singletonCImpl.createContextHelper();
    paramSwipeSettingsActivity.rxPref = SingletonComponentImpl.getPreferencesProvider(this.singletonCImpl).get();
    paramSwipeSettingsActivity.shortcutManager = SingletonComponentImpl.getConversationSwipeCallbackProvider(this.singletonCImpl).get();

  }

  /**
   * Builds a new DateFormatter on every call from the singleton's context provider and a context
   * helper. Inject methods call it once per activity, so each activity holds its own formatter.
   */
  public final DateFormatter createDispatcher() {
    return new DateFormatter(
            SingletonComponentImpl.getContextProvider(this.singletonCImpl).get(),
            this.singletonCImpl.createContextHelper()
    );

  }

  /**
   * Gives Hilt's default view-model factory the set of view-model class names it may serve and a
   * ViewModelCBuilder for creating them. A new set and builder are made on each call.
   */
  public final DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
    // The names are fully qualified class names compared as exact strings. Guava's ImmutableSet.of
    // takes six single elements followed by a varargs array for any more, which is why the last
    // five sit in a String array, giving eleven names in total.
    ImmutableSet<String> viewModelNames = ImmutableSet.of("sms.app.messages.app.message.box.message.me.presenter.backup.viewmodel.BackupMessagesViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.block.viewmodel.BlockViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.conversationinfo.viewmodel.ConversationInfoViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.gallery.viewmodel.GalleryViewModel",
            new String[]{"sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.schedule.viewmodel.ScheduleMessagesViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.search.viewmodel.SearchViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.setting.viewmodel.SettingViewModel",
            "sms.app.messages.app.message.box.message.me.presenter.starred.viewmodel.StarredMessagesViewModel"}
    );
    // The view-model builder receives only the singleton and activity-retained components, not
    // this activity component.
    ViewModelCBuilder viewModelCBuilder = new ViewModelCBuilder(singletonCImpl,activityRetainedCImpl);
    return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(viewModelNames, viewModelCBuilder);
  }

  /**
   * Returns a new builder on each call, carrying the singleton, retained and this activity
   * component, so views built under this activity inject from the same components.
   */
  public final ViewComponentBuilder viewComponentBuilder() {
    return new ViewComponentBuilder(singletonCImpl,activityRetainedCImpl,activityCImpl);
  }
}
