package app.paywall

/** Marks the paywall's listener for loaded products. */
interface ProductListener
