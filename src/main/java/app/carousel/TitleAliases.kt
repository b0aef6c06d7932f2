package app.carousel

import app.checksum.GenericTitle

// The names the title adapters of this package read for GenericTitle's fields.

/** The title's description, or null when it has none. */
val GenericTitle.description: String? get() = Description.ifEmpty { null }

val GenericTitle.countries: List<Int> get() = country

val GenericTitle.language: Int get() = Language

val GenericTitle.contentRating: Int get() = contentrating
