// Binding of layout dialog_rate__us_feedback (the rate-us dialog); stands in for the class the
// data-binding plugin generates.
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import ratingbar.ScaleRatingBar;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Ten views of the rate-us dialog are kept as fields, found once by id when the binding is built.
 */
public class RateUsDialogBinding extends ViewDataBinding {
    public final TextView btnRatingSubmit;
    public final TextView btnFeedbackSubmit;
    public final TextView btnExit;
    public final RecyclerView rvUserReview;
    public final EditText edtFeedback;
    public final ScaleRatingBar ratingBar;
    /**
     * The two submit containers are plain View, so only View methods such as visibility are
     * available on them without a cast.
     */
    public final View clRatingSubmit;
    public final View clFeedBackSubmit;
    public final TextView tvOpinionSub;
    public final ScrollView scrollView;

    /**
     * Lookups run only at construction. An id missing under root leaves that field null rather
     * than failing here.
     */
    public RateUsDialogBinding(View root) {
        super(root);
        btnRatingSubmit = root.findViewById(R.id.btnRatingSubmit);
        btnFeedbackSubmit = root.findViewById(R.id.btnFeedbackSubmit);
        btnExit = root.findViewById(R.id.btnExit);
        rvUserReview = root.findViewById(R.id.rvUserReview);
        edtFeedback = root.findViewById(R.id.edtFeedback);
        ratingBar = root.findViewById(R.id.ratingBar);
        clRatingSubmit = root.findViewById(R.id.clRatingSubmit);
        clFeedBackSubmit = root.findViewById(R.id.clFeedBackSubmit);
        tvOpinionSub = root.findViewById(R.id.tvOpinionSub);
        scrollView = root.findViewById(R.id.scrollView);
    }

    /**
     * bind wraps the given view as is, without inflating or checking that it came from
     * dialog_rate__us_feedback.
     */
    public static RateUsDialogBinding bind(View root) {
        return new RateUsDialogBinding(root);
    }
}
