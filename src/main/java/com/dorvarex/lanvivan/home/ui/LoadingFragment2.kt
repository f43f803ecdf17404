/*
 * Loading screen that shows a game name. newInstance stores the name in the fragment's arguments
 * bundle, which survives recreation, and onViewCreated reads it back into the gameName TextView
 * after the layout is inflated.
 */
package com.dorvarex.lanvivan.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.dorvarex.lanvivan.R
import com.dorvarex.lanvivan.base.BaseFragment

/**
 * 加载页，显示游戏名
 */
class LoadingFragment2 : BaseFragment() {

    companion object {
        val TAG = LoadingFragment2::class.java.simpleName

        private const val GAME_NAME_ARG = "game_name_arg"

        fun newInstance(gameName: String) =
            LoadingFragment2().apply {
                arguments = Bundle().apply {
                    putString(GAME_NAME_ARG, gameName)
                }
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_loading_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If the fragment was built without newInstance, arguments is null and the TextView gets
        // null text, showing nothing.
        val gameName = arguments?.getString(GAME_NAME_ARG)
        view.findViewById<TextView>(R.id.gameName).text = gameName
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
