/*
 * Keeps a search history: each term searched from the input is added to cacheList, saved to
 * Settings.searchAHistory as a comma-joined string, and opened in SearchAlarmResultActivity under
 * the "searchMsg" extra. onResume reloads the saved string into cacheList and gives the adapter
 * the ten newest distinct terms. Item deletes and the clear button change cacheList, the adapter
 * and the saved string together. initView runs from onViewCreated, before onResume uses
 * searchAdapter.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.support.v7.widget.RecyclerView
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.TextView
import android.widget.Toast

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.base.ui.fragment.BaseFragment
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.ui.activity.SearchAlarmResultActivity
import com.obnenia.weidai.ui.adapter.recycler.SearchAdapter
import com.obnenia.weidai.widgets.ClearEditText

import org.jetbrains.anko.startActivity

/**
 * description ：搜索
 */
class SearchAlarmFragment : BaseFragment(), TextView.OnEditorActionListener {

    private lateinit var searchAdapter: SearchAdapter
    /**
     * Terms are held oldest first and may repeat, because onResume appends the saved list again on
     * each resume; every write to Settings drops repeats with distinct.
     */
    private val cacheList = arrayListOf<String>()

    companion object {
        fun newInstance() = SearchAlarmFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_search_alarm, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        searchAdapter = SearchAdapter(cacheList)
        view!!.findViewById<RecyclerView>(R.id.searchRecycler)
                .adapter = searchAdapter
        // The removeAll lambda reads adapter.data[i] before the row is removed, so every copy of
        // that term leaves cacheList.
        searchAdapter.setOnItemChildClickListener { adapter, _, i ->
            cacheList.removeAll { it == adapter.data[i] }
            // Removing the last remaining entry clears the whole history
            if (adapter.data.size > 1) {
                adapter.remove(i)
            } else {
                cacheList.clear()
                adapter.setNewData(cacheList)
            }
            // The deleted term leaves cacheList too, and cacheList is written back, oldest first as
            // onResume reads it, as one comma-joined string with no separator escaping, so a term
            // containing "," comes back as two entries.
            Settings.searchAHistory = cacheList.distinct().joinToString(",")
            // Once no rows are left, the clear button is hidden.
            if (adapter.itemCount == 0)
                this@SearchAlarmFragment.view!!.findViewById<Button>(R.id.searchClear).visibilities(false)
        }
        searchAdapter.setOnItemClickListener { adapter, _, i ->
            activity!!.startActivity<SearchAlarmResultActivity>("searchMsg" to adapter.data[i])
        }
        view!!.findViewById<Button>(R.id.searchClear).clickWithTrigger {
            cacheList.clear()
            Settings.searchAHistory = ""
            searchAdapter.setNewData(cacheList)
            view!!.findViewById<Button>(R.id.searchClear).visibilities(false)
        }
        view!!.findViewById<TextView>(R.id.searchCancel).clickWithTrigger {
            activity!!.finish()
        }
        view!!.findViewById<ClearEditText>(R.id.searchInput).setOnEditorActionListener(this)
    }

    /**
     * Returns true, consuming the action, only for IME_ACTION_SEARCH; a blank entry is consumed as
     * well but only shows a toast.
     */
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        var flag = false
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                val searchInput = view!!.findViewById<ClearEditText>(R.id.searchInput)
                searchInput.text.toString().also {
                    if (it.isBlank()) Toast.makeText(activity, "请输入搜索内容", Toast.LENGTH_SHORT).show()
                    else {
                        cacheList.add(it)
                        // distinct keeps the first occurrence, so searching a term that is already
                        // saved leaves its stored position unchanged: saved a,b plus a search for
                        // a stores a,b.
                        Settings.searchAHistory = cacheList.asSequence().distinct().joinToString(",")
                        activity!!.startActivity<SearchAlarmResultActivity>("searchMsg" to it)
                    }
                }
                flag = true
            }
        }
        return flag
    }


    override fun onResume() {
        super.onResume()
        val history = Settings.searchAHistory
        if (history.isNotBlank()) {
            val split = history.split(",")
            cacheList.addAll(split)
            // For example, saved a,b,a,c becomes a,b,c after distinct and c,b,a after reversing,
            // and at most 10 of these are shown, newest first. The adapter receives a new list
            // here, not cacheList itself.
            searchAdapter.setNewData(cacheList.distinct().reversed().take(10))
            view!!.findViewById<Button>(R.id.searchClear).visibilities(true)
        } else {
            view!!.findViewById<Button>(R.id.searchClear).visibilities(false)
        }
    }

}
