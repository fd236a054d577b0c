// Stand-in for a library record whose value MapperLambda formats (field only).
package records

open class RecordEntry(@JvmField val value: Any?)
