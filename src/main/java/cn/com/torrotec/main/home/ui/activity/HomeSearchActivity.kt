/*
 * Search entry screen that focuses the query box and raises the keyboard on every resume. Tapping
 * the text view clears and refocuses the box. The keyboard's search action routes a trimmed,
 * non-empty query to GoodsListActivity as a CateChildEntity, while back hides the keyboard before
 * closing.
 */
package cn.com.torrotec.main.home.ui.activity

import android.text.Editable
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView

import cn.com.torrotec.R
import cn.com.torrotec.base.BaseAbstractActivity
import cn.com.torrotec.main.cate.entity.CateChildEntity

import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.KeyboardUtils

class HomeSearchActivity : BaseAbstractActivity() {
    override fun initView() {
        findViewById<ImageView>(R.id.image_search_back).setOnClickListener {
            // Hiding the keyboard first keeps it from staying up over the previous screen.
            if(KeyboardUtils.isSoftInputVisible(this)) KeyboardUtils.hideSoftInput(this)
            finish()
        }
        findViewById<TextView>(R.id.text_search_content).setOnClickListener {
            // The box is emptied before focus and the keyboard are requested again.
            findViewById<EditText>(R.id.edit_search_content).text = Editable.Factory.getInstance().newEditable("")
            showSoftInputFromWindow(findViewById(R.id.edit_search_content))
        }
        findViewById<EditText>(R.id.edit_search_content).setOnEditorActionListener { _, i, _ ->
            if (i == EditorInfo.IME_ACTION_SEARCH) {
                findViewById<EditText>(R.id.edit_search_content).text.toString().trim().let {
                    // Blank or whitespace-only input is ignored, and the trimmed text is what gets
                    // sent as name and search.
                    if(it.isNotEmpty()){
                        ARouter.getInstance().build("/main/goods/ui/activity/GoodsListActivity").withSerializable("cateChild", CateChildEntity(0, it, "").apply {
                            search = it
                        }).navigation()
                    }
                }
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }
    }

    override fun getLayoutResId(): Int = R.layout.activity_search

    override fun onResume() {
        // This runs on every resume, so returning from the results list raises the keyboard again.
        super.onResume()
        showSoftInputFromWindow(findViewById(R.id.edit_search_content))
    }

    private fun showSoftInputFromWindow(editText: EditText){
        // showSoftInput acts on the focused view, so the box is made focusable and given focus
        // before the request, with flags 0.
        editText.run {
            this.isFocusable = true
            this.isFocusableInTouchMode = true
            this.requestFocus()
            val imm = this.context.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(this, 0)
        }
    }

}
