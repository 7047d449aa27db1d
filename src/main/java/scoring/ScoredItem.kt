package scoring

/** An item ranked by (count + 1) * weight. */
interface ScoredItem {
    val count: Int
    val weight: Int
}
