package app.paywall

/** Marks the paywall's listener for billing connection results. */
interface BillingListener
