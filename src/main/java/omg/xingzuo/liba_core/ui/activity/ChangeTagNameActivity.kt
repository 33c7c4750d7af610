/*
 * Lets the user edit a record name and pick one tag from a four-column grid, then hands both back
 * as the activity result. The starting name and tag id come from the "name" and "tag" extras.
 * initView builds the adapter over tagList, and initListener fills tagList from two parallel
 * string arrays and marks the matching tag. Selection lives in the adapter's selectedIndex, and
 * position 0 can be neither picked nor left once picked.
 */
package omg.xingzuo.liba_core.ui.activity

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import app.constellation2.ConstellationApp
import app.ui.base.BaseActivity
import ui.recycler.adapter.OnItemClickListener
import app.widget.GridDividerDecoration
import app.constellation.adapter.TagAdapter
import kotlinx.android.synthetic.main.constellation_activity_change_tab_name.*
import lib.core.util.ViewClickListener
import omg.xingzuo.liba_core.R
import omg.xingzuo.liba_core.bean.TagBean

class ChangeTagNameActivity : BaseActivity() {

    private var adapter: TagAdapter? = null

    private val tagList = ArrayList<TagBean>()

    private var currentTag = "" //当前标签

    override fun getLayoutId(): Int {
        return R.layout.constellation_activity_change_tab_name
    }

    override fun initView() {
        val name = intent.getStringExtra("name")
        if (name != null) {
            et_name.setText(name)
        }
        val tag = intent.getStringExtra("tag")
        if (tag != null) {
            currentTag = tag
        }
        rv_tag.layoutManager = GridLayoutManager(this, 4)
        // Spacing is 10 dp rounded to pixels: at density 3.0 that is 10 × 3 + 0.5 = 30.5,
        // truncated to 30 px.
        rv_tag.addItemDecoration(GridDividerDecoration(
                this, (10f * ConstellationApp.getInstance().resources.displayMetrics.density + 0.5f).toInt(),
                R.color.constellation_color_2a2b37))
        adapter = TagAdapter(this, tagList)
        rv_tag.adapter = adapter

    }

    override fun initListener() {
        val tagNames = ArrayList<String>()
        tagNames.addAll(ConstellationApp.getInstance()
                .resources.getStringArray(R.array.RecordTagName))

        val tagIds = ArrayList<String>()
        tagIds.addAll(ConstellationApp.getInstance()
                .resources.getStringArray(R.array.RecordTagId))

        if (tagNames.size == tagNames.size) {
            var i = 0
            // Pairs each id with the name at the same array position, so both resources must list
            // tags in the same order.
            for (s in tagIds) {
                tagList.add(TagBean(tagNames[i++], s))
            }
        }
        var index = 0
        // Selects the tag whose id equals the incoming tag extra; with no match or no extra,
        // selectedIndex stays as the adapter left it.
        for (bean in tagList) {
            if (bean.id == currentTag) {
                adapter?.selectedIndex = index
            }
            index++
        }

        adapter?.setData(tagList)

    }

    override fun initData() {

        tv_enter?.setOnClickListener(object : ViewClickListener() {
            override fun onViewClick(view: View?) {

                val currentAdapter = adapter
                if (currentAdapter != null) {

                    // A name that is blank after trimming and a negative selectedIndex both count
                    // as incomplete input.
                    if ("" == et_name.text.toString().trim() || currentAdapter.selectedIndex < 0) {
                        showToast(getString(R.string.constellation_name_tag_not_empty))
                    } else {

                        // The limit applies to the trimmed text, so "  abc  " counts as 3
                        // characters, and 11 or more is refused.
                        if (et_name.text.toString().trim().length > 10) {
                            showToast(getString(R.string.constellation_hint_record_name))
                        } else {
                            val intent = Intent()
                            intent.putExtra("name", et_name.text.toString().trim())
                            // Returns the whole TagBean, whereas the incoming "tag" extra was only
                            // an id string.
                            intent.putExtra("tag", tagList[currentAdapter.selectedIndex])
                            setResult(RESULT_OK, intent)
                            finish()
                        }
                    }
                } else {
                    showToast(getString(R.string.constellation_name_tag_not_empty))
                }
            }
        })

        adapter?.itemClickListener = object : OnItemClickListener {
            override fun onItemClick(view: View?, position: Int) {

                val currentAdapter = adapter
                // Once position 0 is selected the choice is frozen: another tap on 0 does nothing
                // and other taps show a toast. Otherwise a tap on 0 is refused, so with selection
                // 2, tapping 0 keeps 2 while tapping 3 moves it to 3.
                if (currentAdapter != null && currentAdapter.selectedIndex == 0) /*  0 本人 */ {
                    if (position != 0) {
                        showToast(getString(R.string.constellation_self_no_change))
                    }
                    return
                } else if (position == 0) {
                    showToast(getString(R.string.constellation_not_change_self))
                    return
                }
                adapter?.selectedIndex = position
                adapter?.setData(tagList)

            }
        }

    }


}
