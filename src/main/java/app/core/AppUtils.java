/*
 * Static helpers shared across the app: two coroutine scopes held for the process lifetime, one on
 * the default dispatcher and one on the main dispatcher, contact-name formatting, posting refresh
 * events on the default EventBus, and a wrapper that turns a thrown exception into a null result.
 * The helpers share no state beyond the two scopes, and none needs to be called before another.
 */
package app.core;

import android.util.Log;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;

import events.ConversationEvent;
import events.RefreshEvent;

import org.greenrobot.eventbus.EventBus;

import kotlin.jvm.functions.Function0;

import sms.app.messages.app.message.box.message.base_module.model.Contact;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;

public abstract class AppUtils {
	private static final CoroutineScope backgroundScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault());
	private static final CoroutineScope mainScope = CoroutineScopeKt.CoroutineScope(Dispatchers.getMain());

    public static final CoroutineScope getBackgroundScope() {
		return backgroundScope;
	}
	public static final CoroutineScope getMainScope() {
		return mainScope;
	}
    /** The name to show for a contact: its name, or its first number when it has none. */
    public static final String getDisplayName(Contact contact) {
        // A name made only of whitespace counts as missing, but a non-blank name is returned
        // untrimmed.
        if (!contact.getName().trim().isEmpty()) return contact.getName();
        // A contact with neither a name nor a number yields an empty string.
        return contact.getNumbers().isEmpty() ? "" : contact.getNumbers().get(0).getContactAddress();
    }
    public static final void refreshConversations() {
        EventBus.getDefault().post(new RefreshEvent());
        Log.d("MessageAppLog", "refreshConversations: $");
    }
    public static final void refreshReceiveConversations(Conversation newThreadCover) {
        EventBus.getDefault().post(new ConversationEvent(newThreadCover));
        Log.d("MessageAppLog", "refreshReceiveConversations: $");
    }
    public static final String stripHeartFromName(Contact item) {
        // The match is case-sensitive, and every heart is removed, so "Ann❤❤" becomes "Ann".
        return StringsKt.contains(item.getName(), "❤", false) ? StringsKt.replace(item.getName(), "❤", "", false) : item.getName();
    }
    // Runs the function and returns its result, or null if it throws.
    public static final Object invokeOrNull(boolean isDebug, Function0 func) {
        // A break out of this labeled block skips the return of the result and lands on the final
        // return null.
        fallback: {
            Object result;
            // Only Exception is caught; an Error thrown by the function propagates.
            try {
                result = func.invoke();
            } catch (Exception e) {
                // Outside debug mode the exception is dropped without logging.
                if (!isDebug) {
                    break fallback;
                }

                String message = e.getMessage();
                if (message == null) {
                    message = "Unknown error";
                }

                Log.w("MessageAppLog", message);
                break fallback;
            }

            return result;
        }

        // A null return also occurs when the function itself returns null, so callers cannot tell
        // the two cases apart.
        return null;
    }
}
