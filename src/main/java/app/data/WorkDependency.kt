/*
 * Holds one dependency row: a nullable work spec id and a non-null prerequisite id.
 */
package app.data

class WorkDependency {

    @JvmField
    val workSpecId: String?

    @JvmField
    val prerequisiteId: String

    constructor(workSpecId: String?, prerequisiteId: String) {
        this.workSpecId = workSpecId
        this.prerequisiteId = prerequisiteId
    }
}
