package feedback2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.core.AppUtilsKt;

import com.selrabex.common.utilities.feedback.presentation.feedback.viewmodel.FeedbackViewModel;

import config.ConfigSource;

import scoperefs.ScopeProvider;
import scoperefs.ScopeRef;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import viewmodelparams.OwnerParams;
import viewmodelparams.ViewModelParams;

import viewmodelfactory.ScopedViewModelFactory;
import viewmodelfactory.SingleViewModelFactory;

import appcontext.KoinApp;

import intrinsics.IntrinsicsKt;

import runtime.ClassReference;
import runtime.LambdaBase;

import sms.app.messages.app.message.box.message.data_module.receiver.SmsSentReceiver;

import resolution.Resolver;
import resolution.ResolutionParams;

import args.ArgsProvider;

import instances.Factory;
import instances.Scope;
import instances.ScopeHolder;

import reflection.KClassRef;

import qualifiers.Qualifier;

import scopes.ScopeRegistry;

import runtimeutils.ListUtils;

/**
 * Deferred action whose five slots mean different things per kind. Kind 0 resolves a
 * FeedbackViewModel. Kind 1 creates an instance through a resolver's factory. Any other kind
 * handles an SMS-sent broadcast. A slot that does not match its kind fails with
 * ClassCastException.
 */
public final class LazyInjector extends LambdaBase implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;
    public final Object fifth;

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                ComponentActivity activity = (ComponentActivity) this.first;
                Qualifier qualifier = (Qualifier) this.second;
                // state is optional. When it is null, no initial Bundle is passed on.
                Function0 state = (Function0) this.third;
                Function0 owner = (Function0) this.fourth;
                Function0 parameters = (Function0) this.fifth;

                KClassRef clazz = ClassReference.getKotlinClass(FeedbackViewModel.class);

                IntrinsicsKt.checkNotNullParameter(activity, "$this$getViewModel");
                IntrinsicsKt.checkNotNullParameter(owner, "owner");
                IntrinsicsKt.checkNotNullParameter(clazz, "clazz");

                // The view model's dependencies come from the root scope, not from a scope tied to
                // the activity.
                ScopeRegistry scope = KoinApp.getInstance().getRegistry().getRootScope();
                OwnerParams params = (OwnerParams) owner.invoke();
                ViewModelParams viewModelParams = new ViewModelParams(clazz, qualifier, parameters, (Bundle) (state != null ? state.invoke() : null), params.getStore(), params.getStateOwner());
                // The state-aware factory is only used when both a state owner and an initial state exist
                ViewModelProvider provider = new ViewModelProvider(viewModelParams.getStore(), viewModelParams.getStateOwner() != null && viewModelParams.getState() != null ? new ScopedViewModelFactory(scope, viewModelParams) : new SingleViewModelFactory(scope, viewModelParams));
                Class javaClass = ListUtils.getJavaClass(viewModelParams.getClazz());
                Qualifier modelQualifier = viewModelParams.getQualifier();
                ViewModel model;
                // With a qualifier, the model is stored under the qualifier's string as key, so
                // differently qualified models of one class can coexist in the same store. Without
                // one, the default key for the class is used.
                if (viewModelParams.getQualifier() != null) {
                    model = provider.get(String.valueOf(modelQualifier), javaClass);
                    IntrinsicsKt.checkNotNullExpressionValue(model, "get(qualifier.toString(), javaClass)");
                } else {
                    model = provider.get(javaClass);
                    IntrinsicsKt.checkNotNullExpressionValue(model, "get(javaClass)");
                }
                return model;
            }
            case 1: {
                Factory factory = Resolver.getFactory((Resolver) this.first);
                ScopeRef qualifier = (ScopeRef) this.second;
                ResolutionParams params = (ResolutionParams) this.third;
                ScopeProvider provider = ((ScopeHolder) this.fourth).getScopeProvider();
                // A holder without a scope provider yields a null scope.
                Scope scope = provider != null ? provider.getScope() : null;
                // params are copied twice. The first copy takes this scope, and the second takes
                // the enabled flag read from the fifth slot.
                return factory.create(qualifier, ResolutionParams.copy(ResolutionParams.copy(params, null, false, null, scope, 31), null, ((ConfigSource) (ArgsProvider) this.fifth).isEnabled(), null, null, 59));
            }

            default: {
                // Logs the send event only once per message id, then finishes the broadcast
                try {
                    // Any exception in this block is printed and swallowed, so the call still
                    // returns Unit and the steps after the failing one are skipped.
                    if (!SmsSentReceiver.getSentMessageIds().contains(((Long) this.first))) {
                        String type = (String) this.second;
                        // Each hash test is confirmed with equals, so a colliding string still
                        // falls through. The prefix is "nr_" for "noti_reply", "qr_" for
                        // "quick_reply" and "c_" for every other type.
                        String gen = type.hashCode() != -1371286175 ? (type.hashCode() != 527873560 ? (type.equals("compose") ? "c_" : "c_") : (type.equals("quick_reply") ? "qr_" : "c_")) : (type.equals("noti_reply") ? "nr_" : "c_");
                        String prop = (String) second + "_send_sms";
                        String countryIso = AppUtilsKt.getCountryCode((Context) this.third);

                        label32: {
                            // An empty country code is logged as "no_c". For example, type
                            // "quick_reply", country "in" and fourth slot "x" give event
                            // "quick_reply_send_sms" with label "qr_s_in_x".
                            if (!(((CharSequence) countryIso).length() == 0))
                                break label32;
                            countryIso = "no_c";
                        }

                        String combined = gen + "s_" + countryIso + "_" + (String) this.fourth;
                        AppUtilsKt.logEvent(prop, "send", combined, false, 24);
                    }

                    // The id is recorded whether or not it was logged, and only then is the
                    // pending broadcast result finished.
                    Long id = ((Long) this.first);
                    Collection sentIds = SmsSentReceiver.getSentMessageIds();
                    sentIds.add(id);
                    ((BroadcastReceiver.PendingResult) fifth).finish();
                } catch (IllegalStateException e) {
                    e.getMessage();
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                return Unit.INSTANCE;

            }
        }
    }

    public LazyInjector(Object first, Object second, Object third, Object fourth, Object fifth, int kind) {
        super(0);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }
}
