/*
 * ObjectBox entity with string fields S and E and Long on.
 */
package com.priridex.app.Classess.Database

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class WatchedTitle(
    @Id var id: Long,
    val S: String,
    val E: String,
    val on: Long
)
