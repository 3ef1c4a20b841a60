package app.purchase

/** Posted on the event bus after billing answers: [failed] true on a billing failure, false when nothing is owned. */
class PurchaseStateEvent(val failed: Boolean)
