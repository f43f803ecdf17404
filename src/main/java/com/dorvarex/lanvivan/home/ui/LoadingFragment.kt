/*
 * Shows a loading screen with a game name. newInstance stores the name in the fragment arguments
 * under "game_name_arg", and onViewCreated reads it back into the gameName text view of the
 * inflated layout.
 */
package com.dorvarex.lanvivan.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment

class LoadingFragment : BaseFragment() {
    companion object {
        private val tag = LoadingFragment::class.java.simpleName

        /**
         * Passing the name through arguments rather than a field keeps it when the system
         * recreates the fragment.
         */
        fun newInstance(gameName: String): LoadingFragment {
            return LoadingFragment().apply {
                arguments = Bundle().apply {
                    putString("game_name_arg", gameName)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_loading_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the arguments are missing, gameName is null and the text view shows empty text.
        val gameName = arguments?.getString("game_name_arg")
        val gameNameView = view.findViewById<TextView>(R.id.gameName)
        gameNameView.text = gameName
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
