/*
 * Function object that removes a fragment through the host's fragment manager, skipping it if it
 * is already detached or being removed.
 */
package com.dorvarex.lanvivan.home.ui

import androidx.fragment.app.Fragment

internal class FragmentRemovalAction(
        private val fragment: Fragment,
        private val host: GameDetailFragment
    ) : () -> Unit {
        override fun invoke() {
            if (!fragment.isDetached && !fragment.isRemoving) {
                host.fragmentManager?.beginTransaction()?.remove(fragment)?.commitAllowingStateLoss()
            }
        }
    }
