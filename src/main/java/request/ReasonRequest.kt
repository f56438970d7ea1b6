package request

/** The reason a user picked for leaving a survey. */
data class ReasonRequest(val reason: String)
