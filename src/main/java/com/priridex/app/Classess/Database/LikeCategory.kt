/*
 * ObjectBox entity persisting a single title string under a Long id.
 */
package com.priridex.app.Classess.Database

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class LikeCategory(
    @Id var id: Long,
    val title: String
)
