// Stand-in for a library model class that MapperLambda casts to (type only).
package model

open class Item
