// Stand-in (R8 name) for okhttp's Request as AppHelpers.authenticate returns it (type only).
package androidx.appcompat.widget;

public class w_2 {
}
