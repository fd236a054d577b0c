// Stand-in for coil's NullRequestDataException (type only), reached only by MultiLambda.
package h6

open class m_2
