package bubble

/**
 * The withdraw bubble's state while it is shown: whether it has been dismissed.
 */
class BubbleState {
    var dismissed = false
}
