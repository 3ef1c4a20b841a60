// Binding of layout activity_settings; stands in for the class the data-binding plugin generates.
package bindings;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;
import sms.app.messages.app.message.box.message.me.common.customviews.PreferenceView;

/**
 * Resolves the screen's rows once at construction. Every PreferenceView field is a plain lookup,
 * so an id missing from the layout leaves that field null until a caller touches it.
 */
public class SettingsActivityBinding extends ViewDataBinding {
    public final CommonToolbarBinding toolbar;
    public final ProgressBar syncingProgress;
    public final PreferenceView night;
    public final PreferenceView textSize;
    public final PreferenceView autoColor;
    public final PreferenceView systemFont;
    public final PreferenceView mmsSize;
    public final PreferenceView syncMessages;
    public final PreferenceView notifications;
    public final PreferenceView delayed;
    public final PreferenceView delivery;
    public final PreferenceView signature;
    public final PreferenceView autoDelete;
    public final PreferenceView swipeActions;
    public final PreferenceView languages;
    public final PreferenceView widgetPro;
    public final PreferenceView playGame;
    public final PreferenceView settingManageSubscription;
    public final PreferenceView feedback;
    public final PreferenceView about;
    public final FrameLayout adsLay;

    public SettingsActivityBinding(View root) {
        super(root);
        // The view under the toolbar id is passed to a CommonToolbarBinding, so this field holds
        // that binding, not the view itself.
        toolbar = new CommonToolbarBinding(root.findViewById(R.id.toolbar));
        // syncingProgress must be a ProgressBar or a subclass. Any other class under the id throws
        // ClassCastException on this assignment.
        syncingProgress = root.findViewById(R.id.syncingProgress);
        night = root.findViewById(R.id.night);
        textSize = root.findViewById(R.id.textSize);
        autoColor = root.findViewById(R.id.autoColor);
        systemFont = root.findViewById(R.id.systemFont);
        mmsSize = root.findViewById(R.id.mmsSize);
        syncMessages = root.findViewById(R.id.syncMessages);
        notifications = root.findViewById(R.id.notifications);
        delayed = root.findViewById(R.id.delayed);
        delivery = root.findViewById(R.id.delivery);
        signature = root.findViewById(R.id.signature);
        autoDelete = root.findViewById(R.id.autoDelete);
        swipeActions = root.findViewById(R.id.swipeActions);
        languages = root.findViewById(R.id.languages);
        widgetPro = root.findViewById(R.id.widgetPro);
        // These two ids are snake_case (play_game and setting_manage_subscription), unlike their
        // camelCase fields. Renaming either id in the layout means changing this line or the next,
        // and a search for the field name will not find the id.
        playGame = root.findViewById(R.id.play_game);
        settingManageSubscription = root.findViewById(R.id.setting_manage_subscription);
        feedback = root.findViewById(R.id.feedback);
        about = root.findViewById(R.id.about);
        // adsLay must be a FrameLayout. The same id constant is read by SearchActivityBinding,
        // each within its own root.
        adsLay = root.findViewById(R.id.adsLay);
    }
}
