// Binding of layout backup_list_dialog; stands in for the class the data-binding plugin generates. BackupActivity shows the backup files in its list.
package bindings;

import android.view.View;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import sms.app.messages.app.message.box.message.me.R;

public class BackupListDialogBinding extends ViewDataBinding {
    public final RecyclerView backupList;

    public BackupListDialogBinding(View root) {
        super(root);
        backupList = root.findViewById(R.id.backupList);
    }
}
