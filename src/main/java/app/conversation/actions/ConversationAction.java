/*
 * Bundles thirty Kotlin-style one-argument callbacks into a single class whose invoke switches on
 * the index fixed at construction. Most indices cast their argument to an Intent and pass it to
 * configureLaunchIntent. A few check a List or Conversation, test a conversation's recipient
 * count, or wrap an Activity through ActivityHelper. The static instances are created once and
 * shared, so a caller chooses a behaviour by choosing the constant. The three extra fields are
 * separate no-op callbacks that do not use the index.
 */
package app.conversation.actions;

import android.app.Activity;
import android.content.Intent;

import app.device.ActivityHelper;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.internal.Lambda;

import sms.app.messages.app.message.box.message.base_module.model.Conversation;

// Shared lambda implementation; the index selects which body runs.
public final class ConversationAction extends Lambda<Object> implements Function1<Object, Object> {

    /**
     * Each constant fixes one index for its whole life. An index that has no case of its own in
     * invoke falls to the default branch, which treats the argument as an Intent.
     */
    public static final ConversationAction ACTION_0 = new ConversationAction(0);

    public static final ConversationAction ACTION_1 = new ConversationAction(1);

    public static final ConversationAction ACTION_2 = new ConversationAction(2);

    /**
     * Index 3 is the only one whose launch intent gets an extra added before launch.
     */
    public static final ConversationAction ACTION_3 = new ConversationAction(3);

    public static final ConversationAction ACTION_4 = new ConversationAction(4);

    public static final ConversationAction ACTION_5 = new ConversationAction(5);

    /**
     * Index 6 is a predicate: invoke returns a Boolean for a Conversation, not Unit.
     */
    public static final ConversationAction ACTION_6 = new ConversationAction(6);

    /**
     * Indices 7, 11 and 20 take a List and only reject null.
     */
    public static final ConversationAction ACTION_7 = new ConversationAction(7);

    public static final ConversationAction ACTION_8 = new ConversationAction(8);

    public static final ConversationAction ACTION_9 = new ConversationAction(9);

    public static final ConversationAction ACTION_10 = new ConversationAction(10);

    public static final ConversationAction ACTION_11 = new ConversationAction(11);

    /**
     * Index 12 maps an Activity to whatever ActivityHelper.fromActivity returns.
     */
    public static final ConversationAction ACTION_12 = new ConversationAction(12);

    public static final ConversationAction ACTION_13 = new ConversationAction(13);

    public static final ConversationAction ACTION_14 = new ConversationAction(14);

    public static final ConversationAction ACTION_15 = new ConversationAction(15);

    public static final ConversationAction ACTION_16 = new ConversationAction(16);

    public static final ConversationAction ACTION_17 = new ConversationAction(17);

    public static final ConversationAction ACTION_18 = new ConversationAction(18);

    /**
     * Index 19 takes a Conversation and does nothing beyond the null check.
     */
    public static final ConversationAction ACTION_19 = new ConversationAction(19);

    public static final ConversationAction ACTION_20 = new ConversationAction(20);

    public static final ConversationAction ACTION_21 = new ConversationAction(21);

    public static final ConversationAction ACTION_22 = new ConversationAction(22);

    public static final ConversationAction ACTION_23 = new ConversationAction(23);

    /**
     * Index 24 takes an ArrayList and does nothing beyond the null check.
     */
    public static final ConversationAction ACTION_24 = new ConversationAction(24);

    public static final ConversationAction ACTION_25 = new ConversationAction(25);

    public static final ConversationAction ACTION_26 = new ConversationAction(26);

    public static final ConversationAction ACTION_27 = new ConversationAction(27);

    public static final ConversationAction ACTION_28 = new ConversationAction(28);

    /**
     * Index 29 has no case in invoke and is served by its default branch as an Intent
     * configurator.
     */
    public static final ConversationAction ACTION_29 = new ConversationAction(29);

    /** Progress callback of the conversation sync run after becoming the default SMS app: nothing to show. */
    public static final Function1<Boolean, Unit> REFRESH = progress -> Unit.INSTANCE;

    /** Runs once the MMS parts have been read again after that sync: nothing more to do. */
    public static final kotlin.jvm.functions.Function0<Unit> RELOAD = () -> Unit.INSTANCE;

    /** Runs once a failed message has been queued for resending: the list refreshes on its own. */
    public static final kotlin.jvm.functions.Function0<Unit> RESEND = () -> Unit.INSTANCE;

    /**
     * Read on every call to pick a branch; the constants use 0 through 29, and any other value
     * goes to the default branches.
     */
    public final int index;

    public ConversationAction(final int index) {
        // Arity 1 matches the single argument of Function1.
        super(1);
        this.index = index;
    }

    /**
     * Every index only rejects a null intent, except index 3, which also adds an extra. Indices
     * without a case here, such as 6 or 29, reach default, which behaves the same way.
     */
    public final void configureLaunchIntent(Intent intent) {
        switch (index) {
            case 0:
// The string is the parameter name reported when the null check fails.
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 1:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 2:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 3:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
// putExtra with an int stores an int extra, so the receiving side must read it as an int, not as a
// boolean.
intent.putExtra("isPremium", 3);
return;
            case 4:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 5:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 8:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 9:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 10:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 13:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 14:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 15:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 16:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 17:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 18:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 21:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 22:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 23:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 25:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 26:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 27:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            case 28:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
            default:
Intrinsics.checkNotNullParameter(intent, "$this$launchActivity");
return;
    }
}
    /**
     * For every index this only rejects a null list; it neither reads nor changes the list or any
     * field.
     */
    public final void onItemsChanged(List list) {
        switch (index) {
            case 7:
Intrinsics.checkNotNullParameter(list, "it");
                return;
            case 11:
                Intrinsics.checkNotNullParameter(list, "it");
                return;
            default:
                Intrinsics.checkNotNullParameter(list, "it");
                return;
        }
    }
    /**
     * The cast runs before the null check, so an argument of the wrong type throws
     * ClassCastException. A null argument passes the cast and then fails the null check. The
     * return is Unit.INSTANCE except for index 6, which returns a boxed Boolean, and index 12,
     * which returns the ActivityHelper result.
     */
    @Override
    public final Object invoke(Object arg) {
        switch (index) {
            case 0:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 1:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 2:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 3:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 4:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 5:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 6:
Conversation conversation = (Conversation) arg;
Intrinsics.checkNotNullParameter(conversation, "it");
// Two or more recipients give true; for example, a conversation with 2 recipients gives true,
// while one with 1 or 0 gives false.
return conversation.getRecipients().size() > 1;
            case 7:
onItemsChanged((List) arg);
return Unit.INSTANCE;
            case 8:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 9:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 10:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 11:
onItemsChanged((List) arg);
return Unit.INSTANCE;
            case 12:
Activity activity = (Activity) arg;
Intrinsics.checkNotNullParameter(activity, "it");
// The activity is passed on unchanged after the null check.
return ActivityHelper.fromActivity(activity);
            case 13:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 14:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 15:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 16:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 17:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 18:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 19:
Intrinsics.checkNotNullParameter((Conversation) arg, "it");
return Unit.INSTANCE;
            case 20:
onItemsChanged((List) arg);
return Unit.INSTANCE;
            case 21:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 22:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 23:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 24:
Intrinsics.checkNotNullParameter((ArrayList) arg, "it");
return Unit.INSTANCE;
            case 25:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 26:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 27:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            case 28:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
            // Index 29 and any index outside 0 to 28 land here, so their argument must be an
            // Intent.
            default:
configureLaunchIntent((Intent) arg);
return Unit.INSTANCE;
        }
    }
}
