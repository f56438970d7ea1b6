package listener

/**
 * Set by the publisher app to be told about CalnoVex rewards.
 */
interface RewardListener
