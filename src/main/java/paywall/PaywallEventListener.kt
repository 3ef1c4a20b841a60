package paywall

/** Marks that the app wants paywall events logged; [PaywallConfigKt.trackPaywallEvent] logs only while one is set. */
interface PaywallEventListener
