// Binding of layout dialog_access_pro_feature_ads (the premium-feature dialog); stands in for the
// class the view-binding plugin generates. PremiumDialogHelper builds it from the views it looks up.
package databinding;

import androidx.appcompat.widget.AppCompatButton;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import sms.app.messages.app.message.box.message.me.common.customviews.MessagesTextView;

public final class ProFeatureDialogBinding implements ViewBinding {
    private final CardView rootView;
    public final AppCompatButton btnUnlockAll;
    public final AppCompatButton btnWatchAd;
    public final MessagesTextView tvProDialogDesc;
    public final MessagesTextView tvProDialogTitle;

    public ProFeatureDialogBinding(CardView rootView, AppCompatButton btnUnlockAll, AppCompatButton btnWatchAd,
            MessagesTextView tvProDialogDesc, MessagesTextView tvProDialogTitle) {
        this.rootView = rootView;
        this.btnUnlockAll = btnUnlockAll;
        this.btnWatchAd = btnWatchAd;
        this.tvProDialogDesc = tvProDialogDesc;
        this.tvProDialogTitle = tvProDialogTitle;
    }

    @Override
    public CardView getRoot() {
        return rootView;
    }
}
