/*
 * Packs many unrelated zero-argument functions into one class, with a branch number choosing which
 * body invoke runs on the two captured values. Branches 1, 22, 23, 25, 27 and 28 go to runAction
 * and return Unit; 4, 17, 18, 19 and 21 go to mapTypeArguments; 8 and 12 go to getDefaultType; 13
 * and 14 go to withAnnotations. Each helper switches on the same branch again, and its default
 * case handles the last branch that invoke sends to it. Every body casts primary and secondary to
 * the types it expects, so the creator has to pair the branch number with matching values, or a
 * ClassCastException follows. No state changes after construction.
 */
package app.datastore;

import app.message.background.DeclarationContainer;
import app.message.background.ReflectedFunction;
import app.message.background.ReflectedType;
import app.message.background.RuntimeSignatures;
import app.message.background.TypeArgumentLambda;
import app.message.background.TypeLambda;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import androidx.fragment.app.y_2;
import androidx.lifecycle.SavedStateHandle;

import platform.LogPlatform;

import com.selrabex.common.utilities.feedback.presentation.feedback.model.FeedbackCategoryData;
import com.selrabex.common.utilities.feedback.presentation.feedback.view.activity.FeedBackActivity;
import com.selrabex.common.utilities.feedback.presentation.feedback.viewmodel.FeedbackViewModel;

import collections.CollectionUtilsKt;
import collections.CollectionUtils;
import collections.EmptyList;
import collections.EmptySet;

import descriptors.AliasDescriptor;
import descriptors.AnnotatedElement;
import descriptors.ClassClassifier;
import descriptors.ClassShape;
import descriptors.ConstructorInfo;
import descriptors.ContainerDeclaration;
import descriptors.FunctionInfo;
import descriptors.MemberKind;
import descriptors.MissingClasses;
import descriptors.ModalityKind;
import descriptors.ModuleInfo;
import descriptors.ReceiverDescriptor;
import descriptors.SourceInfo;

import app.sync.ContactRepository;
import app.sync.PartSaveTask;

import io.realm.kotlin.internal.interop.NativePointer;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import descriptorsimpl.AliasConstructorImpl;
import descriptorsimpl.AliasImpl;
import descriptorsimpl.FunctionImpl;
import descriptorsimpl.InterfaceClassImpl;
import descriptorsimpl.ModuleImpl;
import descriptorsimpl.ReceiverImpl;
import descriptorsimpl.SourcedDeclaration;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import javaload.ClassFinder;
import javaload.ElementQualifiers;

import bson.RealmReferenceImpl;
import bson.ResultsSource;
import bson.ResultsView;

import intrinsics.IntrinsicsKt;

import support.LambdaBase;
import support.ParcelUtils;
import support.ContextHolder;

import resolve.MemberScopeImpl;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.MmsPart;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;

import deserialization.DeserializedAlias;
import deserialization.DeserializedElement;

import types.ComponentOwner;
import types.LazyType;
import types.TypeArgument;
import types.Scope;
import types.Substitutor;
import types.SupertypeOwner;
import types.SupertypeSet;
import types.UnwrappedType;

import reflect.ProjectionValue;
import reflect.PropertyRef;
import reflect.VarianceKind;

import protos.ElementMessage;
import protos.MemberMessage;

import lazyinit.LazyMode;
import lazyinit.LazyValue;
import lazyinit.ReflectionError;

import lazyhelpers.Lazies;

import listutils.CollectionsKt;

import feedbackui.CategoryAdapter;

import feedbackcallbacks.ActivityAction;
import feedbackcallbacks.ActivityCallback;

import http2.ErrorCode;
import http2.Http2Conn;
import http2.Http2Stream;
import http2.Settings;

import adapters.ItemListAdapter;

import app.paywall2.BlockFilter;
import app.paywall2.MessageEvents;
import app.paywall2.PartCursorMapper;

import repository.ConversationStore;
import repositoryimpl.ConversationStoreImpl;

import app.ads.RVAdsManager;

import util.AppScope;
import util.EventLogger;
import util.MessagePatterns;

import text.StringUtils;

import checker.RefinableTypes;
import checker.RefinerConstants;
import checker.TypeRefiner;

import javaresolve.LazyPackageFragment;
import javaresolve.ResolverContext;

import annotations.AnnotatedBase;
import annotations.AnnotationList;

import builtinsjvm.BuiltInsSettings;
import builtinsjvm.CloneableFactory;
import builtinsjvm.CloneableScopeLambda;
import builtinsjvm.JvmBuiltIns;

import builtins.BuiltInsBase;

import app.functional.StorageManager;

import app.data.update.IndexedLambda;

import lazydescriptors.LazyClassScope;
import lazydescriptors.LazyJavaClass;
import lazydescriptors.LazyPackageScope;

import names.Identifier;
import names.QualifiedName;

import javamodel.JavaClassElement;

import reflectfinder.RuntimeClassFinder;

import javaelements.NamedJavaElement;

import typemodel.TypeMarker;

import injection.ViewModelFactory;

import params.ParametersHolder;

import state.StateParameters;

import database.ContentQueries;

import mapping.CursorMapper;

import coroutinebuilders.Builders;

/**
 * A {@code Function0} whose body is chosen by {@link #branch}; each body works on the
 * two captured values.
 */
public final class DispatchingLambda extends LambdaBase implements Function0 {
   /** Selects the body that {@link #invoke()} runs. */
   public final int branch;

   /** First captured value. */
   public final Object primary;

   /** Second captured value. */
   public final Object secondary;

   /**
    * Nothing checks that the branch fits the captured values; a mismatch shows up only as a cast
    * failure when invoke runs.
    */
   public DispatchingLambda(int branch, Object primary, Object secondary) {
      super(0);
      this.branch = branch;
      this.primary = primary;
      this.secondary = secondary;
   }

   @Override
   public final Object invoke() {
      int branch = this.branch;
      Object secondary = this.secondary;
      Object primary = this.primary;
      // Branch numbers not listed here, including 10, fall into the default case, which treats the
      // values as a contact repository and a cursor.
      switch (branch) {
         // Builds the preferences file for DataStoreDelegate: primary is a Context and secondary
         // is the delegate. The delegate's name is combined with ".preferences_pb" and then with
         // "datastore/", and the result is resolved under the application files directory. Only
         // the File object is created here, not the file on disk.
         case 0 -> {
            Context context = (Context) primary;
            String name = DataStoreDelegate.getName((DataStoreDelegate) secondary);
            String fileName = IntrinsicsKt.withPrefix(".preferences_pb", name);
            File filesDir = context.getApplicationContext().getFilesDir();
            String path = IntrinsicsKt.withPrefix(fileName, "datastore/");
            return new File(filesDir, path);
         }
         // Unit-returning branches do their work in runAction and then return Unit, as a Function0
         // must return a value.
         case 1 -> {
            runAction();
            return Unit.INSTANCE;
         }
         // Opens a native results view: the database pointer from the realm reference and the
         // class key from the source's class metadata go to the interop call, and the native
         // pointer it returns is wrapped together with the source.
         case 2 -> {
            NativePointer dbPointer = ((RealmReferenceImpl) primary).getDbPointer();
            ResultsSource source = (ResultsSource) secondary;
            NativePointer resultsPointer = (NativePointer) io.realm.kotlin.internal.interop.v_2.m(dbPointer,
                  ResultsSource.getClassMetadata(source).getClassKey()).a();
            return new ResultsView(source, resultsPointer);
         }
         // Resolves one function by its JVM signature. The name "<init>" selects the container's
         // constructors; any other name selects the functions with that name. Each candidate's
         // mapped signature string is compared to the expected one, and exactly one must match.
         // For example, zero matches, or two overloads that map to the same signature, both end in
         // a ReflectionError.
         case 3 -> {
            ReflectedFunction function = (ReflectedFunction) primary;
            DeclarationContainer container = function.getContainer();
            String name = (String) secondary;
            String signature = ReflectedFunction.getSignature(function);
            Iterable members = (Iterable) (IntrinsicsKt.areEqual(name, "<init>")
                  ? (Collection) CollectionUtils.toList((Iterable) container.getConstructorDescriptors())
                  : container.getFunctions(Identifier.of(name)));
            // Holds every candidate whose mapped signature equals the expected one.
            ArrayList matching = new ArrayList<>();
            for (Object member : members) {
               if (IntrinsicsKt.areEqual(RuntimeSignatures.mapSignature((FunctionInfo) member).asString(), signature)) {
                  matching.add(member);
               }
            }
            if (matching.size() != 1) {
               // The error message lists every candidate, one per line and each described by
               // DESCRIBE_MEMBER, so the mismatch can be seen against what was found.
               String allMembers = CollectionUtils.joinToString(members, "\n", null, null, SingletonLambdas.DESCRIBE_MEMBER, 30);
               String message = android.support.v4.media.session.b_2.u("Function '", name, "' (JVM signature: ", signature,
                     ") not resolved in ").append(container).append(':')
                     .append(allMembers.length() == 0 ? " no members found" : "\n".concat(allMembers))
                     .toString();
               throw new ReflectionError(message, 2);
            }
            // The list holds exactly one element here, so single returns that one match.
            return (FunctionInfo) CollectionUtils.single(matching);
         }
         case 4 -> {
            return this.mapTypeArguments();
         }
         // Formats an annotation as text: "@" plus the canonical class name, then the value map's
         // entries joined with ", " inside parentheses, each entry formatted by FORMAT_ENTRY.
         case 5 -> {
            Class annotationClass = (Class) primary;
            Map values = (Map) secondary;
            StringBuilder builder = new StringBuilder();
            builder.append('@');
            builder.append(annotationClass.getCanonicalName());
            CollectionUtils.joinTo((Iterable) values.entrySet(), builder, ", ", "(", ")", SingletonLambdas.FORMAT_ENTRY, 48);
            return builder.toString();
         }
         // Builds an abstract interface class descriptor named by CloneableFactory, placed in the
         // container that the factory's computation derives from its module, with the module's Any
         // type as its only supertype.
         case 6 -> {
            CloneableFactory factory = (CloneableFactory) primary;
            ContainerDeclaration container = (ContainerDeclaration) CloneableFactory.getContainerComputation(factory)
                  .invoke(CloneableFactory.getModule(factory));
            Identifier className = CloneableFactory.getClassName();
            ModalityKind modality = ModalityKind.ABSTRACT;
            ClassShape kind = ClassShape.INTERFACE;
            Collection supertypes = (Collection) CollectionsKt.listOf(CloneableFactory.getModule(factory).getBuiltIns().getAnyType());
            StorageManager storageManager = (StorageManager) secondary;
            InterfaceClassImpl descriptor = new InterfaceClassImpl(container, className, modality, kind, supertypes, storageManager);
            // The descriptor must be initialized before use; its member scope comes from
            // CloneableScopeLambda over the same storage manager and descriptor, with an empty set
            // and null for the remaining arguments.
            descriptor.initialize(new CloneableScopeLambda(storageManager, descriptor), EmptySet.INSTANCE, null);
            return descriptor;
         }
         // Creates built-ins settings from the built-ins module and the storage manager; the
         // IndexedLambda over the built-ins supplies the settings computation.
         case 7 -> {
            Object properties = BuiltInsSettings.DELEGATED_PROPERTIES;
            BuiltInsBase builtIns = (JvmBuiltIns) primary;
            ModuleImpl builtInsModule = builtIns.getBuiltInsModule();
            StorageManager storageManager = (StorageManager) secondary;
            IndexedLambda settingsComputation = new IndexedLambda(builtIns, 17);
            return new BuiltInsSettings(builtInsModule, storageManager, settingsComputation);
         }
         case 8 -> {
            return this.getDefaultType();
         }
         // Delegates classifier resolution to the lazy class scope held in primary.
         case 9 -> {
            return ((LazyClassScope) primary).resolveClassifier((ClassClassifier) secondary);
         }
         // Builds a type-alias constructor that wraps the underlying constructor in secondary and
         // copies its annotations, kind and the alias's source. It returns null when the alias has
         // no class descriptor, because then no substitutor exists. Otherwise it substitutes the
         // dispatch receiver (if there is one) and every context receiver through the alias's
         // expanded type, initializes the copy and returns it.
         case 11 -> {
            ReceiverImpl dispatchReceiver = null;
            Object result = null;
            Object companion = AliasConstructorImpl.COMPANION;
            AliasConstructorImpl constructor = (AliasConstructorImpl) primary;
            StorageManager storageManager = constructor.getStorageManager();
            AliasDescriptor typeAlias = constructor.getTypeAlias();
            ConstructorInfo underlying = (ConstructorInfo) secondary;
            AnnotationList annotations = ((AnnotatedBase) underlying).getAnnotations();
            FunctionImpl underlyingFunction = (FunctionImpl) underlying;
            MemberKind kind = underlyingFunction.getKind();
            SourceInfo source = ((SourcedDeclaration) constructor.getTypeAlias()).getSource();
            FunctionImpl copy = new AliasConstructorImpl(storageManager, typeAlias, underlying, constructor, annotations, kind, source);
            DeserializedAlias alias = (DeserializedAlias) constructor.getTypeAlias();
            Substitutor substitutor;
            if (alias.getClassDescriptor() == null) {
               substitutor = null;
            } else {
               substitutor = Substitutor.create(alias.getExpandedType());
            }
            if (substitutor != null) {
               // A missing dispatch receiver stays null and is passed to initializeFunction as
               // null.
               ReceiverDescriptor receiver = underlyingFunction.getDispatchReceiver();
               if (receiver != null) {
                  dispatchReceiver = ((ReceiverImpl) receiver).substitute(substitutor);
                  result = dispatchReceiver;
               }
               List contextReceivers = underlyingFunction.getContextReceivers();
               Iterable receivers = (Iterable) contextReceivers;
               // Sized to the receiver count up front; each context receiver is substituted in
               // order, keeping their positions.
               ArrayList substituted = new ArrayList<>(CollectionUtilsKt.sizeOrDefault(receivers));
               for (ReceiverDescriptor contextReceiver : (Iterable<ReceiverDescriptor>) receivers) {
                  substituted.add(((ReceiverImpl) contextReceiver).substitute(substitutor));
               }
               // The copy takes the alias's declared type parameters and visibility but this
               // constructor's parameters and return type, and is always FINAL.
               copy.initializeFunction(null, dispatchReceiver, substituted,
                     ((AliasImpl) constructor.getTypeAlias()).getDeclaredTypeParameters(), constructor.getParameters(),
                     constructor.getReturnType(), ModalityKind.FINAL, ((AliasImpl) constructor.getTypeAlias()).getVisibility());
               result = copy;
            }
            return result;
         }
         case 12 -> {
            return this.getDefaultType();
         }
         case 13 -> {
            return this.withAnnotations();
         }
         case 14 -> {
            return this.withAnnotations();
         }
         // Creates a lazy Java class from the package fragment's resolver context and the given
         // Java class element.
         case 15 -> {
            Object companion = LazyJavaClass.COMPANION;
            ResolverContext context = LazyPackageFragment.getContext((LazyPackageFragment) primary);
            JavaClassElement javaClass = (JavaClassElement) secondary;
            return new LazyJavaClass(context, javaClass);
         }
         case 16 -> {
            ClassFinder finder = ((ResolverContext) primary).getComponents().getClassFinder();
            QualifiedName packageName = ((LazyPackageScope) secondary).getPackageFragment().getFqName();
            RuntimeClassFinder runtimeFinder = (RuntimeClassFinder) finder;
            // the runtime finder knows no class names for a package
            return null;
         }
         case 17 -> {
            return this.mapTypeArguments();
         }
         case 18 -> {
            return this.mapTypeArguments();
         }
         case 19 -> {
            return this.mapTypeArguments();
         }
         // Runs the lazy type's computation each time this branch runs, then refines the resulting
         // type with the refiner in primary.
         case 20 -> {
            return ((TypeRefiner) primary).refine((TypeMarker) LazyType.getComputation((LazyType) secondary).invoke());
         }
         case 21 -> {
            return this.mapTypeArguments();
         }
         case 22 -> {
            runAction();
            return Unit.INSTANCE;
         }
         case 23 -> {
            runAction();
            return Unit.INSTANCE;
         }
         // Builds state parameters for a view model definition. When the definition has no
         // parameter provider, or the provider returns null, an empty ParametersHolder is used, so
         // the values list passed on comes from an empty holder rather than being null.
         case 24 -> {
            Function0 parametersProvider = ((ViewModelFactory) primary).getDefinition().getParameters();
            ParametersHolder parameters;
            if (parametersProvider == null || (parameters = (ParametersHolder) parametersProvider.invoke()) == null) {
               parameters = new ParametersHolder();
            }
            SavedStateHandle handle = (SavedStateHandle) secondary;
            List values = parameters.getValues();
            return new StateParameters(handle, values);
         }
         case 25 -> {
            runAction();
            return Unit.INSTANCE;
         }
         // Queries the URI for the "sub_id" column only. The result is Boolean.TRUE when the query
         // returns a cursor and null when it returns none. No row is read, and the cursor is
         // closed through closeFinally on both the normal and the exception path.
         case 26 -> {
            Object result = null;
            Context context = BlockFilter.getContext((BlockFilter) primary);
            Uri uri = (Uri) secondary;
            Cursor cursor = ContentQueries.query(context, uri, new String[]{"sub_id"}, null, 56);
            if (cursor != null) {
               Boolean found;
               try {
                  found = Boolean.TRUE;
               } catch (Throwable e) {
                  try {
                     throw e;
                  } finally {
                     ParcelUtils.closeFinally(cursor, e);
                  }
               }
               ParcelUtils.closeFinally(cursor, null);
               result = found;
            }
            return result;
         }
         case 27 -> {
            runAction();
            return Unit.INSTANCE;
         }
         case 28 -> {
            runAction();
            return Unit.INSTANCE;
         }
         // Reached for branch 10 and for any unlisted number. It maps the cursor's current row to
         // an MmsPart on the calling thread, before launching, so the part reflects the row at
         // call time. Saving then runs in a PartSaveTask launched in the app scope, and the launch
         // result is returned.
         default -> {
            ContactRepository repository = (ContactRepository) primary;
            CursorMapper mapper = ContactRepository.getPartMapper(repository);
            Cursor cursor = (Cursor) secondary;
            MmsPart part = (MmsPart) ((PartCursorMapper) mapper).map(cursor);
            return Builders.launch(AppScope.get(), null, new PartSaveTask(repository, part, null), 3);
         }
      }
   }

   /**
    * Side-effect bodies for the branches that invoke routes here; its default case serves branch
    * 28.
    */
   public final void runAction() {
      int branch = this.branch;
      Object secondary = this.secondary;
      Object primary = this.primary;
      switch (branch) {
         // Submits feedback from the activity's text, attachments and metadata, with secondary
         // passed as the extra string. The category is the adapter's selected position, or index 0
         // when there is no adapter, so the category list must not be empty. A null category id is
         // sent as "". The two activity callbacks receive the submit outcome.
         case 1: {
            FeedBackActivity activity = (FeedBackActivity) primary;
            int mode = FeedBackActivity.MODE;
            FeedbackViewModel model = activity.getViewModel();
            String text = FeedBackActivity.getMessageText(activity);
            ArrayList categories = FeedBackActivity.getCategories(activity);
            CategoryAdapter adapter = FeedBackActivity.getCategoryAdapter(activity);
            String id = ((FeedbackCategoryData) categories.get(adapter != null ? adapter.getSelectedPosition() : 0)).getId();
            model.submitFeedback(activity, text, id == null ? "" : id, FeedBackActivity.getAttachments(activity), (String) secondary,
                  FeedBackActivity.getMetadata(activity), new ActivityCallback(activity, 1), new ActivityAction(activity, 4));
            return;
         }
         // Forwards the settings held in the ContextHolder to the connection listener's
         // onSettings.
         case 22: {
            Http2Conn connection = (Http2Conn) primary;
            connection.getListener().onSettings(connection, (Settings) ((ContextHolder) secondary).element);
            return;
         }
         // Tells the connection listener about a new stream. If the listener fails with
         // IOException, the failure is logged with the connection name and the stream is closed
         // with PROTOCOL_ERROR. An IOException from that close is swallowed, so no exception from
         // this branch reaches the caller.
         case 23:
            try {
               // the listener may throw IOException without declaring it
               if (false) {
                  throw (IOException) null;
               }
               ((Http2Conn) primary).getListener().onStream((Http2Stream) secondary);
            } catch (IOException e) {
               LogPlatform.get().log(4,
                     IntrinsicsKt.withPrefix(((Http2Conn) primary).getConnectionName(), "Http2Connection.Listener failure for "), e);
               Http2Stream stream = (Http2Stream) secondary;
               try {
                  if (false) {
                     throw (IOException) null;
                  }
                  stream.close(ErrorCode.PROTOCOL_ERROR, e);
               } catch (IOException ignored) {
               }
            }
            return;
         // Replaces the adapter's items with the list in secondary.
         case 25: {
            ((ItemListAdapter) primary).updateItems((List) secondary);
            return;
         }
         // Refreshes the conversation thread for the message's thread id first, then refreshes the
         // ads manager, so the refresh follows the thread update.
         case 27: {
            MessageEvents events = (MessageEvents) primary;
            ConversationStore store = MessageEvents.getConversationStore(events);
            long threadId = ((Message) secondary).getThreadId();
            ((ConversationStoreImpl) store).updateThread(threadId);
            ((RVAdsManager) MessageEvents.getAdsManager(events)).refresh();
            return;
         }
         // Serves branch 28: it picks an analytics category for a received message and sets the
         // conversation's category. Message types 1, 2 and 3 map to transaction, otps and offers.
         // Any other type gives "personal" when some recipient has a contact with a non-empty
         // name, otherwise "all".
         default: {
            Message message = (Message) primary;
            String category;
            if (message.getMessageCatType() == 1) {
               category = "transaction";
            } else if (message.getMessageCatType() == 2) {
               category = "otps";
            } else if (message.getMessageCatType() == 3) {
               category = "offers";
            } else {
               ArrayList<Recipient> recipients = ((Conversation) secondary).getRecipients();
               boolean hasNamedContact = false;
               // Stops at the first recipient whose contact has a non-empty name; recipients
               // without a contact or with a null or empty name are passed over.
               for (Recipient recipient : recipients) {
                  Contact contact = recipient.getContact();
                  String name;
                  if (contact != null && (name = contact.getName()) != null && name.length() > 0) {
                     hasNamedContact = true;
                     break;
                  }
               }
               category = hasNamedContact ? "personal" : "all";
            }
            // Lower-casing with Locale.ROOT keeps the event name the same whatever the device's
            // locale is.
            Locale locale = Locale.ROOT;
            String lowerCategory = category.toLowerCase(locale);
            // For example, message type 2 logs the event "received_otps".
            EventLogger.logEvent("received_".concat(lowerCategory), "received", "message", true);
            Conversation conversation = (Conversation) secondary;
            // The conversation first takes the message's type; the pattern checks below override
            // it only on a match.
            conversation.setMessageCatType(message.getMessageCatType());
            // The pattern checks run only for a non-empty snippet. OTP wins first, then
            // transaction, which needs both the transaction and the detail pattern, then offer.
            // For example, a snippet that matches both the OTP and transaction patterns becomes
            // type 2, with its code extracted.
            if (conversation.getSnippet().length() > 0) {
               // The snippet has its newlines replaced by spaces and is trimmed before the OTP and
               // transaction matches; the offer check matches the title as is. Each pattern is
               // compiled again on every call.
               boolean isOtp = Pattern.compile(MessagePatterns.otpPattern())
                     .matcher(StringUtils.trim(StringUtils.replace(conversation.getSnippet(), "\n", " ")).toString()).find();
               boolean isOffer = Pattern.compile(MessagePatterns.offerPattern()).matcher(conversation.getTitle()).find();
               boolean isTransaction = Pattern.compile(MessagePatterns.transactionPattern())
                     .matcher(StringUtils.trim(StringUtils.replace(conversation.getSnippet(), "\n", " ")).toString()).find();
               boolean hasTransactionDetail = Pattern.compile(MessagePatterns.transactionDetailPattern())
                     .matcher(StringUtils.trim(StringUtils.replace(conversation.getSnippet(), "\n", " ")).toString()).find();
               if (isOtp) {
                  conversation.setMessageCatType(2);
                  conversation.setOtpCode(MessagePatterns.extractOtp(conversation.getSnippet()));
               } else if (isTransaction && hasTransactionDetail) {
                  conversation.setMessageCatType(1);
               } else if (isOffer) {
                  conversation.setMessageCatType(3);
               }
            }
            return;
         }
      }
   }

   /**
    * Computes type qualifiers from the resolver context's default qualifiers and the given
    * annotations. Branch 13 reads the annotations from an annotated element, while branch 14, the
    * default, receives the annotation list directly.
    */
   public final ElementQualifiers withAnnotations() {
      int branch = this.branch;
      Object secondary = this.secondary;
      Object primary = this.primary;
      switch (branch) {
         case 13: {
            ResolverContext context = (ResolverContext) primary;
            AnnotationList annotations = ((AnnotatedElement) secondary).getAnnotations();
            return context.getComponents().getQualifierResolver().computeQualifiers(context.getDefaultQualifiers(), annotations);
         }
         default: {
            ResolverContext context = (ResolverContext) primary;
            AnnotationList annotations = (AnnotationList) secondary;
            return context.getComponents().getQualifierResolver().computeQualifiers(context.getDefaultQualifiers(), annotations);
         }
      }
   }

   /**
    * List-producing bodies for branches 4, 17, 18 and 19; its default case serves branch 21.
    */
   public final List mapTypeArguments() {
      int branch = this.branch;
      Object secondary = this.secondary;
      Object primary = this.primary;
      switch (branch) {
         // Converts a reflected type's arguments into projections. No arguments gives the shared
         // EmptyList. Otherwise one lazily computed parameterized type is created per call and
         // shared by every argument's Java-type lambda.
         case 4: {
            ReflectedType reflectedType = (ReflectedType) primary;
            List arguments = reflectedType.getType().getArguments();
            List result;
            if (arguments.isEmpty()) {
               result = EmptyList.INSTANCE;
            } else {
               LazyValue parameterizedType = Lazies.create(LazyMode.PUBLICATION, new TypeLambda(reflectedType, 0));
               Iterable iterable = (Iterable) arguments;
               // When secondary is null, no argument gets a Java-type computation, so each
               // argument's ReflectedType is built without one.
               Function0 computeJavaType = (Function0) secondary;
               ArrayList projections = new ArrayList<>(CollectionUtilsKt.sizeOrDefault(iterable));
               int index = 0;
               for (Object item : iterable) {
                  int nextIndex = index + 1;
                  // The index goes negative only after int overflow; that case is reported through
                  // throwIndexOverflow.
                  if (index < 0) {
                     CollectionsKt.throwIndexOverflow();
                     throw null;
                  }
                  TypeArgument typeArgument = (TypeArgument) item;
                  ProjectionValue projection;
                  // A star argument becomes the shared STAR projection with no type.
                  if (typeArgument.isStar()) {
                     projection = ProjectionValue.STAR;
                  } else {
                     Object companion = ReflectedType.COMPANION;
                     ComponentOwner type = typeArgument.getType();
                     TypeArgumentLambda computeArgument = computeJavaType == null ? null
                           : new TypeArgumentLambda(reflectedType, index, parameterizedType, 0);
                     ReflectedType argumentType = new ReflectedType(type, computeArgument);
                     // Variance ordinal 0 gives INVARIANT, 1 gives IN and 2 gives OUT, and any
                     // other ordinal throws. For example, an argument with ordinal 2 becomes an
                     // OUT projection of its wrapped type.
                     int ordinal = typeArgument.getVariance().ordinal();
                     if (ordinal != 0) {
                        if (ordinal != 1) {
                           if (ordinal != 2) {
                              throw new y_2((Object) null);
                           }
                           Object star = ProjectionValue.STAR;
                           projection = new ProjectionValue(VarianceKind.OUT, argumentType);
                        } else {
                           Object star = ProjectionValue.STAR;
                           projection = new ProjectionValue(VarianceKind.IN, argumentType);
                        }
                     } else {
                        Object star = ProjectionValue.STAR;
                        projection = new ProjectionValue(VarianceKind.INVARIANT, argumentType);
                     }
                  }
                  projections.add(projection);
                  index = nextIndex;
               }
               result = projections;
            }
            return result;
         }
         // Loads a member's annotations through the deserialization context's annotation loader,
         // using the same context's name resolver.
         case 17: {
            MemberScopeImpl scope = (MemberScopeImpl) primary;
            return MemberScopeImpl.getContext(scope).getComponents().getAnnotationLoader()
                  .loadMemberAnnotations((MemberMessage) secondary, MemberScopeImpl.getContext(scope).getNameResolver());
         }
         // Loads parameter annotations for the element's proto and the given parameter message,
         // and copies them into a list.
         case 18: {
            DeserializedElement element = (DeserializedElement) primary;
            return CollectionUtils.toList((Iterable) element.getContext().getComponents().getAnnotationLoader()
                  .loadParameterAnnotations(element.getProto(), (ElementMessage) secondary));
         }
         // Refines each supertype with the owner's refiner and keeps their order.
         case 19: {
            TypeRefiner refiner = SupertypeOwner.getRefiner((SupertypeOwner) primary);
            Iterable supertypes = (Iterable) ((SupertypeSet) secondary).getSupertypes();
            int refinerFlag = RefinerConstants.FLAG;
            ArrayList refined = new ArrayList<>(CollectionUtilsKt.sizeOrDefault(supertypes));
            for (ComponentOwner supertype : (Iterable<ComponentOwner>) supertypes) {
               refined.add(refiner.refineType(supertype));
            }
            return refined;
         }
         // Branch 21: refines every type of the holder in primary with the refiner in secondary,
         // keeping their order.
         default: {
            Iterable types = (Iterable) ((RefinableTypes) primary).getTypes();
            TypeRefiner refiner = (TypeRefiner) secondary;
            ArrayList refined = new ArrayList<>(CollectionUtilsKt.sizeOrDefault(types));
            for (UnwrappedType type : (Iterable<UnwrappedType>) types) {
               refined.add(type.refine(refiner));
            }
            return refined;
         }
      }
   }

   /**
    * Default-type bodies: branch 8, and branch 12 through the default case.
    */
   public final Scope getDefaultType() {
      int branch = this.branch;
      Object secondary = this.secondary;
      Object primary = this.primary;
      switch (branch) {
         // Looks up the class with CloneableFactory's class id in the settings module, passing a
         // MissingClasses built from the storage manager and the same module, and returns that
         // class's default type.
         case 8: {
            BuiltInsSettings settings = (BuiltInsSettings) primary;
            PropertyRef[] properties = BuiltInsSettings.DELEGATED_PROPERTIES;
            ModuleInfo module = settings.getSettings().getModule();
            return IntrinsicsKt.findClass(module, CloneableFactory.getClassId(),
                  new MissingClasses((StorageManager) secondary, settings.getSettings().getModule())).getDefaultType();
         }
         // Branch 12: finds the built-in class whose fully qualified name equals the Java
         // element's and returns its default type.
         default: {
            Scope type = ((ResolverContext) primary).getModule().getBuiltIns()
                  .getClassByFqName(((NamedJavaElement) secondary).getFqName()).getDefaultType();
            return type;
         }
      }
   }
}
