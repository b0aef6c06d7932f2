// Stand-in: the constraint-solver row (9 strength values) printed by app/data/TaggedHolder kind 5.
package app.constraints

class VectorRow {
    @JvmField val values = FloatArray(9)
}
