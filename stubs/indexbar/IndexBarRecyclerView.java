// Stand-in for the contact list's fast-scroll RecyclerView with an A-Z index bar (a third-party library
// that is not served). It is a plain RecyclerView that keeps the index-bar settings it is given; the bar
// itself is not drawn.
package indexbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class IndexBarRecyclerView extends RecyclerView {
    public int previewTextColor;
    public int previewColor;
    public int indexBarColor;
    public int indexBarCornerRadius;
    public boolean previewVisible;
    public float indexbarHorizontalMargin;
    public float indexbarTopMargin;
    public float indexbarBottomMargin;
    public int indexTextSize;
    public boolean highLightTextVisible;
    public int highLightTextColor;
    public int indexBarTextColor;
    public float indexBarTransparentValue;
    public boolean indexBarVisible = true;

    public IndexBarRecyclerView(Context context) {
        super(context);
    }

    public IndexBarRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPreviewTextColor(int colorRes) { previewTextColor = colorRes; }

    public void setPreviewColor(int colorRes) { previewColor = colorRes; }

    public void setIndexBarColor(int colorRes) { indexBarColor = colorRes; }

    public void setIndexBarCornerRadius(int radius) { indexBarCornerRadius = radius; }

    public void setPreviewVisibility(boolean visible) { previewVisible = visible; }

    public void setIndexbarHorizontalMargin(float margin) { indexbarHorizontalMargin = margin; }

    public void setIndexbarTopMargin(float margin) { indexbarTopMargin = margin; }

    public void setIndexbarBottomMargin(float margin) { indexbarBottomMargin = margin; }

    public void setIndexTextSize(int size) { indexTextSize = size; }

    public void setIndexBarHighLightTextVisibility(boolean visible) { highLightTextVisible = visible; }

    public void setIndexbarHighLightTextColor(int colorRes) { highLightTextColor = colorRes; }

    public void setIndexBarTextColor(int colorRes) { indexBarTextColor = colorRes; }

    public void setIndexBarTransparentValue(float value) { indexBarTransparentValue = value; }

    public void setIndexBarVisibility(boolean visible) { indexBarVisible = visible; }
}
