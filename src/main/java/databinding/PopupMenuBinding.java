// Binding of layout home_popup_menu (the options popup of the home screen's selection mode); stands in for the
// class the data-binding plugin generates.
package databinding;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Holds the popup's option rows as plain View, so callers can show, hide or click them without a
 * cast.
 */
public class PopupMenuBinding extends ViewDataBinding {
    public final View blockOption;
    public final View deleteOption;
    public final View muteOption;
    public final View archiveOption;
    public final View unarchiveOption;
    public final View pinOption;
    public final View unpinOption;
    public final View notificationOption;
    public final View unblockOption;
    public final View markReadOption;
    public final View unmuteOption;
    public final View markUnreadOption;
    public final View callOption;
    public final View callDivider;
    public final View addContactOption;

    /**
     * The public constructor is the only way to build it: there is no inflate or bind here, so the
     * caller inflates home_popup_menu and passes its root. Each option is looked up once by id,
     * and one absent from that root stays null.
     */
    public PopupMenuBinding(View root) {
        super(root);
        blockOption = root.findViewById(R.id.blockOption);
        deleteOption = root.findViewById(R.id.deleteOption);
        muteOption = root.findViewById(R.id.muteOption);
        archiveOption = root.findViewById(R.id.archiveOption);
        unarchiveOption = root.findViewById(R.id.unarchiveOption);
        pinOption = root.findViewById(R.id.pinOption);
        unpinOption = root.findViewById(R.id.unpinOption);
        notificationOption = root.findViewById(R.id.notificationOption);
        unblockOption = root.findViewById(R.id.unblockOption);
        markReadOption = root.findViewById(R.id.markReadOption);
        unmuteOption = root.findViewById(R.id.unmuteOption);
        markUnreadOption = root.findViewById(R.id.markUnreadOption);
        // callOption and callDivider are separate fields, so each can be shown or hidden on its
        // own.
        callOption = root.findViewById(R.id.callOption);
        callDivider = root.findViewById(R.id.callDivider);
        addContactOption = root.findViewById(R.id.addContactOption);
    }
}
