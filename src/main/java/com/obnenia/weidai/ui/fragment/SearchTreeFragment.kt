/*
 * Lets the user search trees and keeps a comma-separated search history in
 * Settings.searchTHistory. onResume loads that history into cacheList and shows its ten newest
 * distinct terms. A keyboard search adds to cacheList, writes it back and opens
 * SearchTreeResultActivity. Tapping a history row opens the same activity. Deleting a row or
 * pressing clear rewrites the stored history, so the list on screen and the setting stay in step.
 */
package com.obnenia.weidai.ui.fragment

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.obnenia.weidai.R
import com.obnenia.weidai.base.ext.clickWithTrigger
import com.obnenia.weidai.base.ext.focusControl
import com.obnenia.weidai.base.ext.visibilities
import com.obnenia.weidai.base.ui.fragment.BaseFragment
import com.obnenia.weidai.common.Settings
import com.obnenia.weidai.ui.activity.SearchTreeResultActivity
import com.obnenia.weidai.ui.adapter.recycler.SearchAdapter
import kotlinx.android.synthetic.main.fragment_search_alarm.*
import org.jetbrains.anko.support.v4.startActivity

class SearchTreeFragment : BaseFragment(), TextView.OnEditorActionListener {

    companion object {
        /**
         * The term is stored under "msg" and read back in initData, which uses an empty string
         * when it is absent.
         */
        fun newInstance(param: String): SearchTreeFragment {
            val fragment = SearchTreeFragment()
            val args = Bundle()
            args.putString("msg", param)
            fragment.arguments = args
            return fragment
        }
    }

    //搜索数据
    var searchMsg: String = ""
    private lateinit var searchAdapter: SearchAdapter
    //搜索记录数据
    private val cacheList: ArrayList<String> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_search_alarm, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }

    //初始化传过来的数据
    private fun initData() {
        searchMsg = arguments?.getString("msg") ?: ""
        searchInput.setText(searchMsg)
        searchInput.focusControl()
    }

    private fun initView() {
        searchAdapter = SearchAdapter(cacheList)
        searchRecycler.adapter = searchAdapter

        //条目删除点击
        searchAdapter.setOnItemChildClickListener { ada, _, pos ->
            cacheList.removeAll { it == ada.data[pos] }
            // The line above removes every copy of the tapped term, because cacheList can hold
            // duplicates that the adapter shows only once. When just one row is left, it is not
            // removed by position; the emptied cacheList is set as the adapter data instead.
            if (ada.data.size > 1) {
                ada.remove(pos)
            } else {
                cacheList.clear()
                ada.setNewData(cacheList)
            }

            // The deleted row leaves cacheList too, and cacheList is written back as history,
            // oldest first as onResume reads it, so the entry stays gone after the next search.
            Settings.searchTHistory = cacheList.distinct().joinToString(",")

            // The clear button is hidden once no rows remain.
            if (ada.itemCount == 0) searchClear.visibilities(false)
        }

        //条目点击
        searchAdapter.setOnItemClickListener { ada, _, pos ->
            startActivity<SearchTreeResultActivity>("searchMsg" to ada.data[pos])
        }
        //清除搜索记录数据
        searchClear.clickWithTrigger {
            cacheList.clear()
            Settings.searchTHistory = ""
            searchAdapter.setNewData(cacheList)
            searchClear.visibilities(false)
        }
        //取消按钮
        searchCancel.clickWithTrigger {
            activity.finish()
        }

        searchInput.setOnEditorActionListener(this)
    }

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val search = searchInput.text.toString()

            if (search.isBlank()) {
                Toast.makeText(activity, "请输入搜索内容", Toast.LENGTH_SHORT).show()
            } else {
                // distinct keeps the first occurrence, so searching an older term again does not
                // move it forward. For example, [a, b] plus a is still stored as a,b.
                cacheList.add(search)

                Settings.searchTHistory = cacheList.distinct().joinToString(",")

                startActivity<SearchTreeResultActivity>("searchMsg" to search)
            }

            // Returns true for every search action, blank or not, so the action is consumed. Other
            // editor actions return false and fall through.
            return true
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        //读取搜索历史并显示
        val history = Settings.searchTHistory

        if (history.isNotBlank()) {
            // The split is on commas, so a saved term that itself contains a comma comes back as
            // two terms.
            val terms = history.split(",")

            // cacheList is not cleared first, so each resume appends the stored terms again, and
            // the distinct call below hides the repeats. For stored history a,b,a,c, distinct
            // gives [a, b, c], reversed gives [c, b, a], and take keeps up to ten of those, newest
            // first.
            cacheList.addAll(terms)
            //去重取最新十条数据
            searchAdapter.setNewData(cacheList.distinct().reversed().take(10))

            searchClear.visibilities(true)
        } else {
            searchClear.visibilities(false)
        }
    }
}
