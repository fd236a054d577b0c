// Stand-in for Material's RoundedCornerTreatment (type only), reached only by card.CardViewHelper.
package shape;

public class RoundedCornerTreatment extends util.CornerTreatment {
}
