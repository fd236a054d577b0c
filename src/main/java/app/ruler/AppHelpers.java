/*
 * Gathers static helpers and small interface implementations in one class. The static helpers
 * cover file-path checks and parsing, piecewise-linear interpolation between two tables, waiting
 * on a shared timeout queue, classifying window sizes, building typefaces, forwarding lifecycle
 * events, deleting text around emoji spans, installing the lifecycle report fragment and parsing
 * version strings. The instance methods implement the listed interfaces, mostly as pass-throughs,
 * constants or no-ops; blocking font loading and DNS lookup do real work. Many shared static
 * instances are plain AppHelpers objects. partCounts holds the per-mode division counts that
 * ActionHandler reads.
 */
package app.ruler;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.method.TransformationMethod;
import android.view.inputmethod.InputConnection;

import androidx.appcompat.widget.o3_2;
import androidx.emoji2.text.EmojiSpan;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ReportFragment;

import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.k7_2;
import com.google.firebase.analytics.connector.internal.AnalyticsConnectorRegistrar;

import app.callback.ResultCallback;
import app.collections.ArrayUtil;
import app.component.ComponentCreator;
import app.config.ConfigHandler;
import app.data.DataListener;
import app.data.DataStore;
import app.events.EventSink;
import app.font.FontCallback;
import app.font.FontHandler;
import app.font.FontLoader;
import app.font.FontSource;
import app.font.LoadableFont;
import app.font.Weight;
import app.http.AuthHandler;
import app.http.HostResolver;
import app.http.HttpResponse;
import app.io.ByteSequence;
import app.io.DataBuffer;
import app.io.FilePath;
import app.io.TimeoutNode;
import app.measurement.FlagSupplier;
import app.options.EmptyState;
import app.options.SizeOption;
import app.parts.Part;
import app.parts.PartGroup;
import app.paths.PathBytes;
import app.provider.ValueProvider;
import app.registry.PartRegistry;
import app.report.Reporter;
import app.task.TaskSettings;
import app.text.TextUtil;
import app.trace.TraceListener;
import app.version.VersionInfo;
import app.window.HeightClass;
import app.window.SizeClass;
import app.window.WidthClass;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppHelpers
		implements ValueProvider,
		FlagSupplier,
		ResultCallback,
		FontLoader,
		DataListener,
		ConfigHandler,
		AuthHandler,
		HostResolver,
		EventSink,
		FontHandler,
		TraceListener,
		ComponentCreator
		{

	public static Reporter reporter;
	public static AppHelpers currentInstance;
	public static AppHelpers defaultInstance;
	public static AppHelpers instance;
	/**
	 * Raw map from Mode to Integer division counts; it must be filled before ActionHandler enters
	 * parts or circle mode.
	 */
	public static HashMap partCounts;
	public static final SizeOption sizeZeroOption = new SizeOption(0);
	public static final SizeOption sizeFourOption = new SizeOption(4);
	public static final SizeOption sizeFiveOption = new SizeOption(5);
	public static final EmptyState emptyState = new EmptyState();
	public static final AppHelpers EMPTY = new AppHelpers();
	public static final AppHelpers NONE = new AppHelpers();
	public static final AppHelpers NOOP = new AppHelpers();
	public static final DataStore DATA_STORE = new DataStore();
	public static final AppHelpers PASSTHROUGH = new AppHelpers();
	public static final AppHelpers IDENTITY = new AppHelpers();
	public static final AppHelpers DISABLED = new AppHelpers();
	public static final AppHelpers BLOCKING = new AppHelpers();
	public static final AppHelpers SYSTEM = new AppHelpers();
	public static final AppHelpers STUB = new AppHelpers();
	public static final TaskSettings TASK_SETTINGS = new TaskSettings(18);
	public static final AppHelpers PLACEHOLDER = new AppHelpers();

	public AppHelpers() {}

	/**
	 * Registers each of the group's five parts with PartRegistry, primary first.
	 */
	public AppHelpers(PartGroup group, PartRegistry registry) {
		Part primary = group.primary;
		PartRegistry.register(primary);
		PartRegistry.register(group.secondary);
		PartRegistry.register(group.tertiary);
		PartRegistry.register(group.quaternary);
		PartRegistry.register(group.quinary);
	}

	public AppHelpers(Object owner) {}

	// True unless the last path segment ends with ".class".
	public static final boolean isNotClassFile(FilePath path) {
		ByteSequence slash = PathBytes.SLASH;
		ByteSequence bytes = path.bytes;
		// Looks for the last forward slash first and tries a backslash only when there is none, so
		// a mixed path splits at its last forward slash.
		int index = ByteSequence.lastIndexOf(bytes, slash);
		if (index == -1) {
			index = ByteSequence.lastIndexOf(bytes, PathBytes.BACKSLASH);
		}
		if (index != -1) {
			// Keeps only the part after the separator, the final segment.
			bytes = ByteSequence.substring(bytes, index + 1, 0, 2);
		} else if (path.volumeLetter() != null && bytes.size() == 2) {
			bytes = ByteSequence.EMPTY;
		}
		return !TextUtil.endsWith(bytes.utf8(), ".class", true);
	}

	// Piecewise-linear lookup of value in the from table, mapped onto the to table.
	public static final float convert(float value, float[] from, float[] to) {
		float abs = Math.abs(value);
		float signum = Math.signum(value);
		// from must be sorted ascending and no longer than to. Only the magnitude is looked up and
		// the sign is reapplied, so convert(-x) equals -convert(x).
		int index = Arrays.binarySearch(from, abs);
		float result;
		if (index >= 0) {
			result = signum * to[index];
		} else {
			// On a miss binarySearch returns -(insertion point) - 1, so lower is the index of the
			// largest entry below abs, or -1 when abs is below from[0].
			int lower = -(index + 1) - 1;
			int last = from.length - 1;
			result = 0.0F;
			// Past the last entry, scales by the slope from the origin to the last point: from
			// {1,2}, to {10,40}, value 3 gives 40/2*3 = 60. A zero last entry gives 0.
			if (lower >= last) {
				float lastFrom = from[from.length - 1];
				float lastTo = to[from.length - 1];
				if (lastFrom != 0.0F) {
					result = lastTo / lastFrom * value;
				}
			} else {
				float upperTo;
				float lowerTo;
				float upperFrom;
				float lowerFrom;
				// Below the first entry, interpolates from the origin (0,0) to the first point.
				if (lower == -1) {
					upperFrom = from[0];
					upperTo = to[0];
					lowerTo = 0.0F;
					lowerFrom = 0.0F;
				} else {
					lowerFrom = from[lower];
					int upper = lower + 1;
					upperFrom = from[upper];
					lowerTo = to[lower];
					upperTo = to[upper];
				}
				// Example: from {0,10}, to {0,100}, value -2.5 gives lower 0 and fraction 0.25, so
				// the result is -(100*0.25) = -25. Equal neighbours give fraction 0, and the clamp
				// keeps it in 0 to 1.
				float fraction = lowerFrom != upperFrom ? (abs - lowerFrom) / (upperFrom - lowerFrom) : 0.0F;
				result = signum * ((upperTo - lowerTo) * Math.max(0.0F, Math.min(1.0F, fraction)) + lowerTo);
			}
		}
		return result;
	}

	/**
	 * The caller must hold the lock behind TimeoutNode.condition, as Condition.await requires.
	 * Returns the expired first node after unlinking it, the head itself when the queue stayed
	 * empty for the whole idle timeout, or null after any other wait.
	 */
	public static TimeoutNode awaitTimeout() throws InterruptedException {
		TimeoutNode head = TimeoutNode.head;
		TimeoutNode node = head.next;
		long start = System.nanoTime();
		if (node == null) {
			TimeoutNode.condition.await(TimeoutNode.IDLE_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS);
			TimeoutNode current = TimeoutNode.head;
			// The head is returned as a signal only if the queue is still empty and the full idle
			// time passed; a wake-up with work pending or an early wake-up gives null.
			return current.next == null && System.nanoTime() - start >= TimeoutNode.IDLE_TIMEOUT_NANOS ? TimeoutNode.head : null;
		}
		// timeoutAt must be on the System.nanoTime clock; a positive gap means the first node has
		// not expired, so the method waits at most that long and returns null.
		long waitNanos = node.timeoutAt - start;
		if (waitNanos > 0L) {
			TimeoutNode.condition.await(waitNanos, TimeUnit.NANOSECONDS);
			return null;
		}
		// Expired: the first node is unlinked from the head and its next link cleared before it is
		// returned.
		TimeoutNode first = TimeoutNode.head;
		first.next = node.next;
		node.next = null;
		return node;
	}

	/**
	 * Width breakpoints are 600 and 840, height breakpoints 480 and 900, each lower bound
	 * inclusive: 700 by 1000 gives medium width and expanded height. The negated >= checks also
	 * reject NaN.
	 */
	public static SizeClass computeSizeClass(float width, float height) {
		if (!(width >= 0.0F)) {
			throw new IllegalArgumentException("Width must be positive, received " + width);
		}
		WidthClass widthClass = width < 600.0F ? WidthClass.COMPACT : width < 840.0F ? WidthClass.MEDIUM : WidthClass.EXPANDED;
		if (!(height >= 0.0F)) {
			throw new IllegalArgumentException("Height must be positive, received " + height);
		}
		HeightClass heightClass = height < 480.0F ? HeightClass.COMPACT : height < 900.0F ? HeightClass.MEDIUM : HeightClass.EXPANDED;
		return new SizeClass(widthClass, heightClass);
	}

	/**
	 * Returns the shared default when nothing is customised: style 0, normal weight and no family.
	 * Otherwise the named family, or the default when family is null, is rebuilt with weight.value
	 * and is italic only when style is 1.
	 */
	public static Typeface createTypeface(String family, Weight weight, int style) {
		if (style == 0 && Objects.equals(weight, Weight.NORMAL) && (family == null || family.length() == 0)) {
			return Typeface.DEFAULT;
		}
		return Typeface.create(family == null ? Typeface.DEFAULT : Typeface.create(family, Typeface.NORMAL), weight.value, style == 1);
	}

	public static void dispatch(Activity activity, Lifecycle.Event event) {
		// Activities that are not a LifecycleOwner, or whose lifecycle is not a LifecycleRegistry, drop the event silently.
		if (activity instanceof LifecycleOwner) {
			Lifecycle lifecycle = ((LifecycleOwner) activity).getLifecycle();
			if (lifecycle instanceof LifecycleRegistry) {
				((LifecycleRegistry) lifecycle).handleLifecycleEvent(event);
			}
		}
	}

	/**
	 * Writes the path as UTF-8 into a new buffer and lets PathBytes parse it, passing normalize
	 * through.
	 */
	public static FilePath fromString(String path, boolean normalize) {
		DataBuffer buffer = new DataBuffer();
		buffer.writeUtf8(path);
		return PathBytes.toPath(buffer, normalize);
	}

	/**
	 * Uses File.toString, the path as it was given to the File, without normalising.
	 */
	public static FilePath fromFile(File file) {
		String path = file.toString();
		return fromString(path, false);
	}

	// Deletes text around a collapsed selection, widening the range to cover any emoji spans it touches.
	public static boolean deleteSurroundingText(InputConnection connection, Editable editable, int beforeLength, int afterLength, boolean inCodePoints) {
		// Returns true only when an EmojiSpan overlaps the range; otherwise nothing is
		// deleted here. A null argument, a negative length or a non-collapsed selection also
		// returns false.
		boolean deleted = false;
		if (editable != null && connection != null && beforeLength >= 0 && afterLength >= 0) {
			int start = Selection.getSelectionStart(editable);
			int end = Selection.getSelectionEnd(editable);
			if (start != -1 && end != -1 && start == end) {
				int deleteEnd;
				if (inCodePoints) {
					// Walks backward from the cursor counting code points: a plain char counts
					// one, a low surrogate followed going backward by its high surrogate counts
					// one pair. With the cursor after a surrogate pair, beforeLength 1 moves start
					// back two chars.
					int remainingBefore = Math.max(beforeLength, 0);
					int textLength = editable.length();
					findStart: {
						if (start >= 0 && textLength >= start && remainingBefore >= 0) {
							scan: while (true) {
								boolean pendingLow = false;
								while (true) {
									if (remainingBefore == 0) {
										break findStart;
									}
									// Running past the front with code points still wanted stops
									// at 0, unless half a pair is pending.
									if (--start < 0) {
										if (pendingLow) {
											break scan;
										}
										start = 0;
										break findStart;
									}
									char c = editable.charAt(start);
									if (pendingLow) {
										// An unpaired surrogate jumps to start = -1, which makes
										// the call return false without deleting.
										if (!Character.isHighSurrogate(c)) {
											break scan;
										}
										remainingBefore--;
										break;
									}
									if (!Character.isSurrogate(c)) {
										remainingBefore--;
										continue;
									}
									if (Character.isHighSurrogate(c)) {
										break scan;
									}
									pendingLow = true;
								}
							}
						}
						start = -1;
					}
					// Mirrors the backward scan going forward. deleteEnd ends just after the last
					// counted code point, stays at the text length if the text ends first, or
					// becomes -1 on an unpaired surrogate.
					int remainingAfter = Math.max(afterLength, 0);
					deleteEnd = editable.length();
					findEnd: {
						if (end >= 0 && deleteEnd >= end && remainingAfter >= 0) {
							scan: while (true) {
								boolean pendingHigh = false;
								while (true) {
									if (remainingAfter == 0) {
										deleteEnd = end;
										break findEnd;
									}
									if (end >= deleteEnd) {
										if (pendingHigh) {
											break scan;
										}
										break findEnd;
									}
									char c = editable.charAt(end);
									if (pendingHigh) {
										if (!Character.isLowSurrogate(c)) {
											break scan;
										}
										remainingAfter--;
										end++;
										break;
									}
									if (!Character.isSurrogate(c)) {
										remainingAfter--;
										end++;
										continue;
									}
									if (Character.isLowSurrogate(c)) {
										break scan;
									}
									end++;
									pendingHigh = true;
								}
							}
						}
						deleteEnd = -1;
					}
					if (start == -1 || deleteEnd == -1) {
						return deleted;
					}
				} else {
					// In UTF-16 units the range is only clamped to the text, e.g. cursor 3 with
					// beforeLength 5 gives start 0.
					start = Math.max(start - beforeLength, 0);
					deleteEnd = Math.min(end + afterLength, editable.length());
				}
				// Each emoji span touching the range widens it to the span's full extent, so a
				// partly covered emoji is removed whole.
				EmojiSpan[] spans = editable.getSpans(start, deleteEnd, EmojiSpan.class);
				if (spans != null && spans.length > 0) {
					for (EmojiSpan span : spans) {
						int spanStart = editable.getSpanStart(span);
						int spanEnd = editable.getSpanEnd(span);
						start = Math.min(spanStart, start);
						deleteEnd = Math.max(spanEnd, deleteEnd);
					}
					int from = Math.max(start, 0);
					int to = Math.min(deleteEnd, editable.length());
					// The batch edit groups the deletion into one change on the input connection.
					connection.beginBatchEdit();
					editable.delete(from, to);
					connection.endBatchEdit();
					deleted = true;
				}
			}
		}
		return deleted;
	}

	/**
	 * On Android 10 and later lifecycle callbacks are registered directly. On every version the
	 * report fragment is added once, keyed by its tag, and executePendingTransactions commits it
	 * at once so a repeated call finds it.
	 */
	public static void registerLifecycleDispatcher(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			activity.registerActivityLifecycleCallbacks(new ReportFragment.LifecycleCallbacks());
		}
		FragmentManager fragmentManager = activity.getFragmentManager();
		if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
			fragmentManager.beginTransaction()
					.add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
			fragmentManager.executePendingTransactions();
		}
	}

	/**
	 * Requires major.minor.patch with an optional -suffix: "1.2.3-beta" gives 1, 2, 3 and "beta",
	 * while "1.2", blank or null text gives null. A number beyond int range makes parseInt throw.
	 */
	public static VersionInfo parseVersion(String text) {
		if (text != null && !TextUtil.isBlank(text)) {
			Matcher matcher = Pattern.compile("(\\d+)(?:\\.(\\d+))(?:\\.(\\d+))(?:-(.+))?").matcher(text);
			if (!matcher.matches()) {
				return null;
			}
			String major = matcher.group(1);
			if (major != null) {
				int majorValue = Integer.parseInt(major);
				String minor = matcher.group(2);
				if (minor != null) {
					int minorValue = Integer.parseInt(minor);
					String patch = matcher.group(3);
					if (patch != null) {
						int patchValue = Integer.parseInt(patch);
						String description;
						// A missing suffix becomes the empty string rather than null.
						if (matcher.group(4) != null) {
							description = matcher.group(4);
						} else {
							description = "";
						}
						return new VersionInfo(majorValue, minorValue, patchValue, description);
					}
				}
			}
		}
		return null;
	}

	@Override
	public Object supply() {
		i7_2.v.a();
		return ((Long) k7_2.L.b()).longValue();
	}

	@Override
	public Object create(o3_2 container) {
		return AnalyticsConnectorRegistrar._lambda$getComponents$0(container);
	}

	/**
	 * Asynchronous loading is refused; fonts here are loaded through loadBlocking.
	 */
	@Override
	public Object awaitLoad(Context context, FontSource font, FontCallback callback) {
		throw new UnsupportedOperationException("All preloaded fonts are blocking.");
	}

	public androidx.appcompat.widget.w_2 authenticate(HttpResponse response) {
		return null;
	}

	@Override
	public void onComplete() {}

	@Override
	public void onEvent(int code, Object value) {
		if (code == 6 || code == 7 || code == 8) {
			Throwable error = (Throwable) value;
		}
	}

	/**
	 * Loads a LoadableFont at most once and caches its typeface; any other FontSource gives null.
	 * loaded is set even when load returned null, so that load is not attempted again.
	 */
	@Override
	public Typeface loadBlocking(Context context, FontSource font) {
		Typeface typeface = null;
		LoadableFont loadable;
		if (font instanceof LoadableFont) {
			loadable = (LoadableFont) font;
		} else {
			loadable = null;
		}
		if (loadable != null) {
			if (!loadable.loaded && loadable.typeface == null) {
				loadable.typeface = loadable.load(context);
			}
			loadable.loaded = true;
			typeface = loadable.typeface;
		}
		return typeface;
	}

	public InputFilter[] getFilters(InputFilter[] filters) {
		return filters;
	}

	public boolean isEnabled() {
		return false;
	}

	/**
	 * Resolves every address for hostname. A NullPointerException from the resolver becomes an
	 * UnknownHostException, and sneakyThrow rethrows that checked exception although lookup
	 * declares none.
	 */
	public List lookup(String hostname) {
		try {
			try {
				InetAddress[] addresses = InetAddress.getAllByName(hostname);
				return ArrayUtil.toList(addresses);
			} catch (NullPointerException e) {
				UnknownHostException error = new UnknownHostException("Broken system behaviour for dns lookup of " + hostname);
				error.initCause(e);
				throw error;
			}
		} catch (Throwable thrown) {
			throw sneakyThrow(thrown);
		}
	}

	public void setAllCaps(boolean allCaps) {}

	public void setEnabled(boolean enabled) {}

	public TransformationMethod wrapTransformationMethod(TransformationMethod method) {
		return method;
	}

	// Rethrows a checked exception without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at runtime, so the original throwable propagates unchanged; the
		// RuntimeException return type only lets callers write throw.
		throw (T) thrown;
	}
}
