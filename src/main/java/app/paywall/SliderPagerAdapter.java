/*
 * Supplies SliderFragment pages to a ViewPager2, one per slider item. Each fragment gets its item,
 * the slider type and its page position as arguments, plus the shared press-state listener. The
 * page count is read from frags, and modelList is the same list, so when createFragment doubles
 * modelList the page count doubles too. Each created fragment is added to fragmentList, which
 * getFragmentAt reads by index.
 */
package app.paywall;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleRegistry;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.selrabex.common.utilities.subscription.slider.SliderData;

import java.util.ArrayList;
import java.util.Objects;

import paywall.ui.AutoScrollListener;

import slider.PressStateListener;
import slider.SliderFragment;

public final class SliderPagerAdapter extends FragmentStateAdapter {

    private ArrayList<SliderData> modelList;
    private ArrayList<SliderData> frags;
    private int sliderSize;
    private final String sliderType;
    private ArrayList<SliderFragment> fragmentList;
    private final PressStateListener animListener;

    public final ArrayList getFragmentList() {
        return this.fragmentList;
    }

    public final ArrayList getFrags() {
        return this.frags;
    }

    public SliderPagerAdapter(
            final ArrayList<SliderData> models,
            final String sliderType,
            final FragmentManager fragmentManager,
            final LifecycleRegistry lifeRegistry,
            final AutoScrollListener autoScrollListener) {
        // Throws NullPointerException before the super call if either argument is null.
        super(Objects.requireNonNull(fragmentManager), Objects.requireNonNull(lifeRegistry));
        this.modelList = new ArrayList<>();
        this.fragmentList = new ArrayList<>();
        this.frags = models;
        this.sliderType = sliderType;
        this.animListener = autoScrollListener;
        // The pages are taken from the same list as frags
        this.modelList = this.frags;
        this.sliderSize = this.modelList.size();
    }

    @Override
    public final Fragment createFragment(int position) {
        // On the last page the list is doubled so the slider keeps going
        if (position == this.modelList.size() - 1) {
            this.modelList.addAll(this.modelList);
        }
        // With 3 items, creating page 2 doubles the list to 6, so pages 3 to 5 show items 0 to 2
        // again; position 4 maps to index 4 % 6 = 4.
        int index = position % this.modelList.size();

        Object data = this.modelList.get(index);
        SliderData sliderData = (SliderData) data;
        String type = this.sliderType;
        PressStateListener listener = this.animListener;
        SliderFragment fragment = new SliderFragment();
        SliderFragment.setAnimListener(fragment, listener);
        Bundle argument = new Bundle();
        argument.putSerializable("param", sliderData);
        argument.putSerializable("sliderType", type);
        argument.putSerializable("position", position);
        fragment.setArguments(argument);
        // Fragments are added in creation order, so an index matches the page position only when
        // each page is created once, in order.
        this.fragmentList.add(fragment);
        return fragment;
    }

    public final SliderFragment getFragmentAt(int position) {
        Object obj = this.fragmentList.get(position);
        return (SliderFragment)obj;
    }

    @Override
    public final int getItemCount() {
        // Counts frags, which grows each time createFragment doubles the shared list.
        return this.frags.size();
    }
}
