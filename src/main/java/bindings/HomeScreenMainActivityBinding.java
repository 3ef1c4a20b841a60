// Binding of layout home_screen_main_activity; stands in for the class the data-binding plugin generates. The first commit's callers name the nested includes (main., navContainer., toolbarLayout.); here the views are flat on one binding.
package bindings;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import androidx.databinding.ViewDataBinding;
import sms.app.messages.app.message.box.message.me.R;

public class HomeScreenMainActivityBinding extends ViewDataBinding {
    public final DrawerLayout drawerLayout;
    public final AppBarLayout headerLayout;
    public final Toolbar toolbar;
    public final TextView toolbarTitle;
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
    public final LinearLayout navContainer;
    public final TextView tvGoPro;
    public final ImageView menuButton;
    public final RecyclerView navRecycler;

    public HomeScreenMainActivityBinding(View root) {
        super(root);
        drawerLayout = root.findViewById(R.id.drawerLayout);
        headerLayout = root.findViewById(R.id.headerLayout);
        toolbar = root.findViewById(R.id.toolbar);
        toolbarTitle = root.findViewById(R.id.toolbarTitle);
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
        navContainer = root.findViewById(R.id.navContainer);
        tvGoPro = root.findViewById(R.id.tvGoPro);
        menuButton = root.findViewById(R.id.menuButton);
        navRecycler = root.findViewById(R.id.navRecycler);
    }
}
