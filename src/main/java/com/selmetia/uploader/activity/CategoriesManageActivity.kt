/*
 * Shows the categories in a three-column staggered grid and returns the one the user picks to
 * whoever opened the screen. The caller's callback travels through DataIntent.post and is stored
 * in mCallback by onDataReceived. Tapping an item invokes that callback and finishes the activity.
 * The list is fetched again on every onResume, and the result reaches the adapter through the
 * mCategories LiveData observed in initData.
 */
package com.selmetia.uploader.activity

import android.content.Context
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.selmetia.uploader.adapter.CategoriesManagerAdapter
import com.selmetia.uploader.base.BaseActivity
import com.selmetia.uploader.base.DataIntent
import com.selmetia.uploader.databinding.ActivityCategoriesManagerBinding
import com.selmetia.uploader.viewmodel.CategoryManagerViewModel

class CategoriesManageActivity : BaseActivity<ActivityCategoriesManagerBinding>(
    ActivityCategoriesManagerBinding::inflate
), DataIntent.Listener {

    /**
     * Flips edit mode and pushes it to the adapter, so the grid and the button label always follow
     * mEditable.
     */
    override fun onRightBtnClicked() {
        mEditable = !mEditable
        mAdapter.setEditable(mEditable)
        setRightText(if (mEditable) "完成" else "编辑")
    }

    private lateinit var mAdapter: CategoriesManagerAdapter
    private var mEditable: Boolean = false
    private val mViewModel by lazy { ViewModelProvider(this)[CategoryManagerViewModel::class.java] }
    /**
     * No-op default, so a pick still just closes the screen if no callback was delivered.
     */
    private var mCallback: (Int, String) -> Unit = { _: Int, _: String -> }

    companion object {

        /**
         * The callback is not put in intent extras; it goes through DataIntent and comes back in
         * onDataReceived.
         */
        fun start(context: Context, callback: (parentId: Int, categoryName: String) -> Unit) {
            context.startActivity(DataIntent.post(context, CategoriesManageActivity::class.java,
                callback))
        }
    }

    override fun initView() {
        // Picking a category hands it to the caller and closes the screen
        mAdapter = CategoriesManagerAdapter(this) { id: Int, categoryName: String ->
            mCallback.invoke(id, categoryName)
            finish()
        }
        binding.rvCategoryManager.layoutManager = StaggeredGridLayoutManager(3,
            StaggeredGridLayoutManager.VERTICAL)
        binding.rvCategoryManager.adapter = mAdapter
    }

    override fun initData() {
        mViewModel.mCategories.observe(this) {
            mAdapter.setData(it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Calling this in onResume rather than initData reloads the list each time the screen
        // returns to the foreground.
        mViewModel.getCategories()
    }

    override fun onDataReceived(data: Any?) {
        // Anything that is not a two-argument function makes this cast throw.
        data as ((Int, String) -> Unit)
        mCallback = data
    }
}
