package proto

import app.checksum.AdvanceFilter
import app.checksum.PairData
import app.checksum.RatingCluster

// The names the advanced-filter search (app.ui.click.ClickHandler 13) uses for the Wire messages
// of the filter request.

typealias FilterRequest = AdvanceFilter

/** A from..to pair (a year range, a content level range, one part of a rating range). */
typealias Range = PairData

/** A rating filter: the score range and the vote-count range. */
typealias RatingRange = RatingCluster

