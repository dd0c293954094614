/*
 * An empty event type handed to AdEventListener.onReward; it carries no fields.
 */
package unnamed;

public class RewardEvent {
}
