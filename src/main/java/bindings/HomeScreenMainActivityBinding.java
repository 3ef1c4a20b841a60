// Binding of layout home_screen_main_activity; stands in for the class the data-binding plugin generates.
// The callers reach the views through the layout's three parts, as the included bindings would be:
// main (list screen), navContainer (drawer list), toolbarLayout (drawer header).
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import sms.app.messages.app.message.box.message.me.R;

/**
 * Binding of the home screen, whose root is a DrawerLayout. Views are grouped by the part of the
 * layout they sit in, and each part confines its lookups to its own subtree.
 */
public class HomeScreenMainActivityBinding extends ViewDataBinding {
    /**
     * Views of the list-screen part (the view with id mainContent): the toolbar and title, a
     * header with the search bar, the category list, the set-default row and button, the
     * conversation list with emptyView and shimmerLayout, the scroll-up and start-chat buttons,
     * and adsLay.
     */
    public static final class Main {
        public final View root;
        public final Toolbar toolbar;
        public final TextView toolbarTitle;
        public final AppBarLayout headerLayout;
        public final TextView searchBar;
        public final RecyclerView rvCategory;
        public final LinearLayout llSetDefault;
        public final Button btnSetDefault;
        public final RecyclerView conversationList;
        public final TextView emptyView;
        public final FrameLayout shimmerLayout;
        public final ImageView ivScrollUp;
        public final ImageView fabStartChat;
        public final FrameLayout adsLay;

        /**
         * Package-private, so only code in this package builds a Main. Every lookup starts from
         * the part's root, so an id that also appears in another part is never picked up from
         * there.
         */
        Main(View root) {
            this.root = root;
            toolbar = root.findViewById(R.id.toolbar);
            toolbarTitle = root.findViewById(R.id.toolbarTitle);
            headerLayout = root.findViewById(R.id.headerLayout);
            searchBar = root.findViewById(R.id.searchBar);
            rvCategory = root.findViewById(R.id.rvCategory);
            llSetDefault = root.findViewById(R.id.llSetDefault);
            btnSetDefault = root.findViewById(R.id.btnSetDefault);
            conversationList = root.findViewById(R.id.conversationList);
            emptyView = root.findViewById(R.id.emptyView);
            shimmerLayout = root.findViewById(R.id.shimmerLayout);
            ivScrollUp = root.findViewById(R.id.ivScrollUp);
            fabStartChat = root.findViewById(R.id.fabStartChat);
            adsLay = root.findViewById(R.id.adsLay);
        }
    }

    /**
     * Views of the part with id navContainer: the navigation list and the tvGoPro text.
     */
    public static final class NavContainer {
        public final View root;
        public final RecyclerView navRecycler;
        public final TextView tvGoPro;

        NavContainer(View root) {
            this.root = root;
            navRecycler = root.findViewById(R.id.navRecycler);
            tvGoPro = root.findViewById(R.id.tvGoPro);
        }
    }

    /**
     * Part with id toolbarLayout; its only view is menuButton.
     */
    public static final class ToolbarLayout {
        public final View root;
        public final ImageView menuButton;

        ToolbarLayout(View root) {
            this.root = root;
            menuButton = root.findViewById(R.id.menuButton);
        }
    }

    /**
     * This is the root view itself, not a child found by id.
     */
    public final DrawerLayout drawerLayout;
    public final Main main;
    public final NavContainer navContainer;
    public final ToolbarLayout toolbarLayout;

    /**
     * The cast requires the layout's root to be a DrawerLayout, and any other class throws
     * ClassCastException here. Each part is built from the view carrying its id. If that id is
     * absent, findViewById gives null and the part's first lookup on it throws
     * NullPointerException.
     */
    public HomeScreenMainActivityBinding(View root) {
        super(root);
        drawerLayout = (DrawerLayout) root;
        main = new Main(root.findViewById(R.id.mainContent));
        navContainer = new NavContainer(root.findViewById(R.id.navContainer));
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbarLayout));
    }
}
