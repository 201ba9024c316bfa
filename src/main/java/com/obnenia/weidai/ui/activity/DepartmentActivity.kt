/*
 * Shows one department. It reads deptName and deptId from the launching Intent, titles the bar
 * with the name, and adds a DepartmentFragment for that id into containerLayout.
 */
package com.obnenia.weidai.ui.activity

import android.os.Bundle

import com.obnenia.weidai.R
import com.obnenia.weidai.base.ui.activity.BaseActivity
import com.obnenia.weidai.ui.fragment.DepartmentFragment

import kotlinx.android.synthetic.main.activity_department.*

class DepartmentActivity : BaseActivity() {
    private var deptId = -1
    private var deptName = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_department)
        intent.apply {
            //获取传递过来的数据
            deptName = this.getStringExtra("deptName")
            // deptId is -1 when the extra is absent.
            deptId = this.getIntExtra("deptId", -1)
        }
        initView()
    }

    private fun initView() {
        deptBar.title = deptName

        val departmentFragment = DepartmentFragment.newInstance(deptId)
        supportFragmentManager
                .beginTransaction()
                .add(R.id.containerLayout, departmentFragment)
                .commit()
    }
}
