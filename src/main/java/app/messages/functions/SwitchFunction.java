/*
 * Packs many different zero-argument lambdas into one Function0. The constructor stores a kind
 * code and one captured object, and invoke switches on the kind to decide both how to cast the
 * captured object and what to run. Some kinds compute their value inline. Others delegate to
 * computeCollection, getCertificates, getDeclaredNames or performAction, and each of these
 * switches on the same kind again to pick its branch. Kinds handled by performAction return
 * Unit.INSTANCE, and the pairing of kind and captured type is the whole contract: a mismatch
 * throws ClassCastException at the cast.
 */
package app.messages.functions;

import android.app.Activity;
import android.content.ContentUris;
import android.database.Cursor;

import collections.CollectionUtils;
import collections.IterableUtils;
import collections.SetUtils;

import descriptors.DeclarationDescriptor;
import descriptors.FunctionDescriptor;
import descriptors.PropertyDescriptor;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import app.conversation.actions.ConversationAction;

import backup.BackupCoroutine;
import app.backup.BackupService;

import coroutines.semaphore.CallbackAdapter;

import certificates.CertificateProvider;

import contacts.ContactItem;

import content.ContentQueries;

import conversations.ConversationFilters;
import app.repository.ConversationRepository;

import coroutines.CoroutineBuilders_common;

import database.RealmConfiguration;

import errors.ErrorFactory;
import errors.ErrorKind;

import eventbus.EventBus;

import events.MarkReadEvent;

import handshakes.HandshakeInfo;

import app.device.ActivityHelper;
import app.device.PermissionRequester;

import lazyvalues.LazyNames;

import lists.ListUtils;

import locking.LockHolder;

import notifier.BackupStorage;

import prefs.AppPreference;

import proto.ProtoFunction;
import proto.ProtoProperty;

import reflect.KClassRef;

import runtime.ClassReference;
import runtime.LambdaBase;
import runtime.ParcelUtils;

import scheduling.Scheduler;

import scopes.ClassData;
import scopes.ClientComponent;
import scopes.ClientSession;
import scopes.ClientState;
import scopes.MemberScopeHolder;

import app.paywall2.SearchFilter;

import filter.FilterBottomSheet;

import sms.app.messages.app.message.box.message.base_module.activity.MessageBaseActivity;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.realmmodels.ScheduledMessage;
import sms.app.messages.app.message.box.message.me.presenter.backup.service.RestoreBackupService;
import sms.app.messages.app.message.box.message.me.presenter.home.activity.HomeActivity;
import sms.app.messages.app.message.box.message.me.presenter.messagereply.MessagesReplyActivity;
import sms.app.messages.app.message.box.message.me.presenter.onboarding.activity.OnBoardingActivity;
import sms.app.messages.app.message.box.message.me.presenter.setting.widget.WidgetActivity;

import storage.KProperty;

import text.StringUtils;

import types.BoundElement;
import types.CollectionScope;
import types.ComponentOwner;
import types.Factory;
import types.ScopeHolder;
import types.ScopeProvider;
import types.ValueHolder;
import types.bind_messages;

import utils.AppScopes;
import app.core.OtpPatterns;
import utils.ParcelUtilsKt;

public final class SwitchFunction extends LambdaBase implements Function0 {
    /**
     * Selects the branch in invoke and again in the helper that invoke calls; it is fixed at
     * construction, so one instance always runs the same branch.
     */
    public final int kind;
    /**
     * The single captured value. Its required type depends on kind, for example
     * ConversationRepository for kind 2 or Activity for kind 15. For kind 11 it may be any object,
     * because it is returned as is.
     */
    public final Object captured;

    /**
     * Arity 0 goes to LambdaBase to match Function0. The kind argument is stored without a range
     * check, so an unknown kind reaches the default branch of performAction.
     */
    public SwitchFunction(Object captured, int i) {
        super(0);
        this.kind = i;
        this.captured = captured;
    }

    /**
     * Reached from invoke for kinds 0 and 2. Kind 0 asks the ScopeSource for descriptors, and
     * every other kind treats captured as a ConversationRepository.
     */
    public final Collection computeCollection() {
        int kind = this.kind;
        Object captured = this.captured;
        switch (kind) {
            case 0:
                ScopeSource listScopeSource = (ScopeSource) captured;
                return listScopeSource.getDescriptors(com.bumptech.glide.d_2.x(ScopeSource.getScopeOwner(listScopeSource), null, 3));
            default:
                // Works in two passes: first it keeps contacts that are neither hidden nor in the
                // default excluded set, then it maps each kept contact to its number. For example,
                // three stored contacts of which one is hidden yield a two-element list of
                // numbers.
                ConversationRepository conversationRepository = (ConversationRepository) captured;
                Iterable tmpItems = (Iterable) conversationRepository.getStore().getItems();
                ArrayList list = new ArrayList<>();
                for (Object obj : tmpItems) {
                    ContactItem contact = (ContactItem) obj;
                    boolean z = true;
                    // A contact is dropped if either condition holds; z stays true only when both
                    // are false.
                    if (contact.isHidden() || ConversationFilters.getDefaultExcluded().contains(contact)) {
                        z = false;
                    }
                    if (z) {
                        list.add(obj);
                    }
                }
                Iterable<ContactItem> iterable = (Iterable) list;
                // Presized to the filtered count, so the mapping pass does not grow the list.
                Collection destination = new ArrayList<>(CollectionUtils.collectionSize(iterable));
                for (ContactItem contact : iterable) {
                    destination.add(contact.getNumber());
                }
                // The result keeps the store's iteration order, and it can hold equal numbers if
                // two kept contacts return the same one.
                return (List) destination;
        }
    }

    /**
     * Reached from invoke for kinds 5, 9 and 12. Kind 5 resolves items through a session loader,
     * kind 9 runs a lazy initializer, and only the default branch (kind 12) builds a list of
     * X509Certificate.
     */
    public final List getCertificates() {
        int kind = this.kind;
        Object captured = this.captured;
        switch (kind) {
            case 5:
                ClientSession session = (ClientSession) captured;
                // The session builder is fetched twice, once for the loader and once for the
                // options passed to resolve, and the resolved iterable is copied into a List.
                return IterableUtils.toList(ClientSession.getSessionBuilder(session).getComponents().getLoader().resolve(session.getKey(), ClientSession.getSessionBuilder(session).getOptions()));
            case 9:
                // A missing initializer yields null rather than an empty list, so a caller of
                // invoke for kind 9 must accept null.
                Function0 function0 = LazyNames.getInitializer((LazyNames) captured);
                if (function0 != null) {
                    return (List) function0.invoke();
                }
                return null;
            default:
                // Each peer certificate is cast to X509Certificate, so a certificate of another
                // type would throw ClassCastException. The list is presized to the peer count and
                // keeps the handshake's order.
                HandshakeInfo handshake = CertificateProvider.getHandshake((CertificateProvider) captured);
                Iterable iterable = (Iterable) handshake.getPeerCertificates();
                ArrayList list = new ArrayList<>(CollectionUtils.collectionSize(iterable));
                for (Certificate certificate : (Iterable<Certificate>) iterable) {
                    list.add((X509Certificate) certificate);
                }
                return list;
        }
    }

    /**
     * Reached from invoke for kinds 3 and 4. Kind 3 gathers names from a MemberScopeHolder, and
     * every other kind reads them from a ClientComponent.
     */
    public final Set getDeclaredNames() {
        int kind = this.kind;
        Object captured = this.captured;
        switch (kind) {
            case 3:
                MemberScopeHolder holder = (MemberScopeHolder) captured;
                // Names go into a HashSet, so a name seen in several scopes, or as both a function
                // and a property, is kept only once.
                java.util.HashSet declaredFunctions = new java.util.HashSet();
                Iterator iterator = ((ScopeHolder) (ScopeProvider) holder.classData.getScopeProvider()).getScopes().iterator();
                while (iterator.hasNext()) {
                    for (DeclarationDescriptor declarationDescriptor : (Collection<DeclarationDescriptor>) com.bumptech.glide.d_2.x(((ComponentOwner) iterator.next()).getMemberScope(), null, 3)) {
                        // Only function and property descriptors contribute names; all other
                        // declarations are skipped.
                        if (declarationDescriptor instanceof FunctionDescriptor || declarationDescriptor instanceof PropertyDescriptor) {
                            declaredFunctions.add(declarationDescriptor.getName());
                        }
                    }
                }
                ClassData classData = holder.classData;
                // Besides the live scopes, the class proto's function and property lists are read,
                // and each name is resolved through the string table by its index.
                for (ProtoFunction function : (List<ProtoFunction>) classData.getClassProto().getFunctionList()) {
                    declaredFunctions.add(ParcelUtils.resolveName(classData.getNameResolver().getStringTable(), function.getNameIndex()));
                }
                for (ProtoProperty property : (List<ProtoProperty>) classData.getClassProto().getPropertyList()) {
                    declaredFunctions.add(ParcelUtils.resolveName(classData.getNameResolver().getStringTable(), property.getNameIndex()));
                }
                return SetUtils.plus(declaredFunctions, declaredFunctions);

            default:
                ClientComponent memberScope = (ClientComponent) captured;
                Set function1 = memberScope.getExtraNames();

                // With no extra names the whole result is null, even when member names and state
                // names exist.
                if (function1 == null) {
                    return null;
                }
                Iterable iterable = function1;
                // Otherwise the result joins three sources: the member names, all names from the
                // client state, and the extra names.
                Set systemAllNames = SetUtils.plus(memberScope.getMemberNames(), (Iterable) ((ClientState) ClientComponent.getClientStateOf(memberScope)).getAllNames());
                return SetUtils.plus(systemAllNames, iterable);

        }
    }

    /**
     * Runs the side effect for each action kind. invoke calls it for kinds 13, 14, 15, 17, 18, 21,
     * 23, 24 and 25, and also for any unlisted kind, which lands in the default branch.
     */
    public final void performAction() {
        boolean z;
        int kind = this.kind;
        Object captured = this.captured;
        switch (kind) {
            case 13:
                ((Scheduler) captured).scheduleNext(2, 0, false);
                return;
            case 14:
                ((LockHolder) captured).getLock().unlock();
                return;
            case 15:
                ParcelUtilsKt.showPaywall((Activity) captured);
                return;
            case 17:
                // The backup runs as a BackupCoroutine launched on the main scope with the
                // captured BackupService.
                CoroutineBuilders_common.launch(AppScopes.getMainScope(), null, new BackupCoroutine((BackupService) captured, null), 3);
                return;
            case 18:
                Conversation conversation = (Conversation) captured;
                // An empty snippet leaves the category untouched, because nothing below runs.
                if (conversation.getSnippet().length() > 0)
                    z = true;
                else
                    z = false;
                // Sets the message category from regex matches on the snippet and the title.
                if (z) {
                    // The snippet is normalized the same way for the otp, promo and spam patterns:
                    // newlines become spaces and the text is trimmed. find() accepts a match
                    // anywhere in the text, not only a full match.
                    final java.util.regex.Matcher otpMatcher = Pattern.compile(OtpPatterns.getOtpRegex()).matcher(StringUtils.trim(StringUtils.replace(conversation.getSnippet(), "\n", " ")).toString());
                    final boolean isOtpMessage = otpMatcher.find();

                    // The title is matched raw, without the newline replacement or the trim.
                    final java.util.regex.Matcher titleMatcher = Pattern.compile(OtpPatterns.getTitleRegex()).matcher(conversation.getTitle());
                    final boolean hasTitlePattern = titleMatcher.find();

                    final java.util.regex.Matcher promoMatcher = Pattern.compile(OtpPatterns.getPromoRegex()).matcher(StringUtils.trim(StringUtils.replace(conversation.getSnippet(), "\n", " ")).toString());
                    final boolean isPromoMessage = promoMatcher.find();

                    final java.util.regex.Matcher spamMatcher = Pattern.compile(OtpPatterns.getSpamRegex()).matcher(StringUtils.trim(StringUtils.replace(conversation.getSnippet(), "\n", " ")).toString());
                    final boolean isSpamMessage = spamMatcher.find();

                    // Categories are tried in order and the first hit wins: 2 for an otp match in
                    // a snippet of at most 800 characters, 1 when promo and spam both match under
                    // the same limit, and 3 for a title match. For example, a 900-character
                    // snippet that matches otp skips both 2 and 1; it gets 3 only if the title
                    // matches, and otherwise the category is left unchanged.
                    if (isOtpMessage && conversation.getSnippet().length() <= 800) {
                        conversation.setMessageCatType(2);
                        // The code is extracted from the raw snippet, not from the normalized text
                        // used for matching.
                        conversation.setOtpCode(OtpPatterns.extractOtpCode(conversation.getSnippet()));
                    } else if (isPromoMessage && isSpamMessage && conversation.getSnippet().length() <= 800) {
                        conversation.setMessageCatType(1);
                    } else if (hasTitlePattern) {
                        conversation.setMessageCatType(3);
                    }
                }
                return;
            case 21:
                ScheduledMessage scheduledMessage = (ScheduledMessage) this.captured;

                // Looks up the stored scheduled message by id; when the database is unavailable,
                // data stays null.
                final long id = scheduledMessage.getId();
                RealmConfiguration realm = MessageBaseActivity.getRealmDb();
                ScheduledMessage data = null;
                if (realm != null) {
                    KProperty kProperty = (KProperty) realm;
                    String key = android.support.v4.media.session.b_2.i("id == ", id);
                    Object[] filter = new Object[0];
                    KClassRef clazz = ClassReference.getKClass(ScheduledMessage.class);
                    // Only the first match is kept, and no match yields null.
                    data = (ScheduledMessage) IterableUtils.firstOrNull(kProperty.query(clazz, key, Arrays.copyOf(filter, 0)).find());
                }

                // The database is fetched again with getRealmDb rather than reusing realm, and a
                // CallbackAdapter holding the looked-up record is registered on it as a change
                // listener.
                final RealmConfiguration realmDB = MessageBaseActivity.getRealmDb();
                if (realmDB != null) {
                    KProperty kProperty2 = (KProperty) realmDB;
                    CallbackAdapter adapter = new CallbackAdapter(data, 2);
                    kProperty2.addChangeListener(adapter);
                }


                return;
            case 23:
                MessagesReplyActivity messagesReplyActivity = (MessagesReplyActivity) this.captured;

                final MessagesReplyActivity activity = messagesReplyActivity;
                // Hides the keyboard, posts a MarkReadEvent holding the one current thread id,
                // then finishes the activity; the event is posted before finish.
                ActivityHelper.hideKeyboard(activity);
                final Long[] threadIds = {MessagesReplyActivity.getThreadId(activity)};
                final java.util.List<Long> markReadEvent = ListUtils.asList(threadIds);
                EventBus.getDefault().post(new MarkReadEvent(markReadEvent));
                ((Activity) activity).finish();

                return;
            case 24:
                final OnBoardingActivity onBoardingActivity = (OnBoardingActivity) this.captured;

                // ACTION_25 is applied to the intent before HomeActivity is launched, and then the
                // onboarding activity finishes.
                final ConversationAction conversationAction = ConversationAction.ACTION_25;
                android.content.Intent intent = new android.content.Intent(onBoardingActivity, HomeActivity.class);
                conversationAction.invoke(intent);

                android.content.Context context = (android.content.Context) onBoardingActivity;
                context.startActivity(intent, null);
                ((Activity) onBoardingActivity).finish();

                return;
            case 25:
                ((WidgetActivity) captured).finish();
                return;
            default:
                // Kind 10, and any other kind not listed above, ends here and asks the
                // PermissionRequester to open settings or request access.
                PermissionRequester.openSettingsOrRequest((PermissionRequester) captured);
                return;
            }
        }

    @Override
    public final Object invoke() {
        // For kind 16, result stays null when the query returns no cursor.
        Boolean result = null;
        Object data = null;

        int kind = this.kind;
        Object captured = this.captured;

      // Each case casts captured to the type its kind expects. Kinds that share a helper rely on
      // that helper switching on kind again to pick the matching cast.
      switch (kind) {
            case 0:
                return computeCollection();
            case 1:
                bind_messages binder = (bind_messages) captured;
                BoundElement element = binder.getElement();
                // Kind 1 evaluates the binder's current element through bind_messages.evaluate.
                return bind_messages.evaluate(element);
            case 2:
                return computeCollection();
            case 3:
                return getDeclaredNames();
            case 4:
                return getDeclaredNames();
            case 5:
                return getCertificates();
            case 6:
                // A new CollectionScope wrapping the provider's scope is built on every call.
                return new CollectionScope(((ScopeProvider) captured).getScope());
            case 7:
                // Returns a list wrapping the value read from the captured holder.
                return ParcelUtils.wrapInList(ValueHolder.valueOf((ValueHolder) captured));
            case 8:
                // Builds and returns an error of kind CANNOT_COMPUTE_ERASED_BOUND, labelled with
                // the factory's toString; the error is returned, not thrown.
                return ErrorFactory.create(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, ((Factory) captured).toString());
            case 9:
                return getCertificates();
            case 11:
                // Kind 11 hands back the captured object unchanged.
                return captured;
            case 12:
                return getCertificates();
            case 13:
                performAction();
                return Unit.INSTANCE;
            case 14:
                performAction();
                return Unit.INSTANCE;
            case 15:
                performAction();
                return Unit.INSTANCE;
            case 16:
                // Queries only the sub_id column. The cursor serves only to show that the query
                // returned something and is closed at once, so the value is TRUE or null, never
                // FALSE.
                Cursor cursor = ContentQueries.query(SearchFilter.getContext((SearchFilter) captured), SearchFilter.getUri((SearchFilter) captured), new String[]{"sub_id"}, null, 56);
                if (cursor != null) {
                    result = Boolean.TRUE;
                    ParcelUtils.closeFinally(cursor, null);
                }

                return result;
            case 17:
                performAction();
                return Unit.INSTANCE;
            case 18:
                performAction();
                return Unit.INSTANCE;
            case 19:
                // Returns the trailing numeric id of the captured content Uri; parseId throws if
                // the last path segment is not a number.
                return Long.valueOf(ContentUris.parseId((android.net.Uri) captured));
            case 20:
                // Reads the notifications from the service's notificationManager field, cast to
                // BackupStorage.
                return ((BackupStorage) ((RestoreBackupService) captured).notificationManager).getNotifications();
            case 21:
                performAction();
                return Unit.INSTANCE;
            case 22:
                final Object instance = AppPreference.instance;
                // Builds a new AppPreference from the sheet's context and calls init before
                // returning it.
                android.content.Context requireContext = ((FilterBottomSheet) captured).requireContext();
                AppPreference preferences = new AppPreference(requireContext);
                preferences.init();
                data = preferences;

                return data;
            case 23:
                performAction();
                return Unit.INSTANCE;
            case 24:
                performAction();
                return Unit.INSTANCE;
            case 25:
                performAction();
                return Unit.INSTANCE;
            // Kind 10, and any number not listed, falls through to performAction's default branch.
            default:
                performAction();
                return Unit.INSTANCE;
        }
    }
}
