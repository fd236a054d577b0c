// Stand-in (R8 name) for Firebase's ComponentContainer as AppHelpers.create takes it (type only).
package androidx.appcompat.widget;

public class o3_2 {
}
