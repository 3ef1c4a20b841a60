/*
 * One Function1 whose type field picks among three jobs. Type 0 configures a Koin application at
 * startup, types 1 and 2 fill a module with a Context definition, and any other value maps a
 * notification's target activity name to an analytics event. Case 0 creates a second KoinStartup,
 * with type 1 for an Application context and type 2 otherwise, so the module that registers
 * Context is built by this same class.
 */
package app.init;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.backup.AdAnalytics;
import app.firebase.FirebaseManager;

import df.CoreModule;
import df.FeatureModule;

import g5.ContextDefinition;

import gj.r_2;

import java.util.Collection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import ma.b_2;

import pn.Koin;
import pn.KoinApplication;

import qg.Intrinsics;

import rj.Lambda;
import rj.Reflection;

import rn.BeanDefinition;
import rn.Kind;
import rn.Options;

import sms.app.messages.app.message.box.message.me.R;

import un.Level;
import un.Logger;

import app.scope.Module;

import xj.KClass;
import xj.g0_2;

import xn.Qualifier;

public final class KoinStartup extends Lambda implements Function1 {
    public final Context context;
    /**
     * Selects the branch taken by invoke and defineModule; any value above 2 falls through to the
     * notification-click branch.
     */
    public final int type;

    public KoinStartup(Context context, int type) {
        super(1);
        this.type = type;
        this.context = context;
    }

    /**
     * Registers a Single-kind definition for Context in the root scope. Only type 1 takes the
     * first case; every other type, including 2, takes the default branch.
     */
    public final void defineModule(Module $this$module) {
        Kind kind = Kind.Single;
        switch (type) {
            case 1: {
                Intrinsics.m($this$module, "$receiver");
                ContextDefinition contextDefinition = new ContextDefinition(this, 3);
                Options options = $this$module.e(false);
                Qualifier rootScope = $this$module.b();
                BeanDefinition definition = new BeanDefinition(rootScope, Reflection.b(Context.class), contextDefinition, kind, options);
                g0_2.c($this$module.a(), definition);
                KClass applicationClass = Reflection.b(Application.class);
                Intrinsics.m(applicationClass, "clazz");
                // the context definition is also bound to Application
                definition.j(r_2.D0(applicationClass, (Collection) definition.i()));
                break;
            }
            default: {
                Intrinsics.m($this$module, "$receiver");
                ContextDefinition contextDefinition = new ContextDefinition(this, 4);
                Options options = $this$module.e(false);
                Qualifier rootScope = $this$module.b();
                g0_2.c($this$module.a(), new BeanDefinition(rootScope, Reflection.b(Context.class), contextDefinition, kind, options));
                break;
            }
        }
    }

    @Override
    public final Object invoke(Object p0) {
        int kind = type;
        Context context = this.context;
        switch (kind) {
            case 0:
                KoinApplication $this$startKoin = (KoinApplication) p0;
                Intrinsics.m($this$startKoin, "$this$startKoin");
                Intrinsics.m(context, "androidContext");
                Logger logger = $this$startKoin.b().b();
                Level level = Level.INFO;
                // The INFO message is written only when the logger accepts that level.
                if (logger.c(level)) {
                    Logger infoLogger = $this$startKoin.b().b();
                    infoLogger.getClass();
                    infoLogger.b(level, "[init] declare Android Context");
                }
                Koin koin = context instanceof Application ? $this$startKoin.b() : $this$startKoin.b();
                // An Application context yields a type 1 module with the extra Application
                // binding; any other context yields type 2, which binds Context only.
                Koin.d(koin, b_2.K(g0_2.O(false, context instanceof Application ? new KoinStartup(context, 1) : new KoinStartup(context, 2), 3)));

                // The core and feature modules are passed on after the context step above, with
                // core first in the array.
                $this$startKoin.e(b_2.L(new Module[]{CoreModule.module(), FeatureModule.module()}));
                return Unit.INSTANCE;
            case 1:
                defineModule((Module) p0);
                return Unit.INSTANCE;
            case 2:
                defineModule((Module) p0);
                return Unit.INSTANCE;
            default:
                // Default branch: p0 is the activity name carried by a clicked notification, and
                // the stored context resolves the resource strings below.
                String activityName = (String) p0;
                Intrinsics.m(activityName, "activityName");
                Intrinsics.m(context, "<this>");
                Log.i("TAG", "notificationClickEvent: " + activityName);
                // Compares the name with each string resource in turn and takes the label of the
                // first match. For example, a name equal to R.string.activity_block gives "block"
                // and later the event "push_noti_click_block", while an unknown name gives the
                // empty string.
                String name = Intrinsics.c(activityName, context.getString(R.string.activity_home)) ? "home" : Intrinsics.c(activityName, context.getString(R.string.activity_block)) ? "block" : Intrinsics.c(activityName, context.getString(R.string.activity_app_lang)) ? "app_lang" : Intrinsics.c(activityName, context.getString(R.string.activity_notification_setting)) ? "gen_noti" : Intrinsics.c(activityName, context.getString(R.string.activity_setting)) ? "sett" : Intrinsics.c(activityName, context.getString(R.string.activity_paywall)) ? "paywall" : Intrinsics.c(activityName, context.getString(R.string.activity_feedback)) ? "feedback" : Intrinsics.c(activityName, context.getString(R.string.activity_feedback)) ? "feedback" : Intrinsics.c(activityName, context.getString(R.string.external_url)) ? "url" : "";
                // An empty label means no listed activity matched, so no event is logged.
                if (name.length() > 0) {
                    int i = FirebaseManager.DEFAULT_STATUS;
                    AdAnalytics.ensureInitialized();
                    FirebaseManager.logFirebaseEvent("push_noti_click_" + name, "click", "push_noti", true, true);
                }
                return Unit.INSTANCE;
        }
    }

}
