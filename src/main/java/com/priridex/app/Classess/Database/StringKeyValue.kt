/*
 * ObjectBox entity holding two strings, value and text, keyed by id.
 */
package com.priridex.app.Classess.Database

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class StringKeyValue(
    @Id var id: Long,
    val value: String,
    val text: String
)
