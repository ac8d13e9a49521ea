/*
 * Connects a ViewPager2 FragmentStateAdapter to an ObservableArrayList. Each list change is
 * forwarded as the matching notify call, so pages follow the data. Every call adds one more
 * callback to the list, so calling it twice for the same list sends each notification twice.
 */
package com.lorranor.ai.common.ext

import androidx.databinding.ObservableArrayList
import androidx.databinding.ObservableList
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 列表绑定
 */
fun <T> FragmentStateAdapter.bindList(list: ObservableArrayList<T>) {
    list.addOnListChangedCallback(object :
        ObservableList.OnListChangedCallback<ObservableArrayList<T>>() {
        override fun onChanged(sender: ObservableArrayList<T>) {
            // The whole list changed with no range given, so every page is rebound.
            notifyDataSetChanged()
        }

        override fun onItemRangeChanged(
            sender: ObservableArrayList<T>,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyItemRangeChanged(positionStart, itemCount)
        }

        override fun onItemRangeInserted(
            sender: ObservableArrayList<T>,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyItemRangeInserted(positionStart, itemCount)

        }

        override fun onItemRangeMoved(
            sender: ObservableArrayList<T>,
            fromPosition: Int,
            toPosition: Int,
            itemCount: Int
        ) {
            // itemCount is not passed on, so a single move is reported. For example, a 3-item move
            // from 0 to 5 becomes one move from 0 to 5.
            notifyItemMoved(fromPosition, toPosition)
        }

        override fun onItemRangeRemoved(
            sender: ObservableArrayList<T>,
            positionStart: Int,
            itemCount: Int
        ) {
            notifyItemRangeRemoved(positionStart, itemCount)
        }

    })
}
