/*
 * Shows the contributor ranking for the user named by the intent and lets the viewer switch a
 * "spike" mode that changes what is loaded and how the adapter draws rows. onCreate wires the
 * refresh layout, then initRecycler reads the intent extras, then the presenter is asked for page
 * "0". Results come back through the view callbacks showContributorList, showContributor and
 * showSurpassInfo. spikeStatus is shared state: every reload passes it, and the checkbox handler,
 * the surpass dialog callback and the success dialog's dismissal each set it and reload. rankFlag,
 * derived from the viewer's own rank, decides whether the toggle is allowed at all.
 */
package com.valvivio.video.mvp.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ccvideo.R
import com.valvivio.video.activity_new.UserCenterActivity
import com.valvivio.video.activity_new.dialog.SpikeRankDialog
import com.valvivio.video.activity_new.dialog.SpikeTipDialog
import com.valvivio.video.activity_new.dialog.SurpassRankSuccessDialog
import com.valvivio.video.app.YZBApplication
import com.valvivio.video.base.mvp.MVPBaseActivity
import com.valvivio.video.bean.SurpassInfoEntity
import com.valvivio.video.mvp.contract.ContributorContract
import com.valvivio.video.mvp.adapter.HonorListAdapter
import com.valvivio.video.mvp.bean.ContributorBean
import com.valvivio.video.mvp.bean.ContributorListBean
import com.valvivio.video.mvp.contributor.ContributorPresenter
import com.valvivio.video.utils.Utils
import kotlinx.android.synthetic.main.activity_honor_list.*

class HonorListActivity : MVPBaseActivity<ContributorContract.ContributorView, ContributorPresenter>(),
        ContributorContract.ContributorView {
    lateinit var adapter : HonorListAdapter

    // Read from the "mIsSolo" extra; when true, row clicks never open a profile and the own-rank
    // layout stays hidden.
    var isSolo: Boolean = false
        private set
    var isLiving: Boolean = false
        private set
    // Only 0 or 1 is ever assigned here, and 1 only when the checkbox is unchecked while rankFlag
    // is not "1".
    var spikeStatus: Int = 0
    private var surpassDialog: SpikeRankDialog? = null
    var rankDialog: SurpassRankSuccessDialog? = null
    private var spikeTipDialog: SpikeTipDialog? = null
    // This same instance is handed to the adapter in initRecycler, so it must be updated in place;
    // assigning a new list would leave the adapter drawing the old one.
    private var contributors: ArrayList<ContributorListBean> = ArrayList()
    var userName: String =""
        private set
    // Holds Utils.isNumeric of the viewer's rankDesc; "1" blocks the spike toggle, and it is reset
    // to empty when the viewer is not ranked.
    private var rankFlag = ""
    private var vid = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_honor_list)
        initRefreshLayout()
        initRecycler()
        // Must follow initRecycler, which fills userName from the intent; the refresh listener set
        // earlier only reads userName when it fires.
        presenter.loadContributors(userName, "0", spikeStatus)
    }


    private fun initRefreshLayout() {
        spikeCheck.setOnClickListener(this)
        // Paging is off, so pull-to-refresh always reloads page "0" with the current spikeStatus.
        smart_refresh_layout.setEnableLoadMore(false)
        smart_refresh_layout.setOnRefreshListener(object : com.scwang.smartrefresh.layout.old.listener.OnRefreshListener {
            override fun onRefresh(refreshLayout: com.scwang.smartrefresh.layout.old.api.RefreshLayout) {
                presenter.loadContributors(userName, "0", spikeStatus)
            }
        })
    }

    private fun initRecycler() {
        // The !! makes a missing "userName" or "vid" extra throw, so the activity cannot start
        // without both.
        userName = intent.getStringExtra("userName")!!
        isSolo = intent.getBooleanExtra("mIsSolo", false)
        isLiving = intent.getBooleanExtra("mIsLiving", false)
        vid = intent.getStringExtra("vid")!!

        recycler_view.layoutManager = LinearLayoutManager(this)
        adapter = HonorListAdapter()
        adapter.setData(contributors)
        adapter.setContributorClickListener(object : HonorListAdapter.ContributorClickListener{
            override fun onContributorClick(bean: ContributorListBean) {
                val name = bean?.user?.name ?: ""
                // A missing contributor name falls back to empty; the presenter's answer arrives
                // in showSurpassInfo.
                presenter.loadSurpassInfo(userName,name,0)
            }
        })
        adapter.setOnPositionClickListener(object : HonorListAdapter.PositionClickListener{
            override fun onPositionClick(position: Int) {
                val bean = contributors[position]
                if (!TextUtils.isEmpty(bean.user.name)) {
                    // No profile navigation in solo mode, nor when the viewer is looking at their
                    // own list while live.
                    if (isSolo) {
                        return
                    }
                    if (userName == YZBApplication.getCurrentUser().getName() && isLiving) {
                        return
                    }
                    // Stealth users and the viewer themselves are never opened.
                    if (!TextUtils.isEmpty(bean.user.name) && !bean.user.stealth) {
                        if (bean.user.name != YZBApplication.getCurrentUser().getName()) {
                            val intent = Intent(context, UserCenterActivity::class.java)
                            intent.putExtra("extra_user_id", bean.user.name)
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            context.startActivity(intent)
                        }
                    }
                }
            }
        })

        recycler_view.adapter = adapter
    }

    override fun setRefreshing(flag: Boolean) {
        super.setRefreshing(flag)
        // Closes the pull indicator on every call, whatever the flag.
        smart_refresh_layout.finishRefresh()
    }

    override fun showContributorList(list: MutableList<ContributorListBean>?) {
        // A null list leaves the previous rows on screen.
        if(list != null){
            contributors.clear()
            contributors.addAll(list)
            adapter.notifyDataSetChanged()
        }
    }

    override fun showContributor(bean: ContributorBean?) {
        if(bean != null){
            updateRankView(bean)
        }
    }

    override fun showSurpassInfo(info: SurpassInfoEntity?, rankName: String) {
        if (surpassDialog == null) {
            surpassDialog = SpikeRankDialog(this)
        }

        val paramsMap = HashMap<String, String>()
        paramsMap["anchorName"] = userName
        paramsMap["rankName"] = rankName
        paramsMap["type"]= "0"
        // The !! on info and needEcoin throws if the presenter delivers no info.
        surpassDialog?.showSpikeRank(
                info?.anchorName,
                info!!.needEcoin!!,
                info!!.currentEcoin,
                0,
                paramsMap, vid)
        // Set again on every show, replacing the previous callback so it sees this call's info.
        surpassDialog?.setCallback(object : SpikeRankDialog.SpikeSuccessListener{
            override fun onSpikeSuccess() {
                if (isLiving) {
                    // Example: while live, needEcoin 2500 resets to normal mode and reloads at
                    // once with no success dialog; needEcoin 1500, or not live, shows the success
                    // dialog and defers the reset to its dismissal.
                    if (info?.needEcoin!! >= 2000) {
                        spikeStatus = 0
                        adapter.spikeMode = false
                        spikeCheck.isChecked = true
                        spikeCheck.text = getString(R.string.spike_rank)
                        presenter.loadContributors(userName, "0", spikeStatus)
                        return
                    }
                }


                if (rankDialog == null) {
                    rankDialog = SurpassRankSuccessDialog(this@HonorListActivity)
                }
                // Re-registered on each success; dismissing returns to normal mode (status 0,
                // checkbox checked) and reloads.
                rankDialog?.setOnDismissListener(object : SurpassRankSuccessDialog.OnDismissListener{
                    override fun onDismiss() {
                        spikeStatus = 0
                        spikeCheck.isChecked = true
                        spikeCheck.text = getString(R.string.spike_rank)
                        adapter.spikeMode = false
                        presenter.loadContributors(userName, "0", spikeStatus)
                    }
                })
                rankDialog?.show()
            }
        })
    }

    override fun onClick(v: View?) {
        super.onClick(v)

        if (v?.id == com.magic.channel.R.id.spikeCheck) {
            // Toggling is refused when rankFlag is "1": the tip dialog shows, the checkbox is
            // forced back to checked and nothing reloads.
            if ("1" == rankFlag) {
                spikeStatus = 0
                if (spikeTipDialog == null) {
                    spikeTipDialog = SpikeTipDialog(this)
                }
                spikeTipDialog?.show()
                spikeCheck.isChecked = true
            } else {
                // Checked means normal mode (0) and unchecked means spike mode (1);
                // adapter.spikeMode is set to the inverse of checked, so it is true exactly when
                // spikeStatus is 1.
                if (spikeCheck.isChecked) {
                    spikeStatus = 0
                    spikeCheck.text = getString(R.string.spike_rank)
                } else {
                    spikeStatus = 1
                    spikeCheck.text = getString(R.string.think_again)
                }
                presenter.loadContributors(userName, "0", this.spikeStatus)
                adapter.spikeMode = !spikeCheck.isChecked
                adapter.notifyDataSetChanged()
            }
        }
    }


    /**
     * update "我"的贡献榜状态
     * @param rankBean 贡献状态bean
     */
    private fun updateRankView(rankBean: ContributorBean) {
        //        更新土豪排行
        rankFlag = Utils.isNumeric(rankBean.rankDesc)
        val relativeLayout = rl_rank_layout
        // The rank layout is visible only when viewing someone else's list, or when userName is
        // empty, and not in solo mode.
        if (TextUtils.isEmpty(userName) || userName != YZBApplication.getCurrentUser().getName()) {
            if (!isSolo) {
                relativeLayout.visibility = View.VISIBLE
            } else {
                relativeLayout.visibility = View.GONE
            }
        } else {
            relativeLayout.visibility = View.GONE
        }
        // For a positive rank the score is formatted and rankDesc is styled when rankFlag is
        // non-empty; otherwise rankFlag is cleared, so an unranked viewer can always toggle.
        if (rankBean.rank > 0) {
            tv_contributor_value.text = String.format(getString(R.string.rice_rank_count), rankBean.rankScore)
            val rankDesc = rankBean.rankDesc

            if (!TextUtils.isEmpty(rankFlag)) {
                Utils.applyRankStyle(this, tv_contributor_rank, rankDesc, R.color.color_3, R.color.pk_color, -1)
            } else {
                tv_contributor_rank.text = rankDesc
                tv_contributor_rank.setTextColor(resources.getColor(R.color.color_3))
            }
        } else {
            rankFlag = ""
            tv_contributor_rank.setText(R.string.not_on_the_list)
            tv_contributor_value.setText(R.string.hurry_to_brush_gift)
        }
    }
}
