package state;

/** Marker of the billing state kept by BillingManager (PaywallState). */
public interface BillingState {
}
