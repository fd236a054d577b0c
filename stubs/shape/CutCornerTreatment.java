// Stand-in for Material's CutCornerTreatment (type only), reached only by card.CardViewHelper.
package shape;

public class CutCornerTreatment extends util.CornerTreatment {
}
