/*
 * Builds the view-model component that Hilt's factory uses to construct each screen's view model.
 * The builder receives a saved-state handle and a view-model lifecycle and checks that both were
 * set. It then passes the singleton component to ViewModelCImpl. That component exposes a map from
 * each view model's fully qualified class name to a provider. Every provider call goes through
 * create, which switches on the same name and builds a new instance from repositories, use cases
 * and helpers fetched from the singleton component at that moment, so this class caches no view
 * model.
 */
package app.di;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import app.repository.ConversationRepository;
import app.search2.ContactFilter;
import app.search2.ConversationFilter;
import app.search2.PhoneNumberFilter;
import app.search2.RecipientFilter;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.internal.GeneratedComponent;

import messages.MessagesRepository;

import sms.app.messages.app.message.box.message.me.presenter.backup.viewmodel.BackupMessagesViewModel;
import sms.app.messages.app.message.box.message.me.presenter.block.viewmodel.BlockViewModel;
import sms.app.messages.app.message.box.message.me.presenter.contact.viewmodel.ContactViewModel;
import sms.app.messages.app.message.box.message.me.presenter.conversationinfo.viewmodel.ConversationInfoViewModel;
import sms.app.messages.app.message.box.message.me.presenter.gallery.viewmodel.GalleryViewModel;
import sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.viewmodel.ComposeMessageViewModel;
import sms.app.messages.app.message.box.message.me.presenter.schedule.viewmodel.ScheduleMessagesViewModel;
import sms.app.messages.app.message.box.message.me.presenter.search.viewmodel.SearchViewModel;
import sms.app.messages.app.message.box.message.me.presenter.setting.viewmodel.SettingViewModel;
import sms.app.messages.app.message.box.message.me.presenter.starred.viewmodel.StarredMessagesViewModel;

import sms.service.SmsService;

/**
 * Builder of the view-model component that Hilt's view-model factory asks for each
 * {@code by viewModels()} of a screen. Its component maps every view model named in
 * ActivityComponentImpl.getHiltInternalFactoryFactory to a provider that builds a new one from the
 * app-wide bindings.
 */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
    /**
     * Source of every dependency the view models need; only this reference is handed on to the
     * component that build returns.
     */
    private final SingletonComponentImpl singletonCImpl;

    private final ActivityRetainedComponent activityRetainedCImpl;

    private SavedStateHandle savedStateHandle;

    private ViewModelLifecycle viewModelLifecycle;

    public ViewModelCBuilder(SingletonComponentImpl singletonCImpl, ActivityRetainedComponent activityRetainedCImpl) {
        this.singletonCImpl = singletonCImpl;
        this.activityRetainedCImpl = activityRetainedCImpl;
    }

    @Override
    public ViewModelCBuilder savedStateHandle(SavedStateHandle handle) {
        // Dagger's checkNotNull throws a NullPointerException at once on a null handle, so a
        // missing value fails here rather than later inside build.
        this.savedStateHandle = dagger.internal.Preconditions.checkNotNull(handle);
        return this;
    }

    @Override
    public ViewModelCBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        this.viewModelLifecycle = dagger.internal.Preconditions.checkNotNull(lifecycle);
        return this;
    }

    @Override
    public ViewModelComponent build() {
        // Both setters must have run before build: checkBuilderRequirement throws an
        // IllegalStateException naming the missing class if either field is still null.
        dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
        dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
        return new ViewModelCImpl(singletonCImpl);
    }

    /** The view-model component: one provider per view model, each building a new instance. */
    static final class ViewModelCImpl implements ViewModelComponent, GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        /**
         * Because this is a static final String made from a literal, PACKAGE plus a suffix is a
         * compile-time constant, which the switch in create needs for its case labels.
         */
        private static final String PACKAGE = "sms.app.messages.app.message.box.message.me.presenter.";

        private final SingletonComponentImpl sci;

        ViewModelCImpl(SingletonComponentImpl sci) {
            this.sci = sci;
        }

        /**
         * Read from the provider on each call rather than kept in a field, so each view model gets
         * whatever the singleton's provider returns when it is built.
         */
        private Context context() {
            return SingletonComponentImpl.getContextProvider(sci).get();
        }

        private ConversationRepository conversationRepository() {
            return SingletonComponentImpl.getSmsRepositoryProvider(sci).get();
        }

        private MessagesRepository messagesRepository() {
            return SingletonComponentImpl.getMessagesRepositoryProvider(sci).get();
        }

        /**
         * The only view model assembled from several pieces: its filter chain nests ContactFilter
         * inside RecipientFilter inside ConversationFilter.
         */
        private SearchViewModel searchViewModel() {
            SmsService smsService = SingletonComponentImpl.getSearchRepositoryProvider(sci).get();
            // One PhoneNumberFilter instance is shared by ContactFilter and RecipientFilter, so
            // both match numbers with the same network helper.
            PhoneNumberFilter phoneNumberFilter = new PhoneNumberFilter(sci.createNetworkHelper());
            // The third argument comes from the same provider that conversationRepository() reads.
            return new SearchViewModel(smsService,
                    new ConversationFilter(new RecipientFilter(new ContactFilter(phoneNumberFilter), phoneNumberFilter)),
                    SingletonComponentImpl.getSmsRepositoryProvider(sci).get());
        }

        /**
         * Each call returns a new instance, and the name must be a full class name starting with
         * PACKAGE. For example,
         * "sms.app.messages.app.message.box.message.me.presenter.home.viewmodel.HomeViewModel"
         * builds a HomeViewModel with both repositories and the schedule use case.
         */
        private ViewModel create(String name) {
            switch (name) {
                case PACKAGE + "backup.viewmodel.BackupMessagesViewModel":
                    return new BackupMessagesViewModel(context(), SingletonComponentImpl.getBackupRepositoryProvider(sci).get());
                case PACKAGE + "block.viewmodel.BlockViewModel":
                    return new BlockViewModel(SingletonComponentImpl.getBlockingRepositoryProvider(sci).get(), conversationRepository());
                case PACKAGE + "msgcompose.viewmodel.ComposeMessageViewModel":
                    return new ComposeMessageViewModel(context(), conversationRepository(), messagesRepository(),
                            sci.createMessageSender(), SingletonComponentImpl.createScheduleMessagesUseCase(sci));
                case PACKAGE + "contact.viewmodel.ContactViewModel":
                    return new ContactViewModel(SingletonComponentImpl.createSmsLocalRepository(sci));
                case PACKAGE + "conversationinfo.viewmodel.ConversationInfoViewModel":
                    return new ConversationInfoViewModel(context(), conversationRepository());
                case PACKAGE + "gallery.viewmodel.GalleryViewModel":
                    return new GalleryViewModel(context(), conversationRepository());
                case PACKAGE + "home.viewmodel.HomeViewModel":
                    return new HomeViewModel(conversationRepository(), messagesRepository(),
                            SingletonComponentImpl.createScheduleMessagesUseCase(sci));
                case PACKAGE + "schedule.viewmodel.ScheduleMessagesViewModel":
                    return new ScheduleMessagesViewModel(SingletonComponentImpl.getScheduleMessagesRepositoryProvider(sci).get(), conversationRepository());
                case PACKAGE + "search.viewmodel.SearchViewModel":
                    return searchViewModel();
                case PACKAGE + "setting.viewmodel.SettingViewModel":
                    return new SettingViewModel();
                case PACKAGE + "starred.viewmodel.StarredMessagesViewModel":
                    return new StarredMessagesViewModel(SingletonComponentImpl.getStarredMessagesRepositoryProvider(sci).get());
                default:
                    // Reached only if a name in getHiltViewModelMap has no matching case; the
                    // names list and the switch must therefore be edited together, and today both
                    // hold the same 11 names.
                    throw new AssertionError(name);
            }
        }

        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // Suffixes relative to PACKAGE, one per case in create; a view model left out here
            // cannot be obtained from Hilt's factory even if create can build it.
            String[] names = {
                    "backup.viewmodel.BackupMessagesViewModel",
                    "block.viewmodel.BlockViewModel",
                    "msgcompose.viewmodel.ComposeMessageViewModel",
                    "contact.viewmodel.ContactViewModel",
                    "conversationinfo.viewmodel.ConversationInfoViewModel",
                    "gallery.viewmodel.GalleryViewModel",
                    "home.viewmodel.HomeViewModel",
                    "schedule.viewmodel.ScheduleMessagesViewModel",
                    "search.viewmodel.SearchViewModel",
                    "setting.viewmodel.SettingViewModel",
                    "starred.viewmodel.StarredMessagesViewModel"
            };
            // The capacity is twice the count (22 for 11 names), so at the default load factor of
            // 0.75 the resize threshold is 16 and the map never rehashes while it is filled.
            Map<String, Provider<ViewModel>> map = new HashMap<>(names.length * 2);
            for (String name : names) {
                String fqn = PACKAGE + name;
                // Each lambda captures its own fqn from this iteration, so a later lookup builds
                // the class named by its key, and builds a new one every time the provider's get
                // runs.
                map.put(fqn, () -> create(fqn));
            }
            return map;
        }
    }
}
