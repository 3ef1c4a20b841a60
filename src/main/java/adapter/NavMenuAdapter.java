package adapter;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import bindings.MenuListItemBinding;
import kotlin.jvm.functions.Function2;
import sms.app.messages.app.message.box.message.me.R;

/**
 * The drawer's menu: 14 rows in R.array.home_nav_items order (0 messages … 13 more apps; 9 is a
 * divider and does nothing). A click passes (drawer open, row index) to onItemClick. The
 * Messages row shows the unread badge, the Archived row the archived counter; the row of the
 * list being shown (messages or archived) is highlighted.
 */
public class NavMenuAdapter extends RecyclerView.Adapter<NavMenuAdapter.ViewHolder> {
    public static final int DIVIDER = 9;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public final MenuListItemBinding binding;

        public ViewHolder(MenuListItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    private final Activity activity;
    private final Function2<? super Boolean, ? super Integer, ?> onItemClick;
    private final String[] titles;
    private int menuBadge;
    private int menuCounter;
    private int selectedItem;
    private boolean drawerOpen;

    public NavMenuAdapter(Activity activity, Function2<? super Boolean, ? super Integer, ?> onItemClick) {
        this.activity = activity;
        this.onItemClick = onItemClick;
        this.titles = activity.getResources().getStringArray(R.array.home_nav_items);
    }

    public void setMenuBadge(int count) {
        menuBadge = count;
        notifyItemChanged(0);
    }

    public void setMenuCounter(int count) {
        menuCounter = count;
        notifyItemChanged(1);
    }

    public int getSelectedItem() {
        return selectedItem;
    }

    /** Highlights the row (0 messages, 1 archived). */
    public void selectItem(int position, boolean drawerOpen) {
        this.selectedItem = position;
        this.drawerOpen = drawerOpen;
        notifyDataSetChanged();
    }

    public void setDrawerOpen(boolean drawerOpen) {
        this.drawerOpen = drawerOpen;
    }

    @Override
    public int getItemCount() {
        return titles.length;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.menu_list_item, parent, false);
        return new ViewHolder(new MenuListItemBinding(view));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        MenuListItemBinding binding = holder.binding;
        binding.tvMenuTitle.setText(titles[position]);
        binding.tvMenuTitle.setTypeface(null, position == selectedItem ? Typeface.BOLD : Typeface.NORMAL);
        int count = position == 0 ? menuBadge : position == 1 ? menuCounter : 0;
        binding.tvMenuCount.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        binding.tvMenuCount.setText(String.valueOf(count));
        if (position == DIVIDER) {
            binding.getRoot().setOnClickListener(null);
            binding.getRoot().setClickable(false);
        } else {
            binding.getRoot().setOnClickListener(v -> onItemClick.invoke(drawerOpen, holder.getBindingAdapterPosition()));
        }
    }
}
