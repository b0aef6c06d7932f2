// Stand-in: the R8-merged Provider that firebase-components' OptionalProvider copy (m_2) holds until a
// provider is set (kind 1: the empty provider, whose get() is null).
package com.google.firebase.components

import com.google.firebase.inject.Provider

class EmptyProvider(@JvmField val kind: Int) : Provider<Any?> {
    override fun get(): Any? = null
}
