/*
 * Per-child layout parameters for a coordinator-style layout: besides margins they hold gravity,
 * anchor, keyline and inset-edge settings and an optional behavior object. The behavior is either
 * set directly through setBehavior, which detaches the old one and attaches the new one, or built
 * from an XML class name by reflection in the attribute constructor. Private flags record
 * per-gesture decisions (interaction blocking, nested-scroll acceptance by input type, change
 * after nested scroll), and they are changed only through this class's methods.
 */
package layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import strings.RealmNativeHelper;

public final class BehaviorLayoutParams extends ViewGroup.MarginLayoutParams {
    public int gravity;
    public int anchorGravity;
    /**
     * -1 by default and also when the XML attribute is absent.
     */
    public int keyline;
    public View anchorView;
    public View keylineView;
    /**
     * Resource id of the anchor view; -1 by default and when the XML attribute is absent.
     */
    public int anchorId;
    public MixpanelManager behavior;
    private boolean mDidBlockInteraction;
    private boolean mDidAcceptNestedScrollTouch;
    private boolean mDidAcceptNestedScrollNonTouch;
    private boolean mDidChangeAfterNestedScroll;
    /**
     * Final and allocated in every constructor, so callers write into this Rect rather than
     * replace it.
     */
    public final Rect insetsRect;
    public int insetEdge;
    public int dodgeInsetEdges;
    public int anchorX;
    public int anchorY;
    /**
     * True when the XML carried a behavior attribute, or once setBehavior has changed the
     * behavior, even to null.
     */
    public boolean hasBehavior = false;

    public BehaviorLayoutParams() {
        super(-2, -2);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.anchorId = -1;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
    }

    /**
     * Clears the flag when no behavior is attached, so a value left over from an earlier behavior
     * is not reported.
     */
    public final boolean isBlockingInteraction() {
        if (this.behavior == null) {
            this.mDidBlockInteraction = false;
        }
        return this.mDidBlockInteraction;
    }

    public final boolean didChangeAfterNestedScroll() {
        return this.mDidChangeAfterNestedScroll;
    }

    /**
     * Returns true only if the flag is already set; otherwise it stores and returns false, since
     * OR with false leaves the value unchanged.
     */
    public final boolean blockInteraction() {
        boolean blocking = this.mDidBlockInteraction;
        if (blocking) {
            return true;
        }
        boolean updated = blocking | false;
        this.mDidBlockInteraction = updated;
        return updated;
    }

    /**
     * Type 0 reads the touch flag and type 1 the non-touch flag; any other type, such as 2, gives
     * false.
     */
    public final boolean didAcceptNestedScroll(int type) {
        if (type != 0) {
            if (type != 1) {
                return false;
            }
            return this.mDidAcceptNestedScrollNonTouch;
        }
        return this.mDidAcceptNestedScrollTouch;
    }

    public final void resetChangeAfterNestedScroll() {
        this.mDidChangeAfterNestedScroll = false;
    }

    public final void resetBlockInteraction() {
        this.mDidBlockInteraction = false;
    }

    /**
     * Compares by reference, so passing the current behavior again does nothing and no detach or
     * reattach happens. The old behavior is detached before the new one is stored and attached.
     */
    public final void setBehavior(MixpanelManager newBehavior) {
        MixpanelManager mixpanelManager = this.behavior;
        if (mixpanelManager != newBehavior) {
            if (mixpanelManager != null) {
                mixpanelManager.onDetachedFromLayoutParams();
            }
            this.behavior = newBehavior;
            this.hasBehavior = true;
            if (newBehavior != null) {
                newBehavior.onAttachedToLayoutParams(this);
            }
        }
    }

    public final void setChangeAfterNestedScroll(boolean changed) {
        this.mDidChangeAfterNestedScroll = changed;
    }

    /**
     * Types other than 0 and 1 are ignored, which matches the reads in didAcceptNestedScroll.
     */
    public final void setAcceptNestedScroll(int type, boolean accept) {
        if (type != 0) {
            if (type == 1) {
                this.mDidAcceptNestedScrollNonTouch = accept;
            }
        } else {
            this.mDidAcceptNestedScrollTouch = accept;
        }
    }

    public BehaviorLayoutParams(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.anchorId = -1;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
        // Attributes are read by index into the styleable array: 0 gravity, 1 anchor id, 2 anchor
        // gravity, 3 behavior class name, 4 dodge edges, 5 inset edge, 6 keyline.
        TypedArray attributes = context.obtainStyledAttributes(attrs, styleables.LayoutStyleables.COORDINATOR_LAYOUT);
        this.gravity = attributes.getInteger(0, 0);
        this.anchorId = attributes.getResourceId(1, -1);
        this.anchorGravity = attributes.getInteger(2, 0);
        this.keyline = attributes.getInteger(6, -1);
        this.insetEdge = attributes.getInt(5, 0);
        this.dodgeInsetEdges = attributes.getInt(4, 0);
        this.hasBehavior = attributes.hasValue(3);
        if (this.hasBehavior) {
            String name = attributes.getString(3);
            this.behavior = createBehavior(context, attrs, name);
        }
        // The TypedArray is recycled before the attach callback; by then the behavior has already
        // been built from context and attrs.
        attributes.recycle();
        MixpanelManager mixpanelManager = this.behavior;
        if (mixpanelManager != null) {
            mixpanelManager.onAttachedToLayoutParams(this);
        }
    }

    // Resolves the class name against the app or widget package and instantiates it through a cached constructor.
    private static MixpanelManager createBehavior(Context context, AttributeSet attrs, String name) {
        // A null or empty name yields no behavior, and nothing is attached later.
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        String fullName;
        // Worked cases: with package p.q, ".B" becomes "p.q.B"; "x.B" contains a dot (char 46) and
        // is used as it is; a bare "B" gets the widget package and a dot in front when that
        // package is non-empty.
        if (name.startsWith(".")) {
            fullName = context.getPackageName() + name;
        } else if (name.indexOf(46) >= 0) {
            fullName = name;
        } else if (!TextUtils.isEmpty(CoordinatorLayout.WIDGET_PACKAGE_NAME)) {
            fullName = CoordinatorLayout.WIDGET_PACKAGE_NAME + '.' + name;
        } else {
            fullName = name;
        }
        try {
            // Constructors are cached per thread in a map keyed by full class name, so each thread
            // resolves a class once; the map is created on first use.
            ThreadLocal constructorCache = CoordinatorLayout.sConstructors;
            Map map = (Map) constructorCache.get();
            if (map == null) {
                map = new HashMap<>();
                constructorCache.set(map);
            }
            Constructor constructor = (Constructor) map.get(fullName);
            if (constructor == null) {
                // Loads the class without running static initializers and requires a public
                // constructor that matches CONSTRUCTOR_PARAMS; the instance is then built with
                // (context, attrs).
                constructor = Class.forName(fullName, false, context.getClassLoader())
                        .getConstructor(CoordinatorLayout.CONSTRUCTOR_PARAMS);
                constructor.setAccessible(true);
                map.put(fullName, constructor);
            }
            return (MixpanelManager) constructor.newInstance(context, attrs);
        } catch (Exception e) {
            // Any failure, whether a missing class, a missing constructor or an exception thrown
            // by the constructor, is rethrown unchecked with the full class name.
            throw new RuntimeException(RealmNativeHelper.concat("Could not inflate Behavior subclass ", fullName), e);
        }
    }

    /**
     * Copies only the base width and height; every coordinator-specific field starts at its
     * default.
     */
    public BehaviorLayoutParams(ViewGroup.LayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.anchorId = -1;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
    }

    public BehaviorLayoutParams(ViewGroup.MarginLayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.anchorId = -1;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
    }

    /**
     * Although the source has the same type, super copies only size and margins; gravity, anchor,
     * keyline, inset edges and behavior are set to defaults and not copied.
     */
    public BehaviorLayoutParams(BehaviorLayoutParams layoutParams) {
        super(layoutParams);
        this.gravity = 0;
        this.anchorGravity = 0;
        this.anchorId = -1;
        this.keyline = -1;
        this.insetEdge = 0;
        this.dodgeInsetEdges = 0;
        this.insetsRect = new Rect();
    }
}
