package pay

import bizcontext.BizContext

/** A pay request and the business flow it belongs to. */
class PayRequest(@JvmField val bizContext: BizContext)
