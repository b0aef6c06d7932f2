package app.entity

import com.priridex.app.Classess.Database.Like
import io.objectbox.Box

/** The store of liked titles (ItemActivity's like button). */
typealias EntityBox = Box<Like>
