/*
 * Builds the list of active SIM subscriptions, each wrapped in SubscriptionInfoCompat. An empty
 * list is returned whenever READ_PHONE_STATE is not granted, the SubscriptionManager is null, the
 * injected permission check fails, or the platform returns no list.
 */
package app.core;

import android.content.Context;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;

import androidx.core.content.ContextCompat;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import no.NetworkChecker;
import no.PermissionManager;

import sms.app.messages.app.message.box.message.base_module.model.SubscriptionInfoCompat;

public final class SubscriptionInfoLoader {
	private final Context context;
	private final PermissionManager permissions;
	private final SubscriptionManager subscriptionManager;

	public SubscriptionInfoLoader(Context context, PermissionManager permissions) {
		this.context = context;
		this.permissions = permissions;
		this.subscriptionManager = SubscriptionManager.from(context);
	}

	public final List<SubscriptionInfoCompat> getActiveSubscriptions() {
		// Zero is PackageManager.PERMISSION_GRANTED.
		if (ContextCompat.checkSelfPermission(this.context, "android.permission.READ_PHONE_STATE") == 0 ) {
			SubscriptionManager subscriptionManager = this.subscriptionManager;
			if (subscriptionManager != null) {
				// The permissions object is used as a NetworkChecker here; a failed check clears
				// the local manager, so control falls through to the empty list.
				if (!((NetworkChecker) this.permissions).hasRequiredPermissions()) {
					subscriptionManager = null;
				}

				if (subscriptionManager != null) {
					List<SubscriptionInfo> activeInfos = subscriptionManager.getActiveSubscriptionInfoList();
					if (activeInfos != null) {
						Iterable infos = (Iterable) activeInfos;
						// The capacity matches the list size, and falls back to 10 only for a
						// non-Collection iterable.
						Collection result = new ArrayList(CollectionsKt.collectionSizeOrDefault(infos, 10));
						Iterator iterator = infos.iterator();

						while (iterator.hasNext()) {
							Object item = iterator.next();
							SubscriptionInfo info = (SubscriptionInfo) item;
							Object compat = new SubscriptionInfoCompat(info);
							result.add(compat);
						}

						return (List) result;
					}
				}

			}
		}

		// Kotlin's shared immutable empty list is returned, so callers must not add to it.
		return (List) EmptyList.INSTANCE;
	}
}
