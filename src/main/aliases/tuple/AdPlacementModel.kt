// AdPlacementModel = kotlin.Pair (the Realm models build their field map from it).
package tuple

typealias AdPlacementModel<A, B> = Pair<A, B>
