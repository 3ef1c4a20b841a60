package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.graphics.Typeface;

import androidx.recyclerview.widget.RecyclerView;

import bindings.ItemMessageCategoryBinding;
import kotlin.jvm.functions.Function1;
import sms.app.messages.app.message.box.message.me.R;

/**
 * The category chips above the conversation list (All, Personal, Transactions, Offers, OTPs).
 * A click marks the chip and passes its position to onSelect.
 */
public class MessageCategoryAdapter extends RecyclerView.Adapter<MessageCategoryAdapter.ViewHolder> {

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final ItemMessageCategoryBinding binding;

        public ViewHolder(ItemMessageCategoryBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public static final int[] CATEGORIES = {R.string.cat_all, R.string.cat_personal, R.string.cat_transaction, R.string.cat_offers, R.string.cat_otps};

    private final Function1<Integer, ?> onSelect;
    private int selected;

    public MessageCategoryAdapter(Function1<Integer, ?> onSelect) {
        this.onSelect = onSelect;
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public int getItemCount() {
        return CATEGORIES.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_message_category, parent, false);
        return new ViewHolder(new ItemMessageCategoryBinding(view));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.binding.tvCategory.setText(CATEGORIES[position]);
        holder.binding.tvCategory.setTypeface(null, position == selected ? Typeface.BOLD : Typeface.NORMAL);
        holder.binding.tvCategory.setSelected(position == selected);
        holder.binding.getRoot().setOnClickListener(v -> {
            selected = holder.getBindingAdapterPosition();
            notifyDataSetChanged();
            onSelect.invoke(selected);
        });
    }
}
