/*
 * Builds and keeps in step the drawables behind a MaterialCardView: a styled background shape, a
 * foreground shape, and a lazily built layer of ripple, foreground shape and checked icon. The
 * constructor reads the card corner radius into a ShapeAppearanceModel and applies it through
 * setShapeAppearance, which passes that one model to every shape drawable that exists at the time.
 * updateContentPadding and createInsetDrawable derive padding from the corner treatments and from
 * the card's corner-overlap and compat-padding flags.
 */
package card;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.cardview.widget.CardView;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

import com.google.android.gms.internal.measurement.i3_2;
import com.velvovik.millimeter.R;

import cardshadow.CardBackgroundDrawable;
import cardshadow.CardShadowPadding;
import shapemodel.ShapeAppearanceBuilder;
import tint.DrawableTinting;

import shape.MaterialShapeDrawable;
import shape.ShapeAppearanceModel;

/**
 * Coordinates {@link MaterialCardView} widget appearance and behavior.
 */
public final class CardViewHelper {

  /**
   * Used as (1 - COS_45), about 0.293, so a 10px cut corner or card radius yields roughly 2.93px
   * of padding.
   */
  public static final double COS_45 = Math.cos(Math.toRadians(45));
  public static final int[] CHECKED_STATE_SET = new int[]{android.R.attr.state_checked};

  /**
   * Base content padding; updateContentPadding adds the same corner inset to each side before
   * applying it.
   */
  public final Rect contentPaddingRect = new Rect();
  public final MaterialCardView card;
  public final MaterialShapeDrawable backgroundShape;
  public final MaterialShapeDrawable foregroundShape;

  public Drawable foregroundDrawable;

  /**
   * While false, updateContentBackground installs the inset background shape; once true, only the
   * foreground is replaced.
   */
  public boolean backgroundSet = false;
  public int contentPaddingLeft;
  public int contentPaddingTop;
  public int contentPaddingRight;
  public ShapeAppearanceModel shapeAppearanceModel;

  public Drawable checkedIcon;
  public ColorStateList rippleColor;
  public MaterialShapeDrawable rippleShape;
  public RippleDrawable rippleDrawable;
  public LayerDrawable checkedLayer;
  public ColorStateList checkedIconTint;
  public ColorStateList strokeColor;
  public boolean dragged;

  public CardViewHelper(MaterialCardView card, AttributeSet attrs, int defStyleAttr) {
    this.card = card;

    backgroundShape =
        new MaterialShapeDrawable(
            card.getContext(), attrs, defStyleAttr, R.style.Widget_MaterialComponents_CardView);
    backgroundShape.j(card.getContext());
    backgroundShape.p();

    // The model resolved from the style is copied into a builder so the corner radius attribute
    // can override it.
    ShapeAppearanceModel shapeAppearanceModel = backgroundShape.u_2.a;
    ShapeAppearanceBuilder shapeAppearanceModelBuilder = new ShapeAppearanceBuilder(shapeAppearanceModel);
    TypedArray attributes =
        card.getContext()
            .obtainStyledAttributes(attrs, R.styleable.CardView, defStyleAttr, R.style.CardView);
    // A card corner radius replaces the size of all four corners of the model read from the
    // background shape.
    if (attributes.hasValue(R.styleable.CardView_cardCornerRadius)) {
        shapeAppearanceModelBuilder.setAllCornerSizes(attributes.getDimension(R.styleable.CardView_cardCornerRadius, 0));
    }
    // Created before setShapeAppearance so it receives the same model as the background.
    foregroundShape = new MaterialShapeDrawable();
    // Also stores the model in shapeAppearanceModel, which getCornerInset and getCheckedLayer
    // read.
    setShapeAppearance(new ShapeAppearanceModel(shapeAppearanceModelBuilder));

    attributes.recycle();
  }

  public void updateContentPadding() {
    // The corner inset is added when corner overlap is prevented and either k() is false or compat
    // padding is on; with overlap prevention plus compat padding, (1 - COS_45) times the card
    // radius is then subtracted. Example: with every corner rounded at 16 the inset is 8, so if it
    // applies without compat padding each side grows by 8; the int cast drops any fraction.
    int maxElevationInt =
        (int)
            (((card.getPreventCornerOverlap() && !backgroundShape.k()) || shouldUseCornerPadding()
                    ? getCornerInset()
                    : 0)
                - (card.getPreventCornerOverlap() && card.getUseCompatPadding()
                    ? (float) ((1 - COS_45) * card.getCardViewRadius())
                    : 0));
    card.w.set(
        contentPaddingRect.left + maxElevationInt,
        contentPaddingRect.top + maxElevationInt,
        contentPaddingRect.right + maxElevationInt,
        contentPaddingRect.bottom + maxElevationInt);

    // Shadow padding of the card's own background, only when compat padding is used
    i3_2 cardViewDelegate = card.y;
    // Without compat padding the shadow padding is cleared; with it, both axes come from the
    // background's padding and radius and are rounded up to whole pixels.
    if (!((CardView) cardViewDelegate.w).getUseCompatPadding()) {
      cardViewDelegate.s(0, 0, 0, 0);
    } else {
      CardBackgroundDrawable background = (CardBackgroundDrawable) cardViewDelegate.v;
      float padding = background.padding;
      float radius = background.radius;
      int horizontalPadding =
          (int) Math.ceil(CardShadowPadding.horizontalPadding(padding, radius, cardViewDelegate.m()));
      int verticalPadding =
          (int) Math.ceil(CardShadowPadding.verticalPadding(padding, radius, cardViewDelegate.m()));
      cardViewDelegate.s(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
    }
  }

  /**
   * Takes the largest padding any of the four corners needs at its current size, so one uniform
   * inset clears the worst corner. Example: top-left rounded at 12 gives 6 and three cut corners
   * at 10 give about 2.93 each, so the result is 6.
   */
  public float getCornerInset() {
    CornerTreatment topLeft = shapeAppearanceModel.a;
    MaterialShapeDrawable shape = backgroundShape;
    return Math.max(
        Math.max(getEdgeCornerPadding(topLeft, shape.i()),
                getEdgeCornerPadding(shapeAppearanceModel.b, shape.u_2.a.f.a(shape.g()))),
        Math.max(getEdgeCornerPadding(shapeAppearanceModel.c, shape.u_2.a.g.a(shape.g())),
                getEdgeCornerPadding(shapeAppearanceModel.d, shape.u_2.a.h.a(shape.g()))));
  }

  /**
   * Called for each corner despite the parameter name; treatments other than cut or rounded need
   * no padding. At size 20 a cut corner gives about 5.86 and a rounded one 10.
   */
  public static float getEdgeCornerPadding(CornerTreatment topLeft, float cornerSize) {
    if (topLeft instanceof CutCornerTreatment) {
      return (float) ((1 - COS_45) * cornerSize);
    }
    if (topLeft instanceof RoundedCornerTreatment) {
      return cornerSize / 2;
    }
    return 0;
  }

  /**
   * Returns the layer drawable that consists of the ripple drawable, the foreground shape and the
   * checked icon.
   */
  public LayerDrawable getCheckedLayer() {
    // The ripple is built once with the current model; rippleColor is read only here, so later
    // changes to the field do not reach an existing ripple.
    if (rippleDrawable == null) {
      rippleShape = new MaterialShapeDrawable(shapeAppearanceModel);
      rippleDrawable = new RippleDrawable(rippleColor, null, rippleShape);
    }

    if (checkedLayer == null) {
      StateListDrawable iconDrawable = new StateListDrawable();
      // With no icon the state list stays empty and the top layer draws nothing.
      if (checkedIcon != null) {
        iconDrawable.addState(CHECKED_STATE_SET, checkedIcon);
      }
      checkedLayer =
              new LayerDrawable(
                      new Drawable[]{rippleDrawable,
                              foregroundShape,
                              iconDrawable});
      // Tags the icon layer at index 2 so setCheckedIcon can swap it in place.
      checkedLayer.setId(2, R.id.mtrl_card_checked_layer_id);
    }
    return checkedLayer;
  }


  public CardInsetDrawable createInsetDrawable(Drawable drawable) {
    Boolean cardCompatBool = card.getUseCompatPadding();
    // Offsets exist only with compat padding: vertical is max elevation times 1.5, horizontal is
    // max elevation, each plus the corner inset when shouldUseCornerPadding holds, then rounded
    // up. Example: max elevation 4 and no corner padding give 6 vertical and 4 horizontal.
    int verticalOffset =
            cardCompatBool
                    ? (int) Math.ceil(card.getMaxCardElevation() * 1.5f
                            + (shouldUseCornerPadding() ? getCornerInset() : 0))
                    : 0;
    int horizontalOffset =
            cardCompatBool
                    ? (int) Math.ceil(card.getMaxCardElevation()
                            + (shouldUseCornerPadding() ? getCornerInset() : 0))
                    : 0;
    return new CardInsetDrawable(
        drawable, horizontalOffset, verticalOffset, horizontalOffset, verticalOffset);
  }

  public void updateContentBackground() {
    if (!backgroundSet) {
      card.setBackgroundInternal(createInsetDrawable(backgroundShape));
    }
    card.setForeground(createInsetDrawable(foregroundDrawable));
  }

  public void setCheckedIcon(Drawable checkedIcon) {
    this.checkedIcon = checkedIcon;
    if (checkedIcon != null) {
      // The icon is mutated before tinting so the tint does not alter other users of the same
      // drawable, and mutate's result replaces the field.
      DrawableTinting.setTintList(this.checkedIcon = checkedIcon.mutate(), checkedIconTint);
    }

    // An already built layer gets a new state list for the icon; otherwise getCheckedLayer picks
    // up the field when it first builds the layer.
    if (checkedLayer != null) {
      StateListDrawable iconDrawable = new StateListDrawable();
      if (this.checkedIcon != null) {
        iconDrawable.addState(CHECKED_STATE_SET, this.checkedIcon);
      }
      checkedLayer.setDrawableByLayerId(R.id.mtrl_card_checked_layer_id, iconDrawable);
    }
  }

  public void setShapeAppearance(ShapeAppearanceModel shapeAppearanceModel) {
    this.shapeAppearanceModel = shapeAppearanceModel;
    backgroundShape.setShapeAppearanceModel(shapeAppearanceModel);
    backgroundShape.P = !backgroundShape.k();
    if (foregroundShape != null) {
      foregroundShape.setShapeAppearanceModel(shapeAppearanceModel);
    }
    // The ripple shape exists only after getCheckedLayer has run.
    if (rippleShape != null) {
      rippleShape.setShapeAppearanceModel(shapeAppearanceModel);
    }
  }

  /**
   * True only when overlap prevention, compat padding and k() on the background shape all hold.
   */
  public boolean shouldUseCornerPadding() {
    return card.getPreventCornerOverlap() && backgroundShape.k() && card.getUseCompatPadding();
  }
}
