// View binding of layout activity_compose (the conversation screen); stands in for the class the
// view-binding plugin generates. The first commit reads the message field under three names
// (message, messageInput, etMessage) and the unblock text under two (unblockAlertText,
// blockAlertText): each pair or triple is one view.
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesEditText;
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesTextView;

/**
 * View binding of the conversation screen. Unlike the other bindings here, it implements
 * ViewBinding instead of extending ViewDataBinding, and its private constructor means it can only
 * be made through inflate or bind.
 */
public final class ComposeBinding implements ViewBinding {
    /**
     * Kept separately so that getRoot can return the LinearLayout that the layout inflates into.
     */
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final RecyclerView chips;
    public final LinearLayout sendAsGroup;
    public final SwitchCompat sendAsGroupSwitch;
    public final RecyclerView messages;
    public final ImageView scrollToBottom;
    public final CardView cvUnblockAlert;
    public final TextView unblockAlertText;
    /**
     * Holds the same object as unblockAlertText (assigned in the constructor), so text or
     * visibility changed through either name shows on one view.
     */
    public final TextView blockAlertText;
    public final Button unblock;
    public final TextView shortCodeNotice;
    public final LinearLayout scheduledGroup;
    public final TextView scheduledTime;
    public final ImageView scheduledCancel;
    public final RecyclerView attachments;
    public final LinearLayout mediaPanel;
    public final ImageView gallery;
    public final ImageView camera;
    public final ImageView contact;
    public final ImageView schedule;
    public final LinearLayout composeBar;
    public final ImageView attach;
    public final MessagesEditText message;
    /**
     * messageInput and etMessage both refer to the MessagesEditText in message: the screen has one
     * input field, not three.
     */
    public final MessagesEditText messageInput;
    public final MessagesEditText etMessage;
    public final FrameLayout flSim;
    public final ImageView sim;
    public final TextView simIndex;
    public final MessagesTextView counter;
    public final ImageView sendButton;

    /**
     * Each id is looked up once in the inflated tree, and a missing id leaves its field null. The
     * alias fields copy an earlier field, so they are null together with it.
     */
    private ComposeBinding(LinearLayout root) {
        rootView = root;
        toolbar = root.findViewById(R.id.toolbar);
        chips = root.findViewById(R.id.chips);
        sendAsGroup = root.findViewById(R.id.sendAsGroup);
        sendAsGroupSwitch = root.findViewById(R.id.sendAsGroupSwitch);
        messages = root.findViewById(R.id.messages);
        scrollToBottom = root.findViewById(R.id.scrollToBottom);
        cvUnblockAlert = root.findViewById(R.id.cvUnblockAlert);
        unblockAlertText = root.findViewById(R.id.unblockAlertText);
        // Must follow the unblockAlertText lookup: Java rejects reading a blank final field before
        // it is assigned, so moving this line up would not compile.
        blockAlertText = unblockAlertText;
        unblock = root.findViewById(R.id.unblock);
        shortCodeNotice = root.findViewById(R.id.shortCodeNotice);
        scheduledGroup = root.findViewById(R.id.scheduledGroup);
        scheduledTime = root.findViewById(R.id.scheduledTime);
        scheduledCancel = root.findViewById(R.id.scheduledCancel);
        attachments = root.findViewById(R.id.attachments);
        mediaPanel = root.findViewById(R.id.mediaPanel);
        gallery = root.findViewById(R.id.gallery);
        camera = root.findViewById(R.id.camera);
        contact = root.findViewById(R.id.contact);
        schedule = root.findViewById(R.id.schedule);
        composeBar = root.findViewById(R.id.composeBar);
        attach = root.findViewById(R.id.attach);
        message = root.findViewById(R.id.message);
        // Assigned only after message is looked up, for the same definite-assignment reason as
        // blockAlertText.
        messageInput = message;
        etMessage = message;
        flSim = root.findViewById(R.id.flSim);
        sim = root.findViewById(R.id.sim);
        simIndex = root.findViewById(R.id.simIndex);
        counter = root.findViewById(R.id.counter);
        sendButton = root.findViewById(R.id.sendButton);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching, so the root gets no layout params from a
     * parent.
     */
    public static ComposeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The layout is always inflated with attachToRoot false and then added by hand. This way the
     * binding wraps the layout's own root and not parent, which LayoutInflater returns when
     * attachToRoot is true. parent still supplies layout params when given, but must be non-null
     * if attachToParent is true.
     */
    public static ComposeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_compose, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Casts root to LinearLayout, so passing a view of any other class throws ClassCastException;
     * the lookups then search only inside that view.
     */
    public static ComposeBinding bind(View root) {
        return new ComposeBinding((LinearLayout) root);
    }
}
