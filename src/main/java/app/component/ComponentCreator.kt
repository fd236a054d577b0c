/*
 * Builds one object from an o3_2 container; the result may be null.
 */
package app.component

import androidx.appcompat.widget.o3_2

interface ComponentCreator {
    fun create(container: o3_2): Any?
}
