/*
 * An empty open Fragment subclass, used as the parent of MvpFragment.
 */
package com.xp.app.base.basemvp

import androidx.fragment.app.Fragment

open class SuperFragment : Fragment() {}
