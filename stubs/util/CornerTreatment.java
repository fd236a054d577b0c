// Stand-in for Material's CornerTreatment (type only), reached only by card.CardViewHelper.
package util;

public abstract class CornerTreatment {
}
