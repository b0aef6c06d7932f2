package unnamed

/** The name unnamed.ClickHandler uses for ItemAdapter (kinds 0 and 16). */
typealias RecordType = ItemAdapter
