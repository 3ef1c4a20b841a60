/*
 * Runs one of many unrelated lazy computations as a Function0, chosen by an integer kind fixed at
 * construction and applied to a receiver that each case casts to the type it needs. invoke
 * switches on kind. Several cases call helper methods that switch on the same kind again, so the
 * kind that picks the case in invoke also picks the branch inside the helper. Work done in the
 * cases includes registering a file path in a shared set under a lock, building a
 * SQLiteOpenHelper, running a Realm native query, hashing a map, advancing a ViewPager2 and
 * copying an options object field by field. Any Throwable raised inside invoke is rethrown
 * unchanged through rethrow.
 */
package app.data.update;

import app.message.background.o0_2;
import app.message.background.p0_2;
import app.message.background.q0_2;
import app.message.background.r1_2;
import app.message.background.s1_2;
import app.message.background.u1_2;

import android.database.sqlite.SQLiteOpenHelper;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.selrabex.common.utilities.feedback.presentation.feedback.view.activity.FeedBackActivity;

import gk.z0_2;

import io.realm.kotlin.internal.interop.LongPointerWrapper;
import io.realm.kotlin.internal.interop.NativePointer;
import io.realm.kotlin.internal.interop.realmcJNI;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import jk.x0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import bson.o2_2;
import bson.s2_2;
import bson.u2_2;
import bson.y2_2;

import qg.u0_2;

import sms.app.messages.app.message.box.message.me.R;

import wl.l1_2;
import wl.n1_2;
import wl.z1_2;

import app.data.update.l0_2;

/**
 * The receiver's runtime type must match what the case for kind expects. A mismatch fails with
 * ClassCastException at that case's first cast, not at construction.
 */
public final class BadgeUpdater extends rj.m_2 implements Function0<Object> {
    /**
     * Object that every case casts and works on. It is set once and never reassigned.
     */
    public final Object receiver;
    /**
     * Selects the branch in invoke and in the helpers. Values not matched in invoke fall through
     * to computeList's default branch.
     */
    public final int kind;

    public BadgeUpdater(Object obj, int i) {
        super(0);
        this.kind = i;
        this.receiver = obj;
    }

    /**
     * Reached from invoke for kinds 14, 21 and 28, and for every kind invoke does not list, which
     * then takes the pl.h_2 branch below.
     */
    public final List computeList() {
        switch (this.kind) {
            case 14: {
                List upperBounds = ((s1_2) this.receiver).f().getUpperBounds();
                Iterable iterable = (Iterable) upperBounds;
                // The capacity comes from gj.o_2.a0 of the bounds. Each bound is wrapped in an
                // r1_2 with a null second argument, so the output keeps the order and count of the
                // upper bounds.
                ArrayList arrayList = new ArrayList(gj.o_2.a0(iterable));
                for (wl.e0_2 bound : (Iterable<wl.e0_2>) iterable) {
                    arrayList.add(new r1_2(bound, null));
                }
                return arrayList;
            }
            case 21:
                return ((x0_2) this.receiver).M0();
            case 28: {
                wl.m0_2[] supertypes = new wl.m0_2[1];
                kl.l_2 builtins = (kl.l_2) this.receiver;
                wl.m0_2 comparableType = builtins.i().m("Comparable").o();
                z1_2 variance = z1_2.IN_VARIANCE;
                wl.m0_2 argumentType = kl.l_2.g(builtins);
                // Builds the Comparable type with one type argument of IN_VARIANCE, taken from
                // kl.l_2.g. The list therefore always starts with this entry.
                supertypes[0] = com.bumptech.glide.d_2.N(comparableType, ma.b_2.K(new n1_2(argumentType, variance)), null, 2);
                ArrayList supertypeList = ma.b_2.N(supertypes);
                // Number is added only when kl.l_2.j is false, so the result holds one or two
                // supertypes.
                if (!kl.l_2.j(builtins)) {
                    wl.m0_2 numberType = builtins.i().m("Number").o();
                    if (numberType == null) {
                        // A null Number type goes to dk.k_2.a(55). If that call returns, the throw
                        // of null raises a NullPointerException, so a null is never added to the
                        // list.
                        dk.k_2.a(55);
                        throw null;
                    }
                    supertypeList.add(numberType);
                }
                return supertypeList;
            }
            default: {
                pl.h_2 classDescriptorBase = (pl.h_2) this.receiver;
                List list = classDescriptorBase.i();
                // Merges the list from i() with what pl.h_2.h derives from it, through gj.r_2.C0.
                return gj.r_2.C0((Iterable) pl.h_2.h(classDescriptorBase, list), (Collection) list);
            }
        }
    }

    /**
     * Used for kinds 23 and 24. When no value is found it returns the shared gj.u_2.c map instead
     * of null. Otherwise it returns a one-entry map from a name to the found value.
     */
    public final Map computeArgumentMap() {
        Map empty = gj.u_2.c;
        Map map = null;
        switch (this.kind) {
            case 23: {
                // pk.e_2.a may return null. In that case map stays null and the empty map is
                // returned.
                kl.h_2 value = pk.e_2.a(((pk.j_2) this.receiver).d());
                if (value != null) {
                    el.g_2 name = pk.c_2.c();
                    map = gj.a0_2.b(new fj.h_2(name, value));
                }
                return map != null ? map : empty;
            }
            default: {
                pk.b_2 annotation = (pk.k_2) this.receiver;
                vk.b_2 argument = annotation.d();
                List list;
                kl.b_2 value;
                // A vk.e_2 argument supplies its own list, and a vk.l_2 argument is wrapped into a
                // one-element list. Any other argument type yields no value and so an empty map.
                if (argument instanceof vk.e_2) {
                    list = ((mk.n_2) (vk.e_2) annotation.d()).b();
                    value = pk.e_2.b(list);
                } else if (!(argument instanceof vk.l_2)) {
                    value = null;
                } else {
                    list = ma.b_2.K(annotation.d());
                    value = pk.e_2.b(list);
                }
                if (value != null) {
                    el.g_2 name = pk.c_2.d();
                    map = gj.a0_2.b(new fj.h_2(name, value));
                }
                return map != null ? map : empty;
            }
        }
    }

    /**
     * Used for kinds 16 and 18. Kind 18 takes the default branch.
     */
    public final pl.n_2 computeScope() {
        switch (this.kind) {
            case 16:
                return ((jk.a0_2) ((gk.f0_2) this.receiver).w0(dk.q_2.h)).Y();
            default: {
                z0_2 descriptor = (z0_2) this.receiver;
                // z0_2.b(descriptor) gives a function that is applied to z0_2.a(descriptor), and
                // its result is cast to the scope type.
                return (pl.n_2) z0_2.b(descriptor).invoke(z0_2.a(descriptor));
            }
        }
    }

    /**
     * Kind 3 forwards to the activity. Kind 4 takes the default branch, which advances the pager
     * by one page unless tags on the view say to skip.
     */
    public final void performAction() {
        switch (this.kind) {
            case 3:
                ((FeedBackActivity) this.receiver).handleAction();
                return;
            default: {
                ViewPager2 viewPager2 = (ViewPager2) this.receiver;
                Object ignoreAllTag = viewPager2.getTag(R.id.ignore_all_event);
                // A missing or non-Boolean tag counts as false. With ignore_all set to true,
                // nothing happens at all.
                Boolean ignoreAll = ignoreAllTag instanceof Boolean ? (Boolean) ignoreAllTag : null;
                if (ignoreAll == null || !ignoreAll.booleanValue()) {
                    Object ignoreNextTag = viewPager2.getTag(R.id.ignore_next_event);
                    if (ignoreNextTag instanceof Boolean && ((Boolean) ignoreNextTag).booleanValue()) {
                        Object needIgnoreNextTag = viewPager2.getTag(R.id.need_ignore_next_event);
                        // When ignore_next and need_ignore_next are both true, only ignore_next is
                        // cleared and this one advance is skipped. A later call will therefore
                        // advance unless ignore_next is set again.
                        if (needIgnoreNextTag instanceof Boolean && ((Boolean) needIgnoreNextTag).booleanValue()) {
                            viewPager2.setTag(R.id.ignore_next_event, Boolean.FALSE);
                            return;
                        }
                    }
                    RecyclerView.Adapter adapter = viewPager2.getAdapter();
                    // Moves to min(itemCount, current + 1) with smooth scrolling. With 5 items and
                    // the current page at 2, the pager goes to 3. A null adapter gives a count of
                    // 0, so the target becomes 0.
                    viewPager2.setCurrentItem(Math.min(adapter != null ? adapter.getItemCount() : 0, viewPager2.getCurrentItem() + 1), true);
                }
                return;
            }
        }
    }

    /**
     * Each case returns its own result type, or Unit for the action cases. Anything thrown,
     * including checked exceptions from reflection, is passed to rethrow unchanged.
     */
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        try {
            switch (this.kind) {
                case 0:
                    // The file comes from a function held by the l0_2 receiver.
                    File file = (File) l0_2.g((l0_2) this.receiver).invoke();
                    String absolutePath = file.getAbsolutePath();
                    // The check and the add run under the same lock, so two concurrent calls for
                    // one path cannot both pass the check. The second registration of an absolute
                    // path throws IllegalStateException, and the file is returned only after it
                    // has been registered.
                    synchronized (l0_2.d()) {
                        if (!(!l0_2.c().contains(absolutePath))) {
                            throw new IllegalStateException(("There are multiple DataStores active for the same file: " + file + ". You should either maintain your DataStore as a singleton or confirm that there is no two DataStore's active on the same file (by confirming that the scope is cancelled).").toString());
                        }
                        l0_2.c().add(absolutePath);
                    }
                    return file;
                case 1:
                    return ((x1.x0_2) this.receiver).b();
                case 2:
                    // When c2.i_2.e is non-null and c2.i_2.h is true, the name is resolved to an
                    // absolute path under the context's no-backup files directory. Otherwise the
                    // name is passed to c2.h_2 as it is.
                    SQLiteOpenHelper helper = c2.i_2.e((c2.i_2) this.receiver) != null && c2.i_2.h((c2.i_2) this.receiver) ? new c2.h_2(c2.i_2.c((c2.i_2) this.receiver), new File(c2.i_2.c((c2.i_2) this.receiver).getNoBackupFilesDir(), c2.i_2.e((c2.i_2) this.receiver)).getAbsolutePath(), new c2.d_2(), c2.i_2.b((c2.i_2) this.receiver), c2.i_2.a((c2.i_2) this.receiver)) : new c2.h_2(c2.i_2.c((c2.i_2) this.receiver), c2.i_2.e((c2.i_2) this.receiver), new c2.d_2(), c2.i_2.b((c2.i_2) this.receiver), c2.i_2.a((c2.i_2) this.receiver));
                    // The write-ahead logging flag is set on the helper before it is handed to the
                    // caller.
                    helper.setWriteAheadLoggingEnabled(c2.i_2.p((c2.i_2) this.receiver));
                    return helper;
                case 3:
                    performAction();
                    return Unit.INSTANCE;
                case 4:
                    performAction();
                    return Unit.INSTANCE;
                case 5:
                    return new o2_2((s2_2) this.receiver);
                case 6:
                    return new u2_2((y2_2) this.receiver);
                case 7:
                    NativePointer pointer = ((ui.a_2) this.receiver).b();
                    // Ensures the interop class is initialized before the native call.
                    int ignored = io.realm.kotlin.internal.interop.m0_2.a;
                    // Passes the raw native pointer of the receiver's query to
                    // realm_query_find_all and wraps the returned pointer in a new
                    // LongPointerWrapper.
                    return new LongPointerWrapper(realmcJNI.realm_query_find_all(((LongPointerWrapper) pointer).getPtr$cinterop_release()), false, 2, null);
                case 8:
                    return rj.l_2.K((Object[]) this.receiver);
                case 9:
                    return ((Iterable) this.receiver).iterator();
                case 10:
                    return u1_2.a(((ak.i0_2) this.receiver).f());
                case 11:
                    return new ak.l0_2((ak.m0_2) this.receiver);
                case 12:
                    return new ak.n0_2((o0_2) this.receiver);
                case 13:
                    return new p0_2((q0_2) this.receiver);
                case 14:
                    return computeList();
                case 15:
                    Map map = (Map) this.receiver;
                    // Sums, over all entries, the value hash XOR (key hash × 127). Arrays are
                    // hashed by content, so equal-content arrays give equal sums, and addition
                    // makes the result independent of iteration order. For key "a" (hash 97) and
                    // value Integer 1, the entry adds 12319 ^ 1 = 12318. Overflow wraps, and a
                    // null key or value throws NullPointerException.
                    int i3 = 0;
                    for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                        String str = (String) entry.getKey();
                        Object value = entry.getValue();
                        i3 += (value instanceof boolean[] ? Arrays.hashCode((boolean[]) value) : value instanceof char[] ? Arrays.hashCode((char[]) value) : value instanceof byte[] ? Arrays.hashCode((byte[]) value) : value instanceof short[] ? Arrays.hashCode((short[]) value) : value instanceof int[] ? Arrays.hashCode((int[]) value) : value instanceof float[] ? Arrays.hashCode((float[]) value) : value instanceof long[] ? Arrays.hashCode((long[]) value) : value instanceof double[] ? Arrays.hashCode((double[]) value) : value instanceof Object[] ? Arrays.hashCode((Object[]) value) : value.hashCode()) ^ (str.hashCode() * 127);
                    }
                    return Integer.valueOf(i3);
                case 16:
                    return computeScope();
                case 17:
                    fk.k_2 builtIns = (fk.k_2) this.receiver;
                    Function0 initializer = fk.k_2.Q(builtIns);
                    // A null initializer fails with AssertionError. Otherwise its result is read
                    // first, fk.k_2.R runs on builtIns afterwards, and the result is returned.
                    if (initializer == null) {
                        throw new AssertionError("JvmBuiltins instance has not been initialized properly");
                    }
                    fk.i_2 settings = (fk.i_2) initializer.invoke();
                    fk.k_2.R(builtIns);
                    return settings;
                case 18:
                    return computeScope();
                case 19:
                    hk.k_2 descriptor = (hk.k_2) this.receiver;
                    return hk.k_2.d(descriptor).l(descriptor.a()).o();
                case 20:
                    jk.g0_2 module = (jk.g0_2) this.receiver;
                    jk.e0_2 dependencies = jk.g0_2.v0(module);
                    // The dependencies must be set before this runs, or an AssertionError naming
                    // the module is thrown.
                    if (dependencies == null) {
                        String moduleName = module.getName().toString();
                        throw new AssertionError("Dependencies of module " + moduleName + " were not set before querying module content");
                    }
                    List modules = ((jk.f0_2) dependencies).a();
                    module.J0();
                    modules.contains(module);
                    for (jk.g0_2 dependency : (Iterable<jk.g0_2>) modules) {
                        dependency.getClass();
                    }
                    Iterable iterable2 = (Iterable) modules;
                    ArrayList arrayList2 = new ArrayList(gj.o_2.a0(iterable2));
                    Iterator it3 = iterable2.iterator();
                    while (it3.hasNext()) {
                        // Each module in the dependency list contributes the provider from
                        // jk.g0_2.B0, after it is passed to u0_2.h. The composite keeps the list
                        // order and is labelled with this module's name.
                        gk.m0_2 provider = jk.g0_2.B0((jk.g0_2) it3.next());
                        u0_2.h(provider);
                        arrayList2.add(provider);
                    }
                    return new jk.o_2(arrayList2, "CompositeProvider@ModuleDescriptor for " + module.getName());
                case 21:
                    return computeList();
                case 22:
                    ok.e0_2 state = (ok.e0_2) this.receiver;
                    // The first string comes from state.a().a(). "under-migration:" plus the level
                    // follows only if a level is present. Then there is one "@key:level" string
                    // per entry, so a key x with level text strict gives "@x:strict".
                    hj.c_2 parts = new hj.c_2();
                    parts.add(state.a().a());
                    ok.l0_2 migrationLevel = state.b();
                    if (migrationLevel != null) {
                        parts.add("under-migration:" + migrationLevel.a());
                    }
                    for (Map.Entry entry2 : (Set<Map.Entry>) state.c().entrySet()) {
                        parts.add("@" + entry2.getKey() + ":" + ((ok.l0_2) entry2.getValue()).a());
                    }
                    return (String[]) parts.A().toArray(new String[0]);
                case 23:
                    return computeArgumentMap();
                case 24:
                    return computeArgumentMap();
                case 25:
                    sk.d_2 packageScope = (sk.d_2) this.receiver;
                    // Asks for a member scope for each value of the L0() map. Null results are
                    // dropped before the array is built.
                    Iterable iterable3 = (Iterable) sk.d_2.i(packageScope).L0().values();
                    ArrayList arrayList3 = new ArrayList();
                    Iterator it4 = iterable3.iterator();
                    while (it4.hasNext()) {
                        ul.t_2 memberScope = sk.d_2.h(packageScope).a().b().b(sk.d_2.i(packageScope), (xk.e0_2) it4.next());
                        if (memberScope != null) {
                            arrayList3.add(memberScope);
                        }
                    }
                    return (pl.n_2[]) rj.d0_2.y(arrayList3).toArray(new pl.n_2[0]);
                case 26:
                    hl.m_2 options = (hl.m_2) this.receiver;
                    options.getClass();
                    hl.s_2 current = options.y();
                    current.getClass();
                    hl.s_2 copy = new hl.s_2();
                    // Copies only non-static fields, since modifier bit 8 is Modifier.STATIC, and
                    // only those whose value is a tj.b_2. Other fields keep the defaults of the
                    // new instance.
                    for (Field field : hl.s_2.class.getDeclaredFields()) {
                        if ((field.getModifiers() & 8) == 0) {
                            field.setAccessible(true);
                            Object obj = field.get(current);
                            tj.b_2 delegate = obj instanceof tj.b_2 ? (tj.b_2) obj : null;
                            if (delegate != null) {
                                gm.r_2.V0(field.getName(), "is");
                                xj.c_2 owner = rj.z_2.b(hl.s_2.class);
                                String fieldName = field.getName();
                                // Builds the getter name by capitalising the first character, so a
                                // field verbose becomes getVerbose. An empty name stays empty,
                                // which gives plain "get".
                                String getterSuffix = field.getName();
                                if (getterSuffix.length() > 0) {
                                    getterSuffix = Character.toUpperCase(getterSuffix.charAt(0)) + getterSuffix.substring(1);
                                }
                                Object delegateValue = delegate.b(current, new rj.s_2(owner, fieldName, "get" + getterSuffix));
                                // The value read from the current delegate is stored in a new
                                // hl.q_2 tied to the copy, not to the original.
                                field.set(copy, new hl.q_2(delegateValue, copy));
                            }
                        }
                    }
                    // Extends x() of the copy with the two dk.p_2 entries and stores the result
                    // through i0. h0 then runs on the copy before it is wrapped in a new hl.m_2.
                    copy.i0(gj.g0_2.S0(copy.x(), (Iterable) ma.b_2.L(new el.d_2[]{dk.p_2.p, dk.p_2.q})));
                    Unit unit = Unit.INSTANCE;
                    copy.h0();
                    return new hl.m_2(copy);
                case 27:
                    wl.e0_2 type = ((l1_2) this.receiver).getType();
                    return type;
                case 28:
                    return computeList();
                default:
                    return computeList();
            }
        } catch (Throwable thrown) {
            // rethrow always throws, so the throw keyword here only tells the compiler that this
            // path ends.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked reflection exceptions unchanged without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The generic cast is erased at runtime, so the original Throwable is thrown with its own
        // class. Because T is inferred as RuntimeException at the call site, the caller does not
        // have to declare checked exceptions such as IllegalAccessException.
        throw (T) thrown;
    }
}
