// Binding of layout backup_list_item; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Views of one row of layout backup_list_item, each found once when the binding is built and kept
 * in a final field, so a reused row keeps the same view objects for its whole life.
 */
public class BackupListItemBinding extends ViewDataBinding {
    public final TextView backupDate;
    public final TextView messageCount;
    public final TextView backupSize;
    public final ImageView deleteButton;

    /**
     * Each lookup searches root and its descendants. An id missing from the layout leaves its
     * field null, and a view whose class differs from the field's type throws ClassCastException
     * here.
     */
    public BackupListItemBinding(View root) {
        super(root);
        backupDate = root.findViewById(R.id.backupDate);
        messageCount = root.findViewById(R.id.messageCount);
        backupSize = root.findViewById(R.id.backupSize);
        deleteButton = root.findViewById(R.id.deleteButton);
    }
}
