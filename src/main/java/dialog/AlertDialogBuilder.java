/*
 * Keeps the option list and the selected position. setItems or setSingleChoiceItems fill items,
 * and each bind checks the radio whose position equals selectedPosition. A row tap goes through
 * setSelectedPosition, which redraws every row, so at most one radio is checked at a time. fromSim
 * and fromDelaySending are only stored here, for callers to read back through their getters.
 */
package dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import sms.app.messages.app.message.box.message.me.R;

/**
 * The single-choice list of OptionDialog (Settings calls it OptionAdapter): one radio row per label
 * of a string-array, optionally paired with an int-array of ids (OptionItem). Tapping a row makes it
 * the selected position, which OptionDialog hands to its callback on OK.
 */
public class AlertDialogBuilder extends RecyclerView.Adapter<AlertDialogBuilder.OptionHolder> {
    private final Context context;
    private final List<OptionItem> items = new ArrayList<>();
    /**
     * -1 means no row is checked, since no position equals it.
     */
    private int selectedPosition = -1;
    private boolean fromSim;
    private boolean fromDelaySending;

    public AlertDialogBuilder(Context context) {
        this.context = context;
    }

    /** Labels from [labelsRes]; ids from [idsRes], or the index when idsRes is -1. */
    public void setItems(int labelsRes, int idsRes) {
        String[] labels = context.getResources().getStringArray(labelsRes);
        int[] ids = idsRes != -1 ? context.getResources().getIntArray(idsRes) : null;
        items.clear();
        for (int i = 0; i < labels.length; i++) {
            // When the id array is shorter than the labels, the remaining rows fall back to their
            // index: three labels with ids {10, 20} give ids 10, 20 and 2.
            items.add(new OptionItem(labels[i], ids != null && i < ids.length ? ids[i] : i));
        }
        notifyDataSetChanged();
    }

    /**
     * Ids are the indexes here, and checked is stored as the selected position without a range
     * check.
     */
    public void setSingleChoiceItems(int labelsRes, int checked) {
        setItems(labelsRes, -1);
        setSelectedPosition(checked);
    }

    public void setCheckedItem(int position) {
        setSelectedPosition(position);
    }

    /**
     * Returns the live list, so changes made through it skip notifyDataSetChanged.
     */
    public List<OptionItem> getItems() {
        return items;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        // A full rebind is needed so that the row checked before is unchecked as well. An
        // out-of-range position leaves every radio unchecked, while getSelectedPosition still
        // returns it.
        notifyDataSetChanged();
    }

    public boolean getFromSim() {
        return fromSim;
    }

    public void setFromSim(boolean fromSim) {
        this.fromSim = fromSim;
    }

    public boolean getFromDelaySending() {
        return fromDelaySending;
    }

    public void setFromDelaySending(boolean fromDelaySending) {
        this.fromDelaySending = fromDelaySending;
    }

    @Override
    public OptionHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.option_list_item, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(OptionHolder holder, int position) {
        holder.label.setText(items.get(position).getTitle());
        holder.radio.setChecked(position == selectedPosition);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time instead of using the bound one, since rows may
            // have moved after binding. NO_POSITION means the row is being removed, and the tap is
            // ignored.
            int current = holder.getBindingAdapterPosition();
            if (current != RecyclerView.NO_POSITION) {
                setSelectedPosition(current);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static final class OptionHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;
        final TextView label;

        OptionHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.optionRadio);
            label = itemView.findViewById(R.id.optionLabel);
        }
    }
}
