package lambdas

/** A yes/no check asked again each time. */
fun interface BooleanCheck {
    fun invoke(): Boolean
}
