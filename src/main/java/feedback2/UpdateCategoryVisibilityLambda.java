/*
 * Keeps the feedback screen's sub-category title and list in step with the category list. With no
 * categories both are hidden; otherwise the selected category is looked up, and both are shown
 * only when it has at least one sub-category. In every case the category adapter, when present, is
 * then told its data changed so the list redraws. As with the other coroutine bodies here, invoke
 * runs a fresh instance from create at once, and it never suspends.
 */
package feedback2;

import android.view.View;
import androidx.recyclerview.widget.RecyclerView;

import com.selrabex.common.utilities.feedback.presentation.feedback.model.FeedbackCategoryData;
import com.selrabex.common.utilities.feedback.presentation.feedback.view.activity.FeedBackActivity;

import databinding.FeedbackBinding;

import kotlinx.coroutines.CoroutineScope;

import adapter.CategorySelection;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import intrinsics.IntrinsicsKt;

/**
 * Coroutine body that shows or hides the sub-category title and list to match the selected
 * category.
 */
public final class UpdateCategoryVisibilityLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FeedBackActivity activity;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resumption result is rethrown before any activity state is read.
        ResultKt.throwOnFailure(result);
        final FeedBackActivity feedBackActivity = this.activity;
        boolean noCategories = FeedBackActivity.getCategories(feedBackActivity).isEmpty();
        FeedbackBinding binding;
        // An empty category list skips the selection lookup entirely, so no index is read from an
        // empty list.
        if (noCategories) {
            binding = FeedBackActivity.getBinding(feedBackActivity);
            if (binding == null) {
                IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            // The binding is fetched again before each view change, and each fetch is checked for
            // null separately.
            binding.subCategoryTitle.setVisibility(View.GONE);
            binding = FeedBackActivity.getBinding(feedBackActivity);
            if (binding == null) {
                IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                throw null;
            }

            binding.subCategoryList.setVisibility(View.GONE);
        } else {
            boolean hasSubCategories;
            ArrayList categories = FeedBackActivity.getCategories(feedBackActivity);
            CategorySelection selection = FeedBackActivity.getCategoryAdapter(feedBackActivity);
            // Without an adapter the first category, position 0, is used; the list is non-empty on
            // this branch, so index 0 exists.
            int position = selection != null ? selection.getSelectedPosition() : 0;
            Collection subCategories = ((FeedbackCategoryData) categories.get(position)).getSubCategories();
            // A null sub-category collection is treated like an empty one. Example: category A has
            // subs [x, y] and B has null subs; selecting A shows both views, and selecting B hides
            // them.
            hasSubCategories = subCategories != null && !subCategories.isEmpty();

            binding = FeedBackActivity.getBinding(feedBackActivity);
            if (hasSubCategories) {
                if (binding == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.subCategoryTitle.setVisibility(View.VISIBLE);
                binding = FeedBackActivity.getBinding(feedBackActivity);
                if (binding == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.subCategoryList.setVisibility(View.VISIBLE);
            } else {
                if (binding == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.subCategoryTitle.setVisibility(View.GONE);
                binding = FeedBackActivity.getBinding(feedBackActivity);
                if (binding == null) {
                    IntrinsicsKt.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }

                binding.subCategoryList.setVisibility(View.GONE);
            }
        }

        // Runs after either branch, so the category list is redrawn even when the sub-category
        // views keep their state; a missing adapter is skipped.
        RecyclerView.Adapter categoryAdapter = FeedBackActivity.getCategoryAdapter(feedBackActivity);
        if (categoryAdapter != null) {
            categoryAdapter.notifyDataSetChanged();
        }

        Unit unit = Unit.INSTANCE;
        return unit;

    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((UpdateCategoryVisibilityLambda) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        // Only the activity is carried into the new instance; the value argument is unused.
        return (Continuation) (new UpdateCategoryVisibilityLambda(this.activity, completion));
    }

    public UpdateCategoryVisibilityLambda(FeedBackActivity activity, Continuation completion) {
        super(2, completion);
        this.activity = activity;
    }
}
