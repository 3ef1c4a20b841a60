/*
 * Packs many unrelated single-argument functions into one class. Each shared instance fixes a mode
 * number, and invoke switches on that number to cast its argument and run one body. The bodies
 * read database state, set image compression, register dependency definitions, build reflection
 * types or format map entries. Several modes call helper methods that switch on the same mode
 * again, so two modes can share a helper yet take different branches inside it. The mode is set
 * once in the constructor and never changes, so an instance always runs the same body and holds no
 * other state.
 */
package app.datastore;

import app.data.update.NoOpProvider;
import app.message.background.ClassMapping;
import app.message.background.RateLimitUpdater;
import app.message.background.ReflectClass;
import app.message.background.ReflectType;
import app.message.background.SignatureMapper;
import app.message.background.TypeRenderer;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import app.scope.ScopeRegistry;

import checks.NullChecks;

import collections.EmptyItems;

import com.selrabex.common.utilities.feedback.custom.compress.constraint.Compression;
import com.selrabex.common.utilities.feedback.custom.compress.constraint.DefaultConstraintKt;
import com.selrabex.common.utilities.feedback.presentation.feedback.viewmodel.FeedbackViewModel;

import definitions.DefinitionEntry;
import definitions.DefinitionKind;
import definitions.DefinitionOptions;

import descriptorimpl.ParameterInfoImpl;

import descriptors.FunctionInfo;
import descriptors.ParameterInfo;
import descriptors.PropertyInfo;

import feedback.FeedbackApi;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import preferences.PreferenceKey;

import qualifiers.ScopeKey;

import reflection.KClassRef;
import reflection.ViewUtils;

import reflectutil.ClassDescriptors;

import rendering.DescriptorPrinter;

import runtime.ClassLookup;
import runtime.LambdaBase;

import sequences.ItemSequence;

import services.ApiClient;

import sqlite.SqlDatabase;
import sqlite.SqlStatement;

import types.TypeFactory;

import typesystem.TypeInfo;

// Shared single-argument function; {@code mode} selects which body runs.
public final class FeedbackLambda extends LambdaBase implements Function1 {

    /**
     * Chooses the branch in invoke and in each helper. Only values 0 to 28 have bodies in invoke;
     * every other value falls through to returning the argument.
     */
    public final int mode;

    public FeedbackLambda(final int mode) {
        // Passes 1 to the base class as the arity, matching the single argument invoke takes.
        super(1);
        this.mode = mode;
    }

    /**
     * Each shared instance below is bound to a distinct mode from 0 to 29. The field name and the
     * case with the same number in invoke must stay in step, since nothing else links them.
     */
    public static final FeedbackLambda emptyForContext = new FeedbackLambda(0);
    public static final FeedbackLambda formatPreferenceEntry = new FeedbackLambda(1);
    public static final FeedbackLambda attachedDatabases = new FeedbackLambda(2);
    public static final FeedbackLambda integrityCheck = new FeedbackLambda(3);
    public static final FeedbackLambda databasePath = new FeedbackLambda(4);
    public static final FeedbackLambda nullifyObject = new FeedbackLambda(5);
    public static final FeedbackLambda databaseRow = new FeedbackLambda(6);
    public static final FeedbackLambda rowState = new FeedbackLambda(7);
    public static final FeedbackLambda compressJpeg = new FeedbackLambda(8);
    public static final FeedbackLambda setupModuleSingle = new FeedbackLambda(9);
    public static final FeedbackLambda setupModuleFactory = new FeedbackLambda(10);
    public static final FeedbackLambda isEmptyString = new FeedbackLambda(11);
    public static final FeedbackLambda isEmptyStringAlt = new FeedbackLambda(12);
    public static final FeedbackLambda acceptString = new FeedbackLambda(13);
    public static final FeedbackLambda acceptView = new FeedbackLambda(14);
    public static final FeedbackLambda classResolver = new FeedbackLambda(15);
    public static final FeedbackLambda newConcurrentMap = new FeedbackLambda(16);
    public static final FeedbackLambda classResolverAlt = new FeedbackLambda(17);
    public static final FeedbackLambda reflectClassFactory = new FeedbackLambda(18);
    public static final FeedbackLambda newServiceAdapter = new FeedbackLambda(19);
    public static final FeedbackLambda methodReturnType = new FeedbackLambda(20);
    public static final FeedbackLambda typeNameOf = new FeedbackLambda(21);
    public static final FeedbackLambda describeDescriptor = new FeedbackLambda(22);
    public static final FeedbackLambda describeFieldDescriptor = new FeedbackLambda(23);
    public static final FeedbackLambda formatParameter = new FeedbackLambda(24);
    public static final FeedbackLambda formatParameterAlt = new FeedbackLambda(25);
    public static final FeedbackLambda typeNameOfAlt = new FeedbackLambda(26);
    public static final FeedbackLambda formatEntryAlt = new FeedbackLambda(27);
    public static final FeedbackLambda iteratorOf = new FeedbackLambda(28);
    public static final FeedbackLambda passThrough = new FeedbackLambda(29);

    @Override
    public final Object invoke(final Object arg) {
        // Each case casts the argument to the type it expects, so passing the wrong type to an
        // instance fails with a ClassCastException at that cast.
        switch (mode) {
            case 0: {
                // Checks only that a Context was given and always returns the same empty-items
                // instance, whatever the context holds.
                NullChecks.checkParameterNotNull((Context) arg, "it");
                return EmptyItems.INSTANCE;
            }
            case 1: {
                // Modes 1 and 27 both go through formatEntry, which switches on the mode again.
                // Mode 1 prints a preference key name with two leading spaces, while 27 prints a
                // string key and expands array values.
                return formatEntry((java.util.Map.Entry) arg);
            }
            case 2: {
                final SqlDatabase obj = (SqlDatabase) arg;
                NullChecks.checkParameterNotNull(obj, "obj");
                return obj.attachedDatabases();
            }
            case 3:
                {
                    SqlDatabase db = (SqlDatabase) arg;
                    NullChecks.checkParameterNotNull(db, "db");
                    return db.isIntegrityOk();
                }
            case 4:
                {
                    SqlDatabase obj = (SqlDatabase) arg;
                    NullChecks.checkParameterNotNull(obj, "obj");
                    return obj.getPath();
                }
            case 5:
                {
                    // Mode 5 checks the database argument and then returns null without calling
                    // anything on the database.
                    NullChecks.checkParameterNotNull((SqlDatabase) arg, "it");
                    return null;
                }
            case 6:
                {
                    SqlStatement obj = (SqlStatement) arg;
                    NullChecks.checkParameterNotNull(obj, "obj");
                    return obj.executeInsert();
                }
            case 7:
                {
                    SqlStatement obj = (SqlStatement) arg;
                    NullChecks.checkParameterNotNull(obj, "obj");
                    return obj.executeUpdateDelete();
                }
            case 8:
                {
                    Compression compression = (Compression) arg;
                    NullChecks.checkParameterNotNull(compression, "$this$null");
                    // Applies fixed size and quality values with JPEG format to the given
                    // Compression receiver. The Unit return only marks completion; the effect is
                    // the change made to the receiver.
                    DefaultConstraintKt.default_(compression, 612, 816, Bitmap.CompressFormat.JPEG, 80);
                    return Unit.INSTANCE;
                }
            case 9: {
                // Modes 9 and 10 call the same method, but setupModule branches on the mode. Mode
                // 9 registers two Single definitions, and 10 registers a Factory view model
                // definition.
                setupModule((ScopeRegistry) arg);
                return Unit.INSTANCE;
            }
            case 10: {
                setupModule((ScopeRegistry) arg);
                return Unit.INSTANCE;
            }
            case 11: {
                // Modes 11 and 12 give identical results: true only for a zero-length string, so a
                // string holding one space gives false.
                return isBlank((String) arg);
            }
            case 12: {
                return isBlank((String) arg);
            }
            case 13: {
                NullChecks.checkParameterNotNull((String) arg, "it");
                return Unit.INSTANCE;
            }
            case 14: {
                NullChecks.checkParameterNotNull((View) arg, "it");
                return Unit.INSTANCE;
            }
            case 15: {
                // Modes 15 and 17 differ only in the boolean that createAdapter passes to
                // TypeFactory.createType: false for 15, and true for 17 or any other mode.
                return createAdapter((Class) arg);
            }
            case 16: {
                NullChecks.checkParameterNotNull((Class) arg, "it");
                // Uses the class only for the null check and returns a fresh map on every call, so
                // no two callers share one.
                return new ConcurrentHashMap();
            }
            case 17: {
                return createAdapter((Class) arg);
            }
            case 18: {
                Class type = (Class) arg;
                NullChecks.checkParameterNotNull(type, "it");
                return new ReflectClass(type);
            }
            case 19: {
                Class type = (Class) arg;
                NullChecks.checkParameterNotNull(type, "it");
                return new RateLimitUpdater(type);
            }
            case 20: {
                // The null check covers the method's return type, which is then turned into a
                // descriptor string, the same way getTypeName handles a plain class.
                Class returnType = ((Method) arg).getReturnType();
                NullChecks.checkExpressionNotNull(returnType, "it.returnType");
                return ClassDescriptors.descriptorOf(returnType);
            }
            case 21: {
                return getTypeName((Class) arg);
            }
            case 22: {
                FunctionInfo descriptor = (FunctionInfo) arg;
                NullChecks.checkParameterNotNull(descriptor, "descriptor");
                // Joins the printer's rendering of the function and its mapped signature with a "
                // | " separator. Mode 23 does the same for a property descriptor.
                return DescriptorPrinter.DEFAULT.render(descriptor) + " | " + SignatureMapper.mapFunctionSignature(descriptor).asString();
            }
            case 23: {
                PropertyInfo descriptor = (PropertyInfo) arg;
                NullChecks.checkParameterNotNull(descriptor, "descriptor");
                return DescriptorPrinter.DEFAULT.render(descriptor) + " | " + SignatureMapper.mapPropertySignature(descriptor).asString();
            }
            case 24: {
                // Modes 24 and 25 reach branches in formatType that run identical steps, so they
                // return the same text.
                return formatType((ParameterInfo) arg);
            }
            case 25: {
                return formatType((ParameterInfo) arg);
            }
            case 26: {
                return getTypeName((Class) arg);
            }
            case 27: {
                return formatEntry((java.util.Map.Entry) arg);
            }
            case 28: {
                ItemSequence list = (ItemSequence) arg;
                NullChecks.checkParameterNotNull(list, "it");
                return list.iterator();
            }
        }
        // Reached by mode 29 and any mode without a case. The input comes back unchanged, so these
        // instances act as an identity function.
        return arg;
    }

    /**
     * Called from invoke for modes 9 and 10. Case 9 handles mode 9, and the default branch handles
     * 10 and any other mode, so calling this on another instance registers the view model factory.
     */
    public final void setupModule(final ScopeRegistry scope) {
        switch (mode) {
            case 9: {
                NullChecks.checkParameterNotNull(scope, "$this$module");

                NoOpProvider provider = NoOpProvider.apiClient;
                // Each definition gets its own options object from createDefinition(false), built
                // just before the entry that uses it.
                DefinitionOptions definition = scope.createDefinition(false);
                ScopeKey qualifier = scope.getRootScope();
                KClassRef kClass = ClassLookup.kotlinClass(ApiClient.class);
                DefinitionKind kind = DefinitionKind.Single;
                // The entry ties the root-scope qualifier, the Kotlin class of ApiClient and the
                // provider that supplies it. The Single kind is reused for the second entry below.
                DefinitionEntry factory = new DefinitionEntry(qualifier, kClass, provider, kind, definition);
                // Adds the entry to the scope's definition collection. The FeedbackApi entry below
                // repeats the same steps, so both classes are registered under the root scope.
                ViewUtils.register(scope.getDefinitions(), factory);

                NoOpProvider provider2 = NoOpProvider.feedbackApi;
                DefinitionOptions definition2 = scope.createDefinition(false);
                ScopeKey qualifier2 = scope.getRootScope();
                KClassRef kClass2 = ClassLookup.kotlinClass(FeedbackApi.class);
                DefinitionEntry factory2 = new DefinitionEntry(qualifier2, kClass2, provider2, kind, definition2);
                ViewUtils.register(scope.getDefinitions(), factory2);
                return;
            }
            default: {
                NullChecks.checkParameterNotNull(scope, "$this$module");

                NoOpProvider provider = NoOpProvider.feedbackViewModel;
                DefinitionOptions definition = scope.createDefinition(false);
                ScopeKey qualifier = scope.getRootScope();
                KClassRef kClass = ClassLookup.kotlinClass(FeedbackViewModel.class);
                // Uses Factory kind for the view model, unlike the Single kind used by mode 9.
                DefinitionKind kind = DefinitionKind.Factory;
                DefinitionEntry factory = new DefinitionEntry(qualifier, kClass, provider, kind, definition);
                ViewUtils.register(scope.getDefinitions(), factory);

                // Sets the view model flag on the properties of the same entry object just passed
                // to register, after registration has happened.
                factory.getProperties().setViewModelFlag(Boolean.TRUE);
                return;
            }
        }
    }

    /**
     * Converts the Java class to its Kotlin class reference and builds a type from it. The boolean
     * given to createType is the only difference between the branches: false for mode 15 and true
     * otherwise.
     */
    public final ReflectType createAdapter(final Class type) {
        switch (mode) {
            case 15: {
                NullChecks.checkParameterNotNull(type, "it");
                return TypeFactory.createType(ClassMapping.toKotlinClass(type), false);
            }
            default: {
                NullChecks.checkParameterNotNull(type, "it");
                KClassRef kClass = ClassMapping.toKotlinClass(type);
                return TypeFactory.createType(kClass, true);
            }
        }
    }

    /**
     * Both branches compare the length to zero, so only the empty string returns true;
     * whitespace-only strings return false.
     */
    public final Boolean isBlank(final String str) {
        switch (mode) {
            case 11: {
                NullChecks.checkParameterNotNull(str, "it");
                return str.length() == 0;
            }
            default: {
                NullChecks.checkParameterNotNull(str, "it");
                return str.length() == 0;
            }
        }
    }

    public final CharSequence formatType(final ParameterInfo it) {
        switch (mode) {
            case 24: {
                // value is unused
                int flags = TypeRenderer.flags;
                // The cast assumes the concrete ParameterInfoImpl, so any other ParameterInfo
                // implementation fails here. The extracted type is checked and then rendered to
                // text by TypeRenderer.
                TypeInfo type = ((ParameterInfoImpl) it).getType();
                NullChecks.checkExpressionNotNull(type, "it.type");
                return TypeRenderer.renderType(type);
            }
            default: {
                // value is unused
                int flags = TypeRenderer.flags;
                TypeInfo type = ((ParameterInfoImpl) it).getType();
                NullChecks.checkExpressionNotNull(type, "it.type");
                return TypeRenderer.renderType(type);
            }
        }
    }

    /**
     * Both branches return the class's descriptor string from ClassDescriptors. Modes 21 and 26
     * reach this method, so they give the same result for the same class.
     */
    public final String getTypeName(final Class type) {
        switch (mode) {
            case 21: {
                NullChecks.checkExpressionNotNull(type, "it");
                return ClassDescriptors.descriptorOf(type);
            }
            default: {
                NullChecks.checkExpressionNotNull(type, "it");
                return ClassDescriptors.descriptorOf(type);
            }
        }
    }

    public final String formatEntry(final java.util.Map.Entry entry) {
        switch (mode) {
            case 1: {
                NullChecks.checkParameterNotNull(entry, "entry");
                // Expects a PreferenceKey key and prints its name() after two spaces. For example,
                // a key named FOO with value 3 gives "  FOO = 3".
                return "  " + ((PreferenceKey) entry.getKey()).name() + " = " + entry.getValue();
            }
            default: {
                NullChecks.checkParameterNotNull(entry, "entry");
                StringBuilder sb = new StringBuilder();
                // The default branch expects String keys, and any other key type fails at this
                // cast. The output has no spaces around "=", so key "a" with int[] {1, 2} gives
                // "a=[1, 2]".
                sb.append((String) entry.getKey());
                sb.append("=");

                Object value = entry.getValue();
                String description;
                // Each primitive array type needs its own Arrays.toString overload to print its
                // contents. String.valueOf on an array would give only the type and hash code.
                if (value instanceof boolean[]) {
                    description = Arrays.toString((boolean[]) value);
                } else if (value instanceof char[]) {
                    description = Arrays.toString((char[]) value);
                } else if (value instanceof byte[]) {
                    description = Arrays.toString((byte[]) value);
                } else if (value instanceof short[]) {
                    description = Arrays.toString((short[]) value);
                } else if (value instanceof int[]) {
                    description = Arrays.toString((int[]) value);
                } else if (value instanceof float[]) {
                    description = Arrays.toString((float[]) value);
                } else if (value instanceof long[]) {
                    description = Arrays.toString((long[]) value);
                } else if (value instanceof double[]) {
                    description = Arrays.toString((double[]) value);
                } else if (value instanceof Object[]) {
                    // Object arrays print one level deep, so arrays nested inside still appear as
                    // type and hash code rather than contents.
                    description = Arrays.toString((Object[]) value);
                    NullChecks.checkExpressionNotNull(description, "toString(this)");
                } else {
                    // Non-array values, including null, go through String.valueOf, so a null value
                    // prints as "null".
                    description = String.valueOf(value);
                }
                sb.append(description);
                return sb.toString();
            }
        }
    }
}
