/*
 * Shows a face photo with a horizontal strip of eyeglass frames and draws the chosen frame over
 * the eyes, with an optional info card and a share action. onCreate reads the photo name, eye
 * points, frame size, preselected position and card text from intent extras, builds a FrameAdapter
 * over the FrameCatalog items, and calls applyFrame for the preselected position. Later selections
 * from the adapter go to a RatingTracker built with the same FaceTracker and eye list. applyFrame
 * keeps one MarkerOverlay in tryonSession, whose first marker holds the frame drawable and two
 * handle points. The share item renders the layout to a bitmap, saves it and sends it through a
 * FileProvider URI.
 */
package com.velvovik.vtplib.guihelper.eyeglassframe

import android.content.ClipData
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velvovik.millimeter.R
import com.velvovik.vtplib.guihelper.InfoCard
import com.velvovik.vtplib.imagemeasure.ZoomableImageView
import app.face.FaceTracker
import files.FileHelper
import frames.FrameCatalog
import java.io.File
import java.io.IOException
import java.util.ArrayList
import java.util.Locale
import app.marker.ColorSwatchItem
import app.marker.EyeDrawable
import marker.FrameAdapter
import app.marker.MarkerOverlay
import app.rating.RatingTracker
import tasks.PostedAction
import util.DensityUtils
import util.FeatureUsageTracker
import zoom.ZoomListener

class EyeframeTryonActivity : AppCompatActivity() {

    lateinit var faceImage: ZoomableImageView
    lateinit var frameList: RecyclerView
    lateinit var adCard: InfoCard

    lateinit var layoutManager: LinearLayoutManager

    /**
     * Filled once in onCreate from the icon array resource; applyFrame indexes its items with the
     * adapter position.
     */
    var frameCatalog: FrameCatalog? = null
    /**
     * Null until the first frame is applied, and rebuilt whenever it holds no markers.
     */
    var tryonSession: MarkerOverlay? = null


    companion object {
        const val DEFAULT_POSITION = 0
    }

    /**
     * Places frame pos over the face. For the first frame, the two handles come straight from
     * eyes[0] and eyes[1]. When a frame is already shown, the new frame's handles are derived from
     * the old frame's reference box, so it keeps the same position and rotation. It returns early
     * on a negative pos or a null tracker or eye list; otherwise eyes needs at least two points.
     */
    fun applyFrame(pos: Int, ft: FaceTracker?, eyes: ArrayList<PointF>?) {
        // onCreate passes -1 when no extra_selected_pos is given, so nothing is drawn then.
        if (pos < 0 || ft == null || eyes == null) return

        // pos must index frameCatalog.items.
        val frameRes = frameCatalog!!.items[pos].drawableRes

        // Set up canvas pan and zoom, face view drawing
        if (tryonSession == null || tryonSession!!.markers.isEmpty()) {
            // The new overlay is bound to faceImage and holds a single ColorSwatchItem tied to the
            // tracker.
            tryonSession = MarkerOverlay(faceImage)

            val colorSwatch = ColorSwatchItem()
            colorSwatch.tracker = ft

            tryonSession!!.addMarker(colorSwatch)

            faceImage.setOnTouchListener(null)
            if (faceImage.viewListener == null) {
                faceImage.viewListener = ZoomListener()
            }
            // Register the overlay with the view's touch dispatcher only once
            val touchListener = tryonSession
            // Matched with ==, so the overlay is added to the ZoomListener's list only when that
            // list does not already hold it.
            val listeners = faceImage.viewListener.listeners
            var newListener = true
            for (listener in listeners) {
                if (listener == touchListener) {
                    newListener = false
                    break
                }
            }
            if (newListener) listeners.add(touchListener)
            faceImage.setOnTouchListener(faceImage.viewListener)
        }

        val tryon = tryonSession
        if (tryon != null) {
            val colorSwatch = tryon.firstMarker()
            val drawable = colorSwatch.eyeDrawable
            val handles = colorSwatch.handles

            // First frame: handle 0 is placed on eyes[0] and handle 1 on eyes[1], copied into new
            // PointF objects.
            if (drawable == null) {
                handles[0] = PointF(eyes[0].x, eyes[0].y)
                handles[1] = PointF(eyes[1].x, eyes[1].y)

                colorSwatch.setEyeDrawable(EyeDrawable(frameRes, this))

            } else {
                // Carries the current tint over to the new frame and to its controls drawable.
                val tint = colorSwatch.eyeDrawable.tint
                val newDrawable = EyeDrawable(frameRes, this)
                newDrawable.tint = tint
                newDrawable.controlsDrawable.setTint(tint)

                if (colorSwatch.eyeDrawable != null) {

                    // Frame data handles transform from View to image points

                    var p0 = colorSwatch.handleAt(0) // View
                    // The handles are read in view coordinates; their direction gives the rotation
                    // that the old frame is drawn with.
                    var p1 = colorSwatch.handleAt(1) // View

                    val imagePoints = colorSwatch.imagePoints
                    val pp0 = colorSwatch.imageToView(imagePoints[0]) // View
                    // The old frame's image reference points, converted to view coordinates, span
                    // the box the new frame is fitted into.
                    val pp1 = colorSwatch.imageToView(imagePoints[1])  // View

                    // Find rotation angle from frame handles
                    val frameRotation: Float =
                        Math.toDegrees(DensityUtils.angleBetween(p0, p1).toDouble()).toFloat()

                    // Rotate scaled frame points around the first point
                    val matrix = Matrix()
                    // Rotating by minus the handle angle around pp0 aligns the two reference
                    // points with the axes, so w and h below are the plain width and height of the
                    // box they span.
                    matrix.setRotate(-frameRotation, pp0.x, pp0.y)

                    // Set points array to frame data handles location
                    val points =
                        floatArrayOf(pp0.x, pp0.y, pp1.x, pp1.y)

                    // Rotate scaled frame points around the first point
                    matrix.mapPoints(points)

                    // Measure frame reference rectangle
                    val w = Math.abs(points[2] - points[0])
                    // Example at 0 degrees: pp0 = (100,200) and pp1 = (300,260) give w = 200 and h
                    // = 60.
                    val h = Math.abs(points[3] - points[1])

                    // Find new handles from the new frame's points
                    val framePoints = newDrawable.points
                    // New handles are pp0 plus the new drawable's points scaled by w and h.
                    // Continuing the example, framePoints (0.1,0.5) and (0.9,0.5) give (120,230)
                    // and (280,230), which a 0-degree rotation leaves unchanged.
                    points[0] = pp0.x + w * framePoints[0].x
                    points[1] = pp0.y + h * framePoints[0].y

                    points[2] = pp0.x + w * framePoints[1].x
                    points[3] = pp0.y + h * framePoints[1].y

                    // Rotate back around the first point
                    matrix.setRotate(frameRotation, pp0.x, pp0.y)
                    // Rotating back by the same angle around the same centre restores the old
                    // frame's tilt for the new handles.
                    matrix.mapPoints(points)

                    // Convert back to image points
                    p0 = PointF(points[0], points[1])
                    // Handles are stored in image coordinates, so each view point is converted
                    // back first.
                    val iP0 = colorSwatch.viewToImage(p0)

                    p1 = PointF(points[2], points[3])
                    val iP1 = colorSwatch.viewToImage(p1)

                    handles[0] = PointF(iP0.x, iP0.y)
                    handles[1] = PointF(iP1.x, iP1.y)

                    colorSwatch.setEyeDrawable(newDrawable)
                }
            }
            // Runs on both the first-frame path and the frame-change path.
            tryon.fadeIn(colorSwatch)
            tryon.fadeOut(colorSwatch, 2500)
        }
    }

    public override fun onCreate(icicle: Bundle?) {
        super.onCreate(icicle)
        setContentView(R.layout.activity_eyeframe_tryon)

        val supportActionBar = supportActionBar
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeButtonEnabled(true)
            supportActionBar.setDisplayShowHomeEnabled(true)
        }

        adCard = findViewById(R.id.flAd)
        faceImage = findViewById(R.id.ivFace)
        faceImage.setZoomLocked(true)

        frameList = findViewById(R.id.rvFrames)
        frameList.setHasFixedSize(true)
        // use a horizontal linear layout manager
        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        frameList.setItemAnimator(DefaultItemAnimator())
        frameList.setLayoutManager(layoutManager)

        // Built only while unset, so the adapter and applyFrame read the same items list.
        if (frameCatalog == null) {
            frameCatalog = FrameCatalog(
            ).also {
                it.load(
                    this,
                    R.array.vtplib_guihelper_eyeframe_icons
                )
            }
        }

        // specify an adapter
        val adapter = FrameAdapter(
            this,
            frameList,
            frameCatalog!!.items
        )

        // Defaults apply when the intent has no extras: an empty eye list, no image and position
        // -1, so applyFrame draws nothing and no photo is loaded.
        var ft = FaceTracker()
        var eyes: ArrayList<PointF>? = ArrayList()
        var fileName = ""
        var selectedPos = -1

        val intent = intent
        if (intent != null && intent.extras != null) {
            val extras: Bundle = intent.extras!!

            // A missing extra_title is still formatted by %s, which gives the text "null".
            setTitle(String.format(Locale.US, "%s", extras.getString("extra_title")))

            adapter.activeItems = extras.getIntArray("extra_active_items")
            adapter.notifyDataSetChanged()
            adapter.allActiveItems = extras.getBoolean("extra_all_active_items", false)
            adapter.notifyDataSetChanged()

            ft.frameWidth = extras.getInt("extra_frame_width")
            ft.frameHeight = extras.getInt("extra_frame_height")

            // Returns null when the extra is absent, and applyFrame then returns early.
            eyes = intent.getParcelableArrayListExtra("extra_eyes")

            // The !! requires extra_image whenever the intent carries any extras.
            fileName = extras.getString("extra_image")!!

            selectedPos =
                extras.getInt("extra_selected_pos", -1)

            if (extras.getBoolean("extra_adview", false)) {
                val title = extras.getString("extra_adview_title", "")
                val description = extras.getString("extra_adview_descr", "")
                val image = extras.getInt("extra_adview_image", -1)
                val url = extras.getString("extra_adview_url", "")

                // Only a positive resource id replaces the card image; the -1 default keeps the
                // image from the layout.
                if (image > 0) {
                    adCard.imageView.setImageResource(image)
                    adCard.imageView.requestLayout()
                }
                adCard.titleView.setText(title)
                adCard.titleView.requestLayout()
                adCard.descriptionView.setText(description)
                adCard.descriptionView.requestLayout()
                adCard.text = url
            }
        }
        // The adapter's selection handler gets the same tracker and eye list that are passed to
        // applyFrame below.
        adapter.onFrameSelected = RatingTracker(this, ft, eyes)
        adapter.selectedPosition = selectedPos
        frameList.setAdapter(adapter)

        if (fileName.isNotEmpty()) {
            faceImage.setScaleType(ImageView.ScaleType.CENTER_CROP)
            // Posted to the view's queue, so the image loads only after onCreate has returned.
            faceImage.post(PostedAction(this, 10, fileName))
        }

        FeatureUsageTracker.getInstance().recordFeature("feature_tryon_frame")

        // Runs before the posted image load, with the position taken from the extras.
        applyFrame(selectedPos, ft, eyes)
        frameList.post { frameList.scrollToPosition(selectedPos) }

        faceImage.invalidate()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = getMenuInflater()
        inflater.inflate(R.menu.vtplib_eyeframetryon_menu, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.tryon_share -> {
                // Draws the whole activity layout, frame overlay included, into an ARGB_8888
                // bitmap of the same size.
                val rootView = findViewById<View>(R.id.activity_eyeframe_tryon)
                var bitmap: Bitmap? = null
                if (rootView != null) {
                    bitmap = Bitmap.createBitmap(
                        rootView.width,
                        rootView.height, Bitmap.Config.ARGB_8888
                    )
                    val canvas = Canvas(bitmap)
                    rootView.draw(canvas)
                }

                // IOExceptions from both creating and saving the file are only printed, and the
                // finally block recycles the bitmap either way.
                var file: File? = null
                try {
                    file = FileHelper.createShareFile(this)
                    if (file != null) {
                        try {
                            FileHelper.saveBitmap(bitmap, file)
                        } catch (e: IOException) {
                            e.printStackTrace()
                        }
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                } finally {
                    bitmap?.recycle()
                }
                // Shares only when a non-empty file was written; the item counts as handled in
                // either case.
                if (file != null && file.length() != 0L) {
                    var appName = ""
                    try {
                        // If the label lookup fails, appName stays empty and the generic message
                        // is used.
                        appName = packageManager.getApplicationLabel(
                            packageManager.getApplicationInfo(
                                packageName,
                                0
                            )
                        ) as String
                    } catch (e: PackageManager.NameNotFoundException) {
                        e.printStackTrace()
                    }
                    var message = getString(
                        R.string.vtplib_tryon_share_body,
                        ""
                    )
                    // Lowercased, so the contains checks ignore case. "face" is tested first, so a
                    // name with both words gets the fsm link; with no match, the body keeps an
                    // empty argument.
                    appName = appName.trim().lowercase(Locale.getDefault())
                    if (appName.contains("face")) {
                        message = getString(
                            R.string.vtplib_tryon_share_body,
                            getString(R.string.vtplib_tryon_share_fsm_link)
                        )
                    } else if (appName.contains("pupil")) {
                        message = getString(
                            R.string.vtplib_tryon_share_body,
                            getString(R.string.vtplib_tryon_share_pdm_link)
                        )
                    }
                    // Must match a FileProvider authority declared for this package, or
                    // getUriForFile throws.
                    val authority =
                        packageName + ".provider"
                    val chooserTitle =
                        getString(R.string.vtplib_guihelper_nav_share)
                    val subject =
                        getString(R.string.vtplib_tryon_share_subject)
                    val uri: Uri =
                        FileProvider.getUriForFile(
                            this,
                            authority,
                            file
                        )

                    val shareIntent = Intent()
                    with(shareIntent) {
                        action = Intent.ACTION_SEND
                        // Set the subject
                        putExtra(Intent.EXTRA_SUBJECT, subject)
                        // Set the message
                        putExtra(Intent.EXTRA_TEXT, message)
                        // Set the MIME type for image
                        type =
                            "image/*"
                        // Add the URI to the Intent.
                        clipData = ClipData.newRawUri("", uri)
                        // The ClipData URI plus this flag gives the receiving app read access to
                        // the file; EXTRA_STREAM carries the same URI.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        putExtra(Intent.EXTRA_STREAM, uri)

                        // Inside with(shareIntent), startActivity still resolves to the activity's
                        // method, and the chooser wraps the intent built above.
                        startActivity(Intent.createChooser(shareIntent, chooserTitle))
                    }

                    // Recorded only after the chooser has been started.
                    FeatureUsageTracker.getInstance().recordFeature("feature_tryon_share")
                }
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    public override fun onPause() {
        // Flushed before super.onPause, so the usage data is written while the activity is still
        // in its paused transition.
        FeatureUsageTracker.getInstance().flush()
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()
        val usageTracker = FeatureUsageTracker.getInstance()
        // sessionStart is reset only while sessionEnd is still 0L; a nonzero sessionEnd leaves it
        // unchanged.
        if (usageTracker.sessionEnd == 0L) {
            usageTracker.sessionStart = System.currentTimeMillis()
        }
    }
}
