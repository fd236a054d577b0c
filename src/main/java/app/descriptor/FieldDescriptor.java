/*
 * Pairs a name with a property map as a value: two descriptors are equal exactly when both their
 * names and their maps are equal. The hash code is built from the same two parts, so equal
 * descriptors hash alike.
 */
package app.descriptor;

import field.FieldValue;

import java.util.Collections;
import java.util.Map;

public final class FieldDescriptor {
    public final Map properties;
    public final String name;

    public FieldDescriptor(String str, Map map) {
        this.name = str;
        this.properties = map;
    }

    public static FieldValue forNameWithValue(String str) {
        return new FieldValue(str, 1);
    }

    public static FieldDescriptor forName(String str) {
        // An empty map means the result equals only other descriptors of that name whose maps are
        // also empty.
        return new FieldDescriptor(str, Collections.emptyMap());
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FieldDescriptor)) {
            return false;
        }
        FieldDescriptor fieldDescriptor = (FieldDescriptor) obj;
        return !this.name.equals(fieldDescriptor.name) || !this.properties.equals(fieldDescriptor.properties) ? false : true;
    }

    public final int hashCode() {
        return (this.name.hashCode() * 31) + this.properties.hashCode();
    }

    public final String toString() {
        String str = this.name;
        String valueOf = String.valueOf(this.properties.values());
        // The 40 covers the 35 characters of fixed text. Only the map's values are printed, not
        // its keys.
        StringBuilder stringBuilder = new StringBuilder((String.valueOf(str).length() + 40) + String.valueOf(valueOf).length());
        stringBuilder.append("FieldDescriptor{name=");
        stringBuilder.append(str);
        stringBuilder.append(", properties=");
        stringBuilder.append(valueOf);
        stringBuilder.append("}");
        return stringBuilder.toString();
    }
}
