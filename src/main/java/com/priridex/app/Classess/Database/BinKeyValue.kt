/*
 * ObjectBox entity storing a byte array value under a Long id.
 */
package com.priridex.app.Classess.Database

import io.objectbox.annotation.Entity
import io.objectbox.annotation.Id

@Entity
data class BinKeyValue(
    @Id var id: Long,
    val value: ByteArray
)
