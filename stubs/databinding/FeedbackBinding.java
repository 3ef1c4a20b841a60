// Stand-in for the feedback library's view binding of its feedback screen (layout
// feedback_activity_feedback), in the shape the app's feedback2/* lambdas read it.
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import sms.app.messages.app.message.box.message.me.R;

public class FeedbackBinding implements ViewBinding {
    public final TextView categoryTitle;
    public final RecyclerView categoryList;
    public final TextView subCategoryTitle;
    public final RecyclerView subCategoryList;
    public final EditText etFeedback;
    public final Button btnSubmit;
    public final ProgressBar progressBar;

    private final View root;

    /**
     * A view id missing from the layout leaves its field null here, whereas a generated view
     * binding's bind throws NullPointerException naming the missing view.
     */
    private FeedbackBinding(View root) {
        this.root = root;
        categoryTitle = root.findViewById(R.id.categoryTitle);
        categoryList = root.findViewById(R.id.categoryList);
        subCategoryTitle = root.findViewById(R.id.subCategoryTitle);
        subCategoryList = root.findViewById(R.id.subCategoryList);
        etFeedback = root.findViewById(R.id.etFeedback);
        btnSubmit = root.findViewById(R.id.btnSubmit);
        progressBar = root.findViewById(R.id.progressBar);
    }

    @Override
    public View getRoot() {
        return root;
    }

    public static FeedbackBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.feedback_activity_feedback, null, false));
    }

    public static FeedbackBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.feedback_activity_feedback, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FeedbackBinding bind(View root) {
        return new FeedbackBinding(root);
    }
}
