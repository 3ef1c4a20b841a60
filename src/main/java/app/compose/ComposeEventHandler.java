/*
 * Callback object that routes several compose-screen events through one invoke(first, second) and
 * picks its behaviour by the index given at construction. Indexes 0 to 4 read the arguments as a
 * string and a number and go through dispatch. There, 0 and 1 open the conversation for that
 * thread id and schedule a scroll to the bottom, while the other indexes reset the compose state,
 * mark the send as clicked and clear the activity's same-address collection. Index 5 removes an
 * image attachment and index 6 removes a recipient. Any other index handles a message event that
 * may retry a failed send and switches toolbar items while a search query is active.
 */
package app.compose;

import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import adapter.ImagesAttachmentsAdapter;
import app.core.AppUtils;
import bindings.ComposeBinding;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.ads.MessageActions;
import app.ads.ResendMessageJob;
import premium.PremiumTier;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import xj.ViewUtils;

import sms.app.messages.app.message.box.message.base_module.model.Attachment;
import sms.app.messages.app.message.box.message.base_module.model.Message;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.presenter.msgcompose.activity.ComposeActivity;

// One class serves several compose callbacks; the index picks which one
public final class ComposeEventHandler extends Lambda implements Function2 {
    /**
     * Selects the branch in both invoke and dispatch, and stays fixed for the object's lifetime.
     */
    public final int index;
    public final ComposeActivity activity;

    public ComposeEventHandler(ComposeActivity activity, int index) {
        // super(2) gives the lambda arity two, matching invoke(first, second).
        super(2);
        this.index = index;
        this.activity = activity;
    }

    /**
     * Called from invoke for indexes 0 to 4, with threadId taken from the second argument via
     * longValue. A null extra makes checkNotNullParameter throw before any work is done.
     */
    public final void dispatch(long threadId, String extra) {
        int currentIndex = this.index;
        ComposeActivity activity = this.activity;
        switch (currentIndex) {
            case 0:
                Intrinsics.checkNotNullParameter(extra, "<anonymous parameter 0>");
                // Shows the chosen thread first, then asks the activity to scroll to the bottom
                // after a delay.
                ComposeActivity.showConversation(threadId, activity);
                activity.scrollToBottomDelayed();
                return;
            case 1:
                Intrinsics.checkNotNullParameter(extra, "<anonymous parameter 0>");
                ComposeActivity.showConversation(threadId, activity);
                activity.scrollToBottomDelayed();
                return;
            case 2: {
                Intrinsics.checkNotNullParameter(extra, "<anonymous parameter 0>");
                int defaultInt = ComposeActivity.DEFAULT_INT2;
                // For indexes 2, 3 and 4 the steps run in this order: reset the compose state,
                // mark the send click, then empty the same-address collection.
                activity.resetCompose();
                ComposeActivity.markSendClicked(activity);
                ComposeActivity.getSameAddress(activity).clear();
                return;
            }
            case 3: {
                Intrinsics.checkNotNullParameter(extra, "<anonymous parameter 0>");
                int defaultInt = ComposeActivity.DEFAULT_INT2;
                activity.resetCompose();
                ComposeActivity.markSendClicked(activity);
                ComposeActivity.getSameAddress(activity).clear();
                return;
            }
            // Index 4 from invoke ends up here, as does any index that dispatch does not match.
            default: {
                Intrinsics.checkNotNullParameter(extra, "<anonymous parameter 0>");
                int defaultInt = ComposeActivity.DEFAULT_INT2;
                activity.resetCompose();
                ComposeActivity.markSendClicked(activity);
                ComposeActivity.getSameAddress(activity).clear();
                return;
            }
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        int currentIndex = this.index;
        ComposeActivity activity = this.activity;

        switch (currentIndex) {
            case 0: {
                // For indexes 0 to 4 the first argument must be a String and the second a Number,
                // otherwise the casts throw ClassCastException.
                String extra = (String) first;
                dispatch(((Number) second).longValue(), extra);
                return Unit.INSTANCE;
            }
            case 1: {
                String extra = (String) first;
                dispatch(((Number) second).longValue(), extra);
                return Unit.INSTANCE;
            }
            case 2: {
                String extra = (String) first;
                dispatch(((Number) second).longValue(), extra);
                return Unit.INSTANCE;
            }
            case 3: {
                String extra = (String) first;
                dispatch(((Number) second).longValue(), extra);
                return Unit.INSTANCE;
            }
            case 4: {
                String extra = (String) first;
                dispatch(((Number) second).longValue(), extra);
                return Unit.INSTANCE;
            }
            case 5: {
                Attachment attachment = (Attachment) first;
                // Position of the attachment in the adapter. The Attachment object itself is only
                // checked for null.
                int intValue = ((Number) second).intValue();
                Intrinsics.checkNotNullParameter(attachment, "<anonymous parameter 0>");

                ImagesAttachmentsAdapter adapter = ComposeActivity.getImagesAttachmentsAdapter(activity);
                // With no adapter the removal is skipped, but the visibility refresh and the icon
                // update below still run.
                if (adapter != null) {
                    adapter.removeAt(intValue);
                }

                ComposeBinding binding = ComposeActivity.getBinding(activity);
                if (binding != null) {
                    RecyclerView attachmentsRecyclerView = binding.attachments;
                    Intrinsics.checkNotNullExpressionValue(attachmentsRecyclerView, "binding.attachments");
                    // Visibility follows the activity's attachments list, not the adapter: shown
                    // while the list has at least one item, hidden otherwise.
                    ViewUtils.setVisibleOrGone(attachmentsRecyclerView, !ComposeActivity.getAttachmentsList(activity).isEmpty(), 8);
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                // Runs after the list and visibility change, so the icon reflects the state after
                // the removal.
                activity.updateAttachmentIcon();
                return Unit.INSTANCE;
            }
            case 6: {
                Recipient recipient = (Recipient) first;
                String addressOrName = (String) second;
                Intrinsics.checkNotNullParameter(recipient, "recipient");
                Intrinsics.checkNotNullParameter(addressOrName, "addressOrName");

                // Removal is delegated to the activity with both the recipient and the
                // address-or-name string.
                ComposeActivity.removeRecipient(activity, recipient, addressOrName);
                return Unit.INSTANCE;
            }
            default: {
                // Indexes 7 and up, and negative ones, land here and expect a Message and a Number
                // content id.
                Message message = (Message) first;
                long contentId = ((Number) second).longValue();
                Intrinsics.checkNotNullParameter(message, "message");

                // Retry a failed message once per content id
                if (message.isFailedMessage() && contentId != ComposeActivity.getPrevContentId(activity)) {
                    // Stored before the selection-mode check, so an event that arrives during
                    // selection mode still uses up the id and gets no retry for it later.
                    ComposeActivity.setPrevContentId(contentId, activity);
                    if (!ComposeActivity.isSelectionToolbar(activity)) {
                        MessageActions messageActions = activity.retrySending;
                        if (messageActions == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("retrySending");
                            throw null;
                        }
                        // The resend job is built from the message's own content id and sub id,
                        // not from the contentId argument, and is launched on the background
                        // scope.
                        coroutines.CoroutineBuilders.launch(
                                AppUtils.getBackgroundScope(),
                                null,
                                new ResendMessageJob(
                                        messageActions,
                                        message.getContentId(),
                                        message.getSubId(),
                                        PremiumTier.DEFAULT,
                                        null
                                ),
                                3
                        );
                        // Posts a runnable with index 2 to the main looper after two seconds. It
                        // is not tied to when the resend job finishes.
                        new Handler(Looper.getMainLooper()).postDelayed(new ComposeActivityRunnable(activity, 2),
                                2_000L);
                    }
                }

                // Toolbar items change only while the search query is non-empty. With an empty
                // query the method returns without touching the menu.
                if (ComposeActivity.getSearchQuery(activity).length() > 0) {
                    ComposeBinding binding = ComposeActivity.getBinding(activity);
                    if (binding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }

                    boolean isSelection = ComposeActivity.isSelectionToolbar(activity);
                    Toolbar toolbar = binding.toolbar;

                    // Selection mode shows the menu, delete and copy items and hides clear, next
                    // and previous, and the search branch does the reverse. Each findItem result
                    // is null-checked, so a menu that lacks an item skips that item.
                    if (isSelection) {
                        MenuItem menuItem2 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.menuMenu);
                        if (menuItem2 != null) {
                            menuItem2.setVisible(true);
                        }

                        MenuItem menuItem3 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.delete);
                        if (menuItem3 != null) {
                            menuItem3.setVisible(true);
                        }

                        MenuItem menuItem4 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.copy);
                        if (menuItem4 != null) {
                            menuItem4.setVisible(true);
                        }

                        MenuItem menuItem5 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.clear);
                        if (menuItem5 != null) {
                            menuItem5.setVisible(false);
                        }

                        MenuItem menuItem6 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.next);
                        if (menuItem6 != null) {
                            menuItem6.setVisible(false);
                        }

                        MenuItem menuItem7 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.previous);
                        if (menuItem7 != null) {
                            menuItem7.setVisible(false);
                        }

                        // The action bar flag follows the branch: true here, false in the search
                        // branch below.
                        activity.setActionBarEnabled(true);
                    } else {
                        MenuItem menuItem8 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.clear);
                        if (menuItem8 != null) {
                            menuItem8.setVisible(true);
                        }

                        MenuItem menuItem9 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.next);
                        if (menuItem9 != null) {
                            menuItem9.setVisible(true);
                        }

                        MenuItem menuItem10 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.previous);
                        if (menuItem10 != null) {
                            menuItem10.setVisible(true);
                        }

                        MenuItem menuItem11 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.delete);
                        if (menuItem11 != null) {
                            menuItem11.setVisible(false);
                        }

                        MenuItem menuItem12 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.copy);
                        if (menuItem12 != null) {
                            menuItem12.setVisible(false);
                        }

                        MenuItem menuItem13 = toolbar.getMenu().findItem(sms.app.messages.app.message.box.message.me.R.id.menuMenu);
                        if (menuItem13 != null) {
                            menuItem13.setVisible(false);
                        }

                        activity.setActionBarEnabled(false);
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
