/*
 * Checks small helper calls with plain inputs under Robolectric: table conversion, window size
 * classes, version and path parsing, removal of a pre-draw listener, a timeout queue, address
 * lookup, font loading, emoji-aware deletion, lifecycle dispatch, and the equality and messages of
 * several value and exception types. Each test builds its own inputs and reads back results or
 * visible side effects. The timeout test is the one that touches shared static state, the queue
 * hanging off TimeoutNode.head, so it holds TimeoutNode.lock throughout and empties the queue in
 * finally.
 */
package app;

import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Selection;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.BaseInputConnection;

import androidx.activity.ComponentActivity;
import androidx.emoji2.text.EmojiMetadata;
import androidx.emoji2.text.TypefaceEmojiSpan;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ReportFragment;

import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Status;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTypeface;

import java.io.File;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Collections;
import java.util.List;

import analytics.DirectExecutor;
import app.auth.MissingFeatureException;
import app.auth.StatusException;
import app.auth.UnknownStatusException;
import app.bytes.Bytes;
import app.descriptor.FieldDescriptor;
import app.font.FontSource;
import app.font.LoadableFont;
import app.font.Weight;
import app.io.TimeoutNode;
import app.ruler.AppHelpers;
import app.ui.lambdas.MultiLambda;
import app.version.VersionInfo;
import app.window.FeatureState;
import app.window.FoldingFeature;
import app.window.FoldingType;
import app.window.HeightClass;
import app.window.SizeClass;
import app.window.WidthClass;
import app.window.WindowApiLevel;
import app.window.WindowBounds;

/** The library remnants' plain public calls. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RemnantsTest {

    @Test
    public void convertInterpolatesKeepsSignAndExtrapolates() {
        float[] from = {1f, 2f};
        float[] to = {10f, 30f};
        // A table point maps exactly, with zero tolerance: 2 gives 30.
        assertEquals(30f, AppHelpers.convert(2f, from, to), 0f);
        // The expected values follow a rule on the magnitude with the sign put back. Inside the
        // table, 1.5 lies halfway from 1 to 2, so it maps halfway from 10 to 30, giving 20, which
        // is negated to -20. Below the first point, 0.5 is scaled by 10/1 to 5. Past the last
        // point, 4 is scaled by 30/2 to 60, not carried along the 20-per-unit slope, which would
        // give 70.
        assertEquals(-20f, AppHelpers.convert(-1.5f, from, to), 1e-4f);
        assertEquals(5f, AppHelpers.convert(0.5f, from, to), 1e-4f);
        assertEquals(60f, AppHelpers.convert(4f, from, to), 1e-4f);
    }

    @Test
    public void computeSizeClassUsesBreakpointsAndRejectsNaN() {
        // The inputs sit on the breakpoints: 600 wide already counts as MEDIUM, 840 wide as
        // EXPANDED, and 480 high as MEDIUM.
        assertEquals(new SizeClass(WidthClass.MEDIUM, HeightClass.EXPANDED), AppHelpers.computeSizeClass(700f, 1000f));
        assertEquals(new SizeClass(WidthClass.MEDIUM, HeightClass.MEDIUM), AppHelpers.computeSizeClass(600f, 480f));
        // A height of 0 is accepted and lands in COMPACT, while -1 below throws. A NaN width
        // throws as well, and its message prints NaN literally.
        assertEquals(new SizeClass(WidthClass.EXPANDED, HeightClass.COMPACT), AppHelpers.computeSizeClass(840f, 0f));
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class, () -> AppHelpers.computeSizeClass(Float.NaN, 10f));
        assertEquals("Width must be positive, received NaN", e.getMessage());
        assertThrows(IllegalArgumentException.class, () -> AppHelpers.computeSizeClass(10f, -1f));
    }

    @Test
    public void parseVersionNeedsPatch() {
        // A version needs three numeric parts. Text after the hyphen becomes the fourth field, and
        // without a hyphen that field is the empty string rather than null. Two parts, blank text
        // and null all give null instead of throwing.
        assertEquals(new VersionInfo(1, 4, 2, "beta"), AppHelpers.parseVersion("1.4.2-beta"));
        assertEquals(new VersionInfo(10, 0, 3, ""), AppHelpers.parseVersion("10.0.3"));
        assertNull(AppHelpers.parseVersion("1.2"));
        assertNull(AppHelpers.parseVersion("  "));
        assertNull(AppHelpers.parseVersion(null));
    }

    @Test
    public void pathsParseNormaliseAndSpotClassFiles() {
        // With normalising on, "." segments drop and "b/.." cancels out, leaving /a/c. With it
        // off, only the empty segment from "//" disappears and ".." stays. A relative path that
        // climbs above its start keeps the unmatched "..".
        assertEquals("/a/c", AppHelpers.fromString("/a/./b/../c", true).toString());
        assertEquals("/a/b/../c", AppHelpers.fromString("/a//b/../c", false).toString());
        assertEquals("..", AppHelpers.fromString("a/../..", true).toString());
        // The check goes by the last segment only and ignores case, and backslashes also split
        // segments. So B.CLASS under dir\Sub is a class file, a .class directory does not make
        // b.txt one, and a bare C: is not one.
        assertFalse(AppHelpers.isNotClassFile(AppHelpers.fromString("dir/A.class", false)));
        assertFalse(AppHelpers.isNotClassFile(AppHelpers.fromString("dir\\Sub\\B.CLASS", false)));
        assertTrue(AppHelpers.isNotClassFile(AppHelpers.fromString("a.class/b.txt", false)));
        assertTrue(AppHelpers.isNotClassFile(AppHelpers.fromString("C:", false)));
        assertFalse(AppHelpers.isNotClassFile(AppHelpers.fromFile(new File("x", "y.class"))));
    }

    @Test
    public void preDrawCleanupFindsListenerAfterItsObserverWasMerged() {
        Activity host = Robolectric.setupActivity(Activity.class);
        View view = new View(host);
        ViewTreeObserver floating = view.getViewTreeObserver();
        int[] preDraws = {0};
        i6.h_2 listener = new i6.h_2() {
            @Override
            public boolean onPreDraw() {
                preDraws[0]++;
                return true;
            }
        };
        // The listener goes onto the view's own observer while the view is still detached.
        floating.addOnPreDrawListener(listener);
        host.setContentView(view); // attaching merges the floating observer into the window's
        // A dead observer makes the framework throw on listener removal, so the cleanup has to
        // reach the view's current observer instead of the one it was handed.
        assertFalse(floating.isAlive());
        // Completing with null must take the listener out even though the observer passed in is no
        // longer alive.
        new MultiLambda(new i6.e_2(view), floating, listener, 13).onCompletion(null);
        // A fresh dispatch on the observer now in use proves the listener is gone; a count above
        // zero would mean it survived.
        view.getViewTreeObserver().dispatchOnPreDraw();
        assertEquals(0, preDraws[0]);
    }

    @Test
    public void awaitTimeoutUnlinksExpiredNodeOnly() throws Exception {
        TimeoutNode.lock.lock();
        try {
            // The queue is built by hand: expired is already past due by one nanosecond, and later
            // is due 2 ms from now.
            TimeoutNode expired = new TimeoutNode();
            expired.timeoutAt = System.nanoTime() - 1;
            TimeoutNode later = new TimeoutNode();
            later.timeoutAt = System.nanoTime() + 2_000_000L;
            expired.next = later;
            TimeoutNode.head.next = expired;
            // The due node comes back and is unlinked: the head now points past it, and its own
            // next is cleared.
            assertSame(expired, AppHelpers.awaitTimeout());
            assertSame(later, TimeoutNode.head.next);
            assertNull(expired.next);
            // With only the not-yet-due node left, the call returns null and leaves that node at
            // the head.
            assertNull(AppHelpers.awaitTimeout());
            assertSame(later, TimeoutNode.head.next);
        } finally {
            // Clearing the head keeps these hand-made nodes out of any later test that shares the
            // static queue.
            TimeoutNode.head.next = null;
            TimeoutNode.lock.unlock();
        }
    }

    @Test
    public void lookupResolvesAndRethrowsUnknownHost() {
        // A literal address needs no name lookup and resolves to exactly one loopback entry.
        List<?> addresses = AppHelpers.EMPTY.lookup("127.0.0.1");
        assertEquals(1, addresses.size());
        assertTrue(((InetAddress) addresses.get(0)).isLoopbackAddress());
        // A malformed bracketed IPv6 literal reaches the caller as UnknownHostException, not
        // wrapped in another type.
        assertThrows(UnknownHostException.class, () -> AppHelpers.EMPTY.lookup("[::1"));
    }

    @Test
    public void fontsLoadOnceAndTypefacesFollowWeightAndStyle() {
        int[] loads = {0};
        LoadableFont font = new LoadableFont() {
            @Override
            public Typeface load(android.content.Context context) {
                loads[0]++;
                return null;
            }
        };
        assertNull(AppHelpers.EMPTY.loadBlocking(null, font));
        assertNull(AppHelpers.EMPTY.loadBlocking(null, font));
        // load ran once across two calls even though it returned null, so the null result is
        // remembered rather than retried.
        assertEquals(1, loads[0]);
        // A source that is not a LoadableFont loads to null.
        assertNull(AppHelpers.EMPTY.loadBlocking(null, new FontSource() {}));
        // The awaiting variant is not supported and throws before it uses any argument.
        assertThrows(UnsupportedOperationException.class, () -> AppHelpers.EMPTY.awaitLoad(null, font, null));

        // No family, normal weight and style 0 give back the shared default typeface itself.
        assertSame(Typeface.DEFAULT, AppHelpers.createTypeface(null, Weight.NORMAL, 0));
        // Robolectric's legacy typefaces keep the family and the weight (not the italic flag).
        ShadowTypeface.FontDesc bold = ((ShadowTypeface) Shadow.extract(AppHelpers.createTypeface("serif", new Weight(700), 1)))
                .getFontDescription();
        assertEquals("serif", bold.getFamilyName());
        assertEquals(700, bold.getStyle());
    }

    @Test
    public void deleteSurroundingTextWidensToWholeEmoji() throws Exception {
        // The metadata constructor is opened by reflection; a null repository and index 0 are
        // enough to build a span.
        Constructor<EmojiMetadata> metadata = EmojiMetadata.class.getDeclaredConstructor(
                Class.forName("androidx.emoji2.text.MetadataRepo"), int.class);
        metadata.setAccessible(true);
        BaseInputConnection connection = new BaseInputConnection(new View(Robolectric.setupActivity(Activity.class)), true);

        // The text is "ab", one emoji written as a surrogate pair at indices 2 and 3, then "c".
        Editable text = new SpannableStringBuilder("ab\uD83D\uDE00c");
        text.setSpan(new TypefaceEmojiSpan(metadata.newInstance(null, 0)), 2, 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        Selection.setSelection(text, 4);
        // The cursor sits right after the pair. Deleting one char before it, with the emoji flag
        // on, widens the deletion to the whole span [2, 4), removes both chars and returns true.
        assertTrue(AppHelpers.deleteSurroundingText(connection, text, 1, 0, true));
        assertEquals("abc", text.toString());

        Editable plain = new SpannableStringBuilder("abc");
        Selection.setSelection(plain, 2);
        // Without an emoji span the call returns false and deletes nothing.
        assertFalse(AppHelpers.deleteSurroundingText(connection, plain, 1, 0, false));
        // A non-empty selection also gives false, and neither call changes the text.
        Selection.setSelection(plain, 0, 2);
        assertFalse(AppHelpers.deleteSurroundingText(connection, plain, 1, 0, false));
        assertEquals("abc", plain.toString());
    }

    @Test
    public void lifecycleEventsReachTheOwnersRegistry() {
        ComponentActivity owner = Robolectric.buildActivity(ComponentActivity.class).setup().get();
        // setup() leaves the activity RESUMED, so ON_PAUSE takes its registry one step down to
        // STARTED.
        AppHelpers.dispatch(owner, Lifecycle.Event.ON_PAUSE);
        assertEquals(Lifecycle.State.STARTED, owner.getLifecycle().getCurrentState());

        Activity plain = Robolectric.buildActivity(Activity.class).create().get();
        // A plain Activity is not a LifecycleOwner, and dispatching to it passes without an
        // exception.
        AppHelpers.dispatch(plain, Lifecycle.Event.ON_START);
        // Registration adds a ReportFragment under the lifecycle library's fixed tag.
        AppHelpers.registerLifecycleDispatcher(plain);
        String tag = "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag";
        android.app.Fragment fragment = plain.getFragmentManager().findFragmentByTag(tag);
        assertTrue(fragment instanceof ReportFragment);
        // A second registration finds the fragment by that tag and keeps it rather than adding
        // another.
        AppHelpers.registerLifecycleDispatcher(plain);
        assertSame(fragment, plain.getFragmentManager().findFragmentByTag(tag));
    }

    @Test
    public void foldingFeatureValidatesAndComparesByValue() {
        FoldingFeature fold = new FoldingFeature(new WindowBounds(500, 0, 500, 800), FoldingType.FOLD, FeatureState.FLAT);
        FoldingFeature same = new FoldingFeature(new WindowBounds(500, 0, 500, 800), FoldingType.FOLD, FeatureState.FLAT);
        assertEquals(fold, same);
        assertEquals(fold.hashCode(), same.hashCode());
        // Only the state differs here, and that alone breaks equality.
        assertNotEquals(fold, new FoldingFeature(new WindowBounds(500, 0, 500, 800), FoldingType.FOLD, FeatureState.HALF_OPENED));
        assertTrue(fold.toString().startsWith("FoldingFeature { "));
        assertTrue(fold.toString().endsWith(", type=FOLD, state=FLAT }"));
        // Both bounds below are rejected. The first gets the zero-size message; the second is
        // rejected while the 500,0,500,800 bounds above pass.
        IllegalArgumentException zero = assertThrows(IllegalArgumentException.class,
                () -> new FoldingFeature(new WindowBounds(0, 5, 0, 5), FoldingType.HINGE, FeatureState.FLAT));
        assertEquals("Bounds must be non zero", zero.getMessage());
        assertThrows(IllegalArgumentException.class,
                () -> new FoldingFeature(new WindowBounds(10, 10, 20, 800), FoldingType.HINGE, FeatureState.FLAT));
        // The vendor window API level reads 0 in this environment.
        assertEquals(0, WindowApiLevel.INSTANCE.getVendorApiLevel());
    }

    @Test
    public void bytesAndFieldDescriptorsAreValues() {
        byte[] raw = {0, (byte) 0xff, 0x7f, 9};
        Bytes bytes = new Bytes(raw, 3);
        // Only the first three bytes count, and they are copied: neither the later change to
        // raw[0] nor the trailing 9 shows in the value 00ff7f.
        raw[0] = 1;
        assertEquals("Bytes(00ff7f)", bytes.toString());
        // Equality and hash code go by content, so a separately built array of the same three
        // bytes matches.
        assertEquals(new Bytes(new byte[] {0, (byte) 0xff, 0x7f}, 3), bytes);
        assertEquals(bytes.hashCode(), new Bytes(new byte[] {0, (byte) 0xff, 0x7f}, 3).hashCode());

        FieldDescriptor width = FieldDescriptor.forName("width");
        assertEquals(width, FieldDescriptor.forName("width"));
        assertEquals(width.hashCode(), FieldDescriptor.forName("width").hashCode());
        FieldDescriptor tagged = new FieldDescriptor("width", Collections.singletonMap("tag", 2));
        // A properties map makes the descriptor differ from the name-only one, and toString lists
        // only the property values, here 2, without their keys.
        assertNotEquals(width, tagged);
        assertEquals("FieldDescriptor{name=width, properties=[2]}", tagged.toString());
    }

    @Test
    public void exceptionMessagesAndDirectExecutor() throws Exception {
        // The message is the status code, a colon and a space, then the status text; a null text
        // leaves nothing after the colon.
        assertEquals("8: Timed out", new StatusException(new Status(8, "Timed out")).getMessage());
        assertEquals("16: ", new StatusException(new Status(16, null)).getMessage());
        // The no-argument constructor is opened by reflection, and it sets no message.
        Constructor<UnknownStatusException> unknown = UnknownStatusException.class.getDeclaredConstructor();
        unknown.setAccessible(true);
        assertNull(unknown.newInstance().getMessage());
        Feature feature = new Feature("auth_api", 2);
        // The message is "Missing " followed by the feature's own string form.
        assertEquals("Missing " + feature, new MissingFeatureException(feature).getMessage());

        Thread[] ranOn = new Thread[1];
        // The task runs on the calling thread before execute returns.
        DirectExecutor.INSTANCE.execute(() -> ranOn[0] = Thread.currentThread());
        assertSame(Thread.currentThread(), ranOn[0]);
        // A task's exception comes out of execute with its type unchanged.
        assertThrows(IllegalStateException.class, () -> DirectExecutor.INSTANCE.execute(() -> {
            throw new IllegalStateException();
        }));
    }
}
