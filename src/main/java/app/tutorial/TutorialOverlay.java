/*
 * The steps list is static and shared, while stepIndex, subStepIndex and showingSubSteps record
 * where this overlay is. showNext and showPrevious move the cursor, wrapping at either end, and
 * hand the step to showStep. showStep finds the step's view, cuts the spotlight hole, fills the
 * top panel from the step's resource and places the text through showText. A step whose view is
 * hidden or missing is skipped in the direction of movingForward by calling back into showNext or
 * showPrevious. Touches on both spotlight views reach one gesture detector, whose flings and taps
 * call back into this class; dismiss undoes the shown state and detaches the views.
 */
package app.tutorial;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.GestureDetectorCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.velvovik.millimeter.R;

import java.util.ArrayList;

import callback.PreDrawCallback;

/**
 * Spotlights views in container one TutorialStep at a time from steps, with an
 * optional run of sub-steps shown through subStepView.
 */
public final class TutorialOverlay {
    /** The steps of the current screen, replaced whenever a screen builds its overlay. */
    public static ArrayList<TutorialStep> steps = new ArrayList<>();
    public final Context context;
    public final ViewGroup container;
    public final SpotlightView overlayView;
    public final SpotlightView subStepView;
    public final GestureDetectorCompat gestureDetector;
    public final FrameLayout topDescription;
    public final FrameLayout bottomDescription;
    public final String packageName;
    /**
     * Index into steps; showNext and showPrevious keep it inside the list by wrapping.
     */
    public int stepIndex = 0;
    /**
     * -1 means no sub-step has been shown yet, so the first showNext moves to 0.
     */
    public int subStepIndex = -1;
    public boolean showingSubSteps = false;
    public final ArrayList subSteps = new ArrayList();
    /**
     * When set, the next showPrevious in sub-step mode enters at the last sub-step and then clears
     * the flag.
     */
    public boolean jumpToLastSubStep = false;
    /**
     * The direction in which showStep skips steps it cannot show.
     */
    public boolean movingForward = true;
    public final RelativeLayout purchaseLayout;
    public final LinearLayout getAppLayout;
    public final Button getAppButton;
    public boolean guideApp = false;
    public final PreDrawCallback preDrawListener;

    public TutorialOverlay(Context context, ViewGroup container) {
        this.context = context;
        this.container = container;
        this.overlayView = new SpotlightView(context);
        this.overlayView.setMaskShape(0);
        // isAttached looks for this tag in container.
        this.overlayView.setTag("TUTORIAL_OVERLAY");
        this.subStepView = new SpotlightView(context);
        this.subStepView.setMaskShape(4);
        // Type 0 gives flings and taps on the overlay access to this instance for navigation.
        this.gestureDetector = new GestureDetectorCompat(context, new TutorialGestureListener(this, 0));
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.tutorial_layout, this.overlayView, true);
        this.overlayView.setBackgroundColor(context.getResources().getColor(R.color.vtplib_guihelper_tutorial_background));
        this.topDescription = (FrameLayout) this.overlayView.findViewById(R.id.flTutorialDescriptionTop);
        this.bottomDescription = (FrameLayout) this.overlayView.findViewById(R.id.flTutorialDescriptionBottom);
        this.purchaseLayout = (RelativeLayout) layoutInflater.inflate(R.layout.purchase_layout_with_button, null, false);
        FloatingActionButton buyButton = (FloatingActionButton) this.purchaseLayout.findViewById(R.id.fabBuy);
        this.getAppLayout = (LinearLayout) layoutInflater.inflate(R.layout.gpbtn_layout, null, false);
        ImageView storeBadge = (ImageView) this.getAppLayout.findViewById(R.id.ivGetOnGP);
        this.getAppButton = (Button) this.getAppLayout.findViewById(R.id.btnGetApp);
        this.getAppButton.setVisibility(View.GONE);
        this.packageName = context.getPackageName();
        // Only a package name ending in guide shows the get-app layout and swaps the install-now
        // text for the button.
        this.guideApp = this.packageName.endsWith("guide");
        if (this.guideApp) {
            this.getAppLayout.setVisibility(View.VISIBLE);
        } else {
            this.getAppLayout.setVisibility(View.GONE);
        }
        storeBadge.setOnClickListener(new StoreLinkListener(this, 0));
        this.getAppButton.setOnClickListener(new StoreLinkListener(this, 1));
        this.overlayView.setOnTouchListener(new OverlayTouchListener(this, 0));
        this.preDrawListener = new PreDrawCallback(this, 3);
        this.subStepView.setOnTouchListener(new OverlayTouchListener(this, 1));
    }

    // Adds a step for every visible view that carries a tag, descending into visible groups.
    public static void collectVisibleTags(ViewGroup viewGroup, ArrayList arrayList) {
        // Invisible groups are skipped together with all their children, and a group never becomes
        // a step itself. A tag that is not a CharSequence throws on the cast and is dropped. Each
        // step gets resource -1, which showStep's lookup turns into text only.
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child instanceof ViewGroup) {
                    if (child.getVisibility() == View.VISIBLE) {
                        collectVisibleTags((ViewGroup) child, arrayList);
                    }
                } else if (child != null && child.getVisibility() == View.VISIBLE && child.getTag() != null) {
                    try {
                        arrayList.add(new TutorialStep(child.getId(), -1, (CharSequence) child.getTag()));
                    } catch (Exception e) {
                    }
                }
            }
        }
    }

    public static Rect getRectRelativeTo(ViewGroup viewGroup, View view) {
        int[] viewLocation = new int[2];
        view.getLocationOnScreen(viewLocation);
        int[] groupLocation = new int[2];
        viewGroup.getLocationOnScreen(groupLocation);
        // Subtracts the screen positions: a 200 by 50 view at (120, 400) inside a group at (0, 80)
        // gives (120, 320, 320, 370).
        return new Rect(viewLocation[0] - groupLocation[0], viewLocation[1] - groupLocation[1], (viewLocation[0] + view.getWidth()) - groupLocation[0], (viewLocation[1] + view.getHeight()) - groupLocation[1]);
    }

    public static boolean isVisibleOnScreen(View view) {
        // True only for a non-null VISIBLE view that isShown, which also needs every ancestor to
        // be visible and the view to be attached.
        return (view == null || view.getVisibility() != View.VISIBLE || view.getVisibility() == View.GONE || !view.isShown()) ? false : true;
    }

    public final void showNext() {
        if (this.showingSubSteps) {
            // Advances through the sub-steps until the last one. Past it, sub-step mode ends and
            // the recursive call moves on to the main step after the one that opened them.
            if (this.subStepIndex < this.subSteps.size() - 1) {
                this.subStepIndex++;
                showStep(this.topDescription, this.subStepView, (TutorialStep) this.subSteps.get(this.subStepIndex));
                return;
            }
            this.showingSubSteps = false;
            resetSteps();
            this.container.removeView(this.subStepView);
            showNext();
            return;
        } else if (this.stepIndex < steps.size() - 1) {
            this.stepIndex++;
        } else {
            this.stepIndex = 0;
        }
        showStep(this.container, this.overlayView, steps.get(this.stepIndex));
    }

    public final void showPrevious() {
        if (this.showingSubSteps) {
            if (this.jumpToLastSubStep) {
                this.subStepIndex = this.subSteps.size() - 1;
                showStep(this.topDescription, this.subStepView, (TutorialStep) this.subSteps.get(this.subStepIndex));
                this.jumpToLastSubStep = false;
                return;
            } else if (this.subStepIndex > 0) {
                this.subStepIndex--;
                showStep(this.topDescription, this.subStepView, (TutorialStep) this.subSteps.get(this.subStepIndex));
                return;
            } else {
                // At the first sub-step (index 0), the parent step is shown again with
                // movingForward true, which reinflates its layout and re-enters sub-step mode. At
                // -1, when no sub-step was shown yet, the recursive call steps back to the
                // previous main step.
                this.showingSubSteps = false;
                if (this.subStepIndex != 0) {
                    resetSteps();
                    this.container.removeView(this.subStepView);
                    showPrevious();
                    return;
                } else {
                    this.movingForward = true;
                    resetSteps();
                }
            }
        } else {
            // Wraps backwards: index 0 of 5 steps becomes 4.
            this.stepIndex = (this.stepIndex > 0 ? this.stepIndex : steps.size()) - 1;
        }
        showStep(this.container, this.overlayView, steps.get(this.stepIndex));
    }

    public final void dismiss() {
        if (this.overlayView != null) {
            this.overlayView.getViewTreeObserver().removeOnPreDrawListener(this.preDrawListener);
            if (this.container != null) {
                // Returns the overlay to its first step with no marks or panels left, so a later
                // showing starts clean.
                resetSteps();
                this.stepIndex = 0;
                this.overlayView.maskedRect = null;
                this.overlayView.textRect = null;
                this.topDescription.removeAllViews();
                this.bottomDescription.removeAllViews();
                this.container.removeView(this.subStepView);
                this.container.removeView(this.overlayView);
                this.container.removeView(this.purchaseLayout);
            }
        }
    }

    public final boolean isAttached() {
        return this.container != null && this.container.findViewWithTag("TUTORIAL_OVERLAY") != null;
    }

    /**
     * Empties sub-step mode's data and clears its marks; showingSubSteps is not touched here.
     */
    public final void resetSteps() {
        this.subStepIndex = -1;
        this.subSteps.clear();
        this.subStepView.maskedRect = null;
        this.subStepView.textRect = null;
        this.container.removeView(this.subStepView);
    }

    public final void showStep(ViewGroup viewGroup, SpotlightView spotlightView, TutorialStep tutorialStep) {
        if (viewGroup != null) {
            String resourceType;
            Rect rect;
            Context context = this.context;
            if (tutorialStep != null) {
                int resourceId = tutorialStep.resourceId;
                int viewId = tutorialStep.viewId;
                // The view is looked up in the given group: container for main steps, and
                // topDescription for sub-steps, whose targets live in the inflated layout.
                View targetView = viewGroup.findViewById(viewId);
                try {
                    // A resource id that names nothing, such as -1, yields an empty type, so only
                    // the text is shown.
                    resourceType = context.getResources().getResourceTypeName(resourceId);
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                    resourceType = "";
                }
                if (targetView != null) {
                    if (isVisibleOnScreen(targetView)) {
                        // The hole is placed in the spotlight view's coordinates, which is what
                        // its onDraw expects.
                        rect = getRectRelativeTo(spotlightView, targetView);
                        targetView.setSelected(true);
                    } else {
                        // A hidden target is skipped by moving one more step in the current
                        // direction instead of drawing anything.
                        if (this.movingForward) {
                            showNext();
                        } else {
                            showPrevious();
                        }
                        return;
                    }
                } else if (viewId == -1 || targetView != null) {
                    // A step with view id -1 shows its text with no spotlight. Any other id whose
                    // view is missing is skipped like a hidden one.
                    rect = null;
                } else {
                    if (this.movingForward) {
                        showNext();
                    } else {
                        showPrevious();
                    }
                    return;
                }
                spotlightView.setMaskedRect(rect);
                // A drawable fills the top panel, anchored bottom-centre, and a layout is inflated
                // there and switches on sub-step mode. Otherwise the top panel is emptied, except
                // while sub-steps run, because their targets sit inside it.
                if (resourceType.equals("drawable")) {
                    ImageView imageView = new ImageView(context);
                    imageView.setImageResource(resourceId);
                    imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    this.topDescription.removeAllViews();
                    this.topDescription.addView(imageView, layoutParams);
                } else if (resourceType.equals("layout")) {
                    this.topDescription.removeAllViews();
                    this.subSteps.clear();
                    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    if (layoutInflater != null) {
                        this.showingSubSteps = true;
                        layoutInflater.inflate(resourceId, this.topDescription, true);
                    }
                } else if (!this.showingSubSteps) {
                    this.topDescription.removeAllViews();
                }
                // In the guide package, the install-now step shows the get-app button with empty
                // text; every other step hides the button and shows its own text.
                if (!this.guideApp || !tutorialStep.text.equals(context.getString(R.string.vtplib_guihelper_tutorial_install_now))) {
                    this.getAppButton.setVisibility(View.GONE);
                    showText(rect, tutorialStep.text);
                } else {
                    this.getAppButton.setVisibility(View.VISIBLE);
                    showText(rect, "");
                }
                // Redraws only the spotlight view passed in, after its rect has changed.
                spotlightView.invalidate();
            }
        }
    }

    public final void showText(Rect rect, CharSequence text) {
        Context context = this.context;
        TextView textView = new TextView(context);
        textView.setTextColor(context.getResources().getColor(R.color.vtplib_guihelper_tutorial_text_color));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        textView.setText(text);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        this.bottomDescription.removeAllViews();
        // Text goes to the bottom panel when the top one already holds content or the target's
        // centre is in the upper half. With container height 1000 and centre y 300, 300 < 500 puts
        // it at the bottom. Otherwise it replaces the top panel, which is also where it lands for
        // a null rect.
        if (this.topDescription.getChildCount() > 0 || (rect != null && rect.centerY() < this.container.getHeight() / 2)) {
            this.bottomDescription.addView(textView, layoutParams);
            return;
        }
        this.topDescription.removeAllViews();
        this.topDescription.addView(textView, layoutParams);
    }
}
