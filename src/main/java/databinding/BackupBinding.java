// Binding of layout activity_backup; stands in for the class the view-binding plugin generates.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Only inflate creates it. There is no bind or parent-taking overload, so the root always comes
 * from a fresh activity_backup inflation.
 */
public class BackupBinding implements ViewBinding {
    public final Toolbar toolbar;
    public final TextView lastBackup;
    public final View backup;
    public final View restore;
    public final View progress;
    public final ProgressBar progressBar;
    public final View stopBackup;
    public final View stopRestore;
    public final View admobBanner;

    private final View root;

    /**
     * Each view is looked up once by id. backup, restore, progress and the stop and banner views
     * are kept as plain View, so only View methods such as visibility and clicks are available on
     * them without a cast.
     */
    private BackupBinding(View root) {
        this.root = root;
        toolbar = root.findViewById(R.id.toolbar);
        lastBackup = root.findViewById(R.id.lastBackup);
        backup = root.findViewById(R.id.backup);
        restore = root.findViewById(R.id.restore);
        progress = root.findViewById(R.id.progress);
        progressBar = root.findViewById(R.id.progressBar);
        stopBackup = root.findViewById(R.id.stopBackup);
        stopRestore = root.findViewById(R.id.stopRestore);
        admobBanner = root.findViewById(R.id.admobBanner);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static BackupBinding inflate(LayoutInflater inflater) {
        // A null parent is passed, so the layout root's layout_ attributes are not resolved
        // against a container, and the root is never attached here.
        return new BackupBinding(inflater.inflate(R.layout.activity_backup, null, false));
    }
}
