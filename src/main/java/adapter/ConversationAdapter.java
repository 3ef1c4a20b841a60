/*
 * Keeps three lists. The conversations list is the unfiltered source, reached by reference through
 * getConversations(). The items list holds the rows shown, each conversation wrapped in
 * NativeAdModelWithData. The selectedConversations list holds the selection. showCategory rebuilds
 * items at once on the calling thread, while getFilter filters a snapshot on a worker thread and
 * swaps items in publishResults. Either way, the source must hold the new data before one of them
 * runs. Selection is the selecting flag plus the selected list, changed through the static
 * beginSelection and toggleSelection and cleared by clearSelection. Both the long press and a
 * click during selection build an ItemLongClickListener with kind 1.
 */
package adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.blocklist.ItemLongClickListener;
import app.device.DateFormatter;
import bindings.ConversationListItemBinding;
import com.selrabex.common.utilities.ads.model.DataWithNativeAd;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import sms.app.messages.app.message.box.message.base_module.ads_prefix.NativeAdModelWithData;
import sms.app.messages.app.message.box.message.base_module.model.Conversation;
import sms.app.messages.app.message.box.message.base_module.model.Recipient;
import sms.app.messages.app.message.box.message.me.R;

/**
 * The home screen's conversation list. {@link #getConversations()} is the source list the screen
 * refills; {@link #getItems()} are the rows shown, the source narrowed by the category chip
 * (the filter text is the chip position, see {@link ConversationCategory}). A row click opens the
 * conversation (onClick(conversation, position)); "copy OTP" on OTP rows calls onCopyOtp; a long
 * press starts or changes the selection (ItemLongClickListener kind 1), and every click while a
 * selection is open toggles the row instead of opening it.
 */
public class ConversationAdapter extends RecyclerView.Adapter<ConversationAdapter.ViewHolder> implements Filterable {

    /**
     * Holds the row binding so onBindViewHolder reaches the views without lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ConversationListItemBinding binding;

        public ViewHolder(ConversationListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Activity activity;
    private final DateFormatter dateFormatter;
    /**
     * Receives the conversation and the adapter position read at click time. That position can be
     * RecyclerView.NO_POSITION if the row is being removed.
     */
    private final Function2<? super Conversation, ? super Integer, ?> onClick;
    private final Function1<Conversation, ?> onCopyOtp;
    private final Function0<?> selectionChangedCallback;
    /**
     * Returned by reference, so changes made through getConversations show only after showCategory
     * or the filter rebuilds items.
     */
    private final ArrayList<Conversation> conversations = new ArrayList<>();
    /**
     * The rows on screen. Positions and item ids always index this list, not conversations.
     */
    private final ArrayList<NativeAdModelWithData<Conversation>> items = new ArrayList<>();
    /**
     * Selection is matched by conversation id, not object identity, so a reloaded Conversation
     * with the same id still counts as selected.
     */
    private final ArrayList<Conversation> selectedConversations = new ArrayList<>();
    /**
     * Starts true and is only stored and returned here.
     */
    private boolean syncDone = true;
    /**
     * True while a selection is open. It turns false when the last selected conversation is
     * toggled off, or in clearSelection.
     */
    private boolean selecting;

    public ConversationAdapter(Activity activity, DateFormatter dateFormatter, Function2<? super Conversation, ? super Integer, ?> onClick,
                               Function1<Conversation, ?> onCopyOtp, Function0<?> selectionChangedCallback) {
        this.activity = activity;
        this.dateFormatter = dateFormatter;
        this.onClick = onClick;
        this.onCopyOtp = onCopyOtp;
        this.selectionChangedCallback = selectionChangedCallback;
        // The swipe helper reports the swiped row by its item id: the conversation id.
        setHasStableIds(true);
    }

    @Override
    public long getItemId(int position) {
        // Stable ids must be unique per row, so items must not hold two rows with the same
        // conversation id.
        return conversationOf(items.get(position)).getId();
    }

    public Activity getActivity() {
        return activity;
    }

    public ArrayList<Conversation> getConversations() {
        return conversations;
    }

    public List<NativeAdModelWithData<Conversation>> getItems() {
        return items;
    }

    public ArrayList<Conversation> getSelectedConversations() {
        return selectedConversations;
    }

    public boolean isSyncDone() {
        return syncDone;
    }

    public void setSyncDone(boolean syncDone) {
        this.syncDone = syncDone;
    }

    public boolean isSelecting() {
        return selecting;
    }

    /** Opens the selection (first long press). */
    public static void beginSelection(ConversationAdapter adapter, Conversation conversation) {
        // Only switches selecting on. The selected list changes only in toggleSelection and
        // clearSelection.
        adapter.selecting = true;
    }

    /** Adds or removes the conversation; true when it is selected afterwards. */
    public static boolean toggleSelection(ConversationAdapter adapter, Conversation conversation) {
        // Scans by id. For example, with selected ids [4, 9], toggling 9 removes it and returns
        // false, and toggling 9 again appends it and returns true. Because adding happens only
        // when no match is found, an id appears at most once.
        for (int i = 0; i < adapter.selectedConversations.size(); i++) {
            if (adapter.selectedConversations.get(i).getId() == conversation.getId()) {
                adapter.selectedConversations.remove(i);
                // Removing the last entry closes the selection, but nothing is redrawn here, so
                // the caller has to notify the adapter.
                if (adapter.selectedConversations.isEmpty()) adapter.selecting = false;
                return false;
            }
        }
        // Adding leaves selecting unchanged, so an open selection depends on beginSelection having
        // run.
        adapter.selectedConversations.add(conversation);
        return true;
    }

    public static Function0<?> getSelectionChangedCallback(ConversationAdapter adapter) {
        return adapter.selectionChangedCallback;
    }

    /** Ends the selection and redraws the rows without their checks. */
    public void clearSelection() {
        selectedConversations.clear();
        selecting = false;
        // Redraws every row, since any visible row may still show a check.
        notifyDataSetChanged();
    }

    /** Shows the source list narrowed to the chip at [position]. */
    public void showCategory(int position) {
        // Runs on the calling thread and replaces items completely. The conversations list itself
        // is not changed.
        items.clear();
        for (Conversation conversation : ConversationCategory.filter(conversations, position)) {
            items.add(new NativeAdModelWithData<>(new DataWithNativeAd<>(conversation)));
        }
        notifyDataSetChanged();
    }

    public static Conversation conversationOf(NativeAdModelWithData<Conversation> item) {
        return item.getDataWithNativeAd().getData();
    }

    @Override
    public Filter getFilter() {
        // Copied here on the calling (main) thread; the filter itself runs on a worker thread.
        final ArrayList<Conversation> source = new ArrayList<>(conversations);
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // Parses the constraint to a chip position. For example, "3" parses to OFFERS and
                // keeps conversations whose messageCatType is 3, while null or "abc" parse to ALL
                // and keep everything.
                ArrayList<Conversation> filtered = ConversationCategory.filter(source, ConversationCategory.parse(constraint));
                results.values = filtered;
                results.count = filtered.size();
                return results;
            }

            @Override
            @SuppressWarnings("unchecked")
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // items is replaced here, on the main thread, after the worker pass. A null
                // results.values leaves the list empty.
                items.clear();
                if (results.values != null) {
                    for (Conversation conversation : (ArrayList<Conversation>) results.values) {
                        items.add(new NativeAdModelWithData<>(new DataWithNativeAd<>(conversation)));
                    }
                }
                notifyDataSetChanged();
            }
        };
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.conversation_list_item, parent, false);
        return new ViewHolder(new ConversationListItemBinding(view));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds from items, the filtered rows, so position matches what getItemCount reported.
        Conversation conversation = conversationOf(items.get(position));
        ConversationListItemBinding binding = holder.binding;
        binding.title.setText(titleOf(conversation));
        if (!TextUtils.isEmpty(conversation.getDraft())) {
            // A non-empty draft takes the snippet's place, formatted through R.string.home_draft.
            binding.snippet.setText(activity.getString(R.string.home_draft, conversation.getDraft()));
        } else {
            binding.snippet.setText(conversation.getSnippet());
        }
        // A date of 0 or less shows as blank instead of being formatted as an epoch time.
        binding.date.setText(conversation.getDate() > 0 ? dateFormatter.formatDate(conversation.getDate()) : "");
        binding.unreadDot.setVisibility(conversation.getUnread() ? View.VISIBLE : View.GONE);
        binding.title.setTypeface(null, conversation.getUnread() ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        binding.ivPinned.setVisibility(conversation.getPinned() ? View.VISIBLE : View.GONE);
        // A simId above 0 shows that number in the SIM badge. Zero or a negative value hides the
        // badge.
        if (conversation.getSimId() > 0) {
            binding.flSim.setVisibility(View.VISIBLE);
            binding.simIndex.setText(String.valueOf(conversation.getSimId()));
        } else {
            binding.flSim.setVisibility(View.GONE);
        }
        // Copy OTP shows only for category 2 with a non-empty code. The listener is reset on every
        // bind, so a recycled row copies only its own conversation's code.
        boolean hasOtp = conversation.getMessageCatType() == 2 && !TextUtils.isEmpty(conversation.getOtpCode());
        binding.tvCopyOtp.setVisibility(hasOtp ? View.VISIBLE : View.GONE);
        binding.tvCopyOtp.setOnClickListener(v -> onCopyOtp.invoke(conversation));
        binding.avatars.setRecipients(conversation.getRecipients());

        // A selected row replaces its avatar with a check and takes the selection background.
        // INVISIBLE keeps the avatar's space so the layout does not shift.
        boolean selected = isSelected(conversation);
        binding.icSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        binding.avatars.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
        binding.getRoot().setBackgroundColor(ContextCompat.getColor(activity, selected ? R.color.subs_plan_select_bg : android.R.color.transparent));

        // Listeners are recreated on every bind so they capture this row's conversation, not one
        // from an earlier bind of the holder.
        binding.getRoot().setOnLongClickListener(new ItemLongClickListener(this, conversation, binding, 1));
        binding.getRoot().setOnClickListener(v -> {
            if (selecting) {
                // While a selection is open a click changes it, as a long press does.
                new ItemLongClickListener(this, conversation, binding, 1).onLongClick(v);
            } else {
                // Reads the position at click time instead of the bound position, because rows may
                // have moved since binding.
                onClick.invoke(conversation, holder.getBindingAdapterPosition());
            }
        });
    }

    private boolean isSelected(Conversation conversation) {
        for (Conversation c : selectedConversations) {
            if (c.getId() == conversation.getId()) return true;
        }
        return false;
    }

    /** The conversation's name, else its recipients' names or numbers. */
    public static String titleOf(Conversation conversation) {
        // Prefers the title. Otherwise display names are joined with ", ". For example, recipients
        // shown as X and Y give "X, Y", and null or empty recipients give "".
        if (!TextUtils.isEmpty(conversation.getTitle())) return conversation.getTitle();
        StringBuilder names = new StringBuilder();
        if (conversation.getRecipients() != null) {
            for (Recipient recipient : conversation.getRecipients()) {
                if (names.length() > 0) names.append(", ");
                names.append(recipient.getDisplayName());
            }
        }
        return names.toString();
    }
}
