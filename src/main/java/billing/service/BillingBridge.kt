package billing.service

/**
 * Holds the billing service interface once the Play Store's billing service is bound; null until
 * then (or when the store is absent).
 */
object BillingBridge {
    @JvmField
    var billingService: Any? = null
}
