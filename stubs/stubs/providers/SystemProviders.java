// Stand-in for the system's registration of the Telephony (sms, mms, mms-sms) and Contacts (com.android.contacts) providers, which android-all does not ship.
package stubs.providers;

import android.content.ContentProvider;
import android.content.Context;
import android.content.pm.ProviderInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * On a device these providers belong to system packages and are found by authority. Here the
 * host (a test or the start command, which may use Robolectric; this class must not) registers
 * them once per application, e.g.:
 * <pre>
 *   for (Map.Entry&lt;Class&lt;? extends ContentProvider&gt;, ProviderInfo&gt; e : SystemProviders.infos(app).entrySet())
 *       Robolectric.buildContentProvider(e.getKey()).create(e.getValue());
 * </pre>
 * or, with providers already attached to the context by {@link #attach}:
 * <pre>
 *   SystemProviders.attach(app).forEach(ShadowContentResolver::registerProviderInternal);
 * </pre>
 * Data lives in SQLite files in the app's databases dir (stub-telephony.db, stub-contacts.db).
 * Permissions (READ_SMS, READ_CONTACTS...) are not enforced here; the app checks them itself.
 */
public final class SystemProviders {
    private SystemProviders() {
    }

    /** Provider class -> its ProviderInfo (one authority each), in registration order. */
    public static Map<Class<? extends ContentProvider>, ProviderInfo> infos(Context context) {
        Map<Class<? extends ContentProvider>, ProviderInfo> out = new LinkedHashMap<>();
        out.put(SmsProvider.class, info(context, SmsProvider.class, SmsProvider.AUTHORITY));
        out.put(MmsProvider.class, info(context, MmsProvider.class, MmsProvider.AUTHORITY));
        out.put(MmsSmsProvider.class, info(context, MmsSmsProvider.class, MmsSmsProvider.AUTHORITY));
        out.put(ContactsProvider.class, info(context, ContactsProvider.class, ContactsProvider.AUTHORITY));
        return out;
    }

    /** ProviderInfo for one provider class under one authority, owned by the context's package. */
    public static ProviderInfo info(Context context, Class<? extends ContentProvider> cls, String authority) {
        ProviderInfo info = new ProviderInfo();
        info.authority = authority;
        info.name = cls.getName();
        info.packageName = context.getPackageName();
        info.applicationInfo = context.getApplicationInfo();
        info.exported = true;
        info.enabled = true;
        info.grantUriPermissions = true;
        info.multiprocess = false;
        return info;
    }

    /**
     * Creates each provider and attaches it to the context (ContentProvider.attachInfo, which runs
     * onCreate), keyed by authority: register each entry with the content resolver of the host.
     */
    public static Map<String, ContentProvider> attach(Context context) {
        Map<String, ContentProvider> out = new LinkedHashMap<>();
        for (Map.Entry<Class<? extends ContentProvider>, ProviderInfo> e : infos(context).entrySet()) {
            ContentProvider provider;
            try {
                provider = e.getKey().getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException ex) {
                throw new IllegalStateException(ex);
            }
            provider.attachInfo(context, e.getValue());
            out.put(e.getValue().authority, provider);
        }
        return out;
    }
}
