/*
 * Shows CommonDialog prompts for upload limits, album expiry, VIP requirements and sub-account
 * permissions, each built new and shown on the given FragmentManager with an empty tag. Most
 * confirm buttons go through TeamConfig.check with the DEFAULT permission entry. Only if that
 * check runs its block do they open CommonWebViewActivity on an inner web page, whose URL
 * LinkUtils extends with the session token. Purchase prompts branch on VIPLevel.getLevel(): at
 * level 0 they chain into the VIP upgrade dialog instead of the purchase page.
 */
package com.selmetia.uploader.utils

import android.content.Context
import android.view.Gravity

import androidx.fragment.app.FragmentManager

import com.selmetia.uploader.activity.LiveSettingBasicActivity
import com.selmetia.uploader.common.TeamConfig
import com.selmetia.uploader.common.dialog.CommonDialog
import com.selmetia.uploader.web.CommonWebViewActivity

/**
 * Keeps only the Context used to start pages and the FragmentManager that dialogs attach to, so
 * the methods can be called in any order.
 */
class LimitDialogGetter(private val context: Context, private val fm: FragmentManager) {

    /**
     * The storage page path has no query, so LinkUtils adds the token after a question mark.
     */
    fun getStorageLimit() {
        CommonDialog.Builder().setTitle("存储空间不足")
            .setContent("您当前存储空间不足，无法上传，请点击「设置」管理存储空间")
            .setPositiveText("设置").setPositiveRun {
                TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                    CommonWebViewActivity.start(
                        context,
                        LinkUtils.getInnerWebUrl("cloud/storageAndTraffic"),
                    )
                }
            }.build().show(fm, "")
            }

    /**
     * Same page as the storage dialog but with target=imageTraffic, so the token is joined with an
     * ampersand.
     */
    fun getFlowLimit() {
        CommonDialog.Builder().setTitle("流量不足")
            .setContent("您当前流量不足，无法上传，请点击「设置」管理存储空间")
            .setPositiveText("设置").setPositiveRun {
                TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                    CommonWebViewActivity.start(
                        context,
                        LinkUtils.getInnerWebUrl("cloud/storageAndTraffic?target=imageTraffic"),
                    )
                }
            }.build().show(fm, "")
    }

    /**
     * Acknowledge-only notice with no button action; the body carries HTML font tags around the
     * highlighted figures.
     */
    fun getExpireLimit() {
        CommonDialog.Builder().setTitle("直播已过期")
            .setContent("当上传图片超过 <font color='#70D0CF'>50张</font> 时，开始计时，<font color='#70D0CF'>15天内有效</font>，超过15天将被限制上传。但仍可继续分享并浏览。")
            .setPositiveText("知道了").setNegativeText(null).build().show(fm, "")
    }

    /**
     * Warning counterpart of getStorageLimit, with the same destination page.
     */
    fun getStorageWarning() {
        CommonDialog.Builder().setTitle("存储空间告警")
            .setContent("您当前存储空间不足50M，建议清理或扩容，避免影响直接上传")
            .setPositiveText("设置").setPositiveRun {
                TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                    CommonWebViewActivity.start(
                        context,
                        LinkUtils.getInnerWebUrl("cloud/storageAndTraffic"),
                    )
                }
            }.build().show(fm, "")
    }

    /**
     * Warning counterpart of getFlowLimit, with the same destination query.
     */
    fun getFlowWarning() {
        CommonDialog.Builder().setTitle("流量告警")
            .setContent("您当前流量不足50M，建议清理或扩容，避免影响直接上传")
            .setPositiveText("设置").setPositiveRun {
                TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                    CommonWebViewActivity.start(
                        context,
                        LinkUtils.getInnerWebUrl("cloud/storageAndTraffic?target=imageTraffic"),
                    )
                }
            }.build().show(fm, "")
    }

    fun getVipOpen() {
        CommonDialog.Builder()
            .setContent("该功能为定制版VIP服务，请开通定制版VIP后再使用。")
            .setPositiveText("开通定制版VIP")
            .setPositiveRun {
                TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                    CommonWebViewActivity.start(
                        context,
                        LinkUtils.getInnerWebUrl("live/upgradeVip"),
                    )
                }
            }.build().show(fm, "")
    }

    /**
     * Like getVipOpen, but the body adds an HTML link. Any link tap, whatever its href, starts the
     * demo album setup and returns true to the link handler.
     */
    fun getVipOpenWithTrail() {
        CommonDialog.Builder()
            .setContent("该功能为定制版VIP服务，请开通定制版VIP后再使用。<br><br><a href='trial'>创建试用相册 ></a>")
            .setContentGravity(Gravity.CENTER)
            .setLinkColor(0xFF70D0CFL)
            .setLinkUnderline(false)
            .setLinkAction {
                LiveSettingBasicActivity.startWithDemo(context)
                true
            }
            .setPositiveText("开通定制版VIP")
            .setPositiveRun {
                TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                    CommonWebViewActivity.start(
                        context,
                        LinkUtils.getInnerWebUrl("live/upgradeVip"),
                    )
                }
            }.build().show(fm, "")
    }

    /**
     * onStart defaults to a no-op and runs right after the upgrade page is started, inside the
     * check block, so it is skipped whenever TeamConfig.check does not run that block.
     */
    fun getVipUpdate(onStart: Runnable =  Runnable {}) {
        CommonDialog.Builder().setTitle("开通VIP服务")
            .setContent("该功能为定制版VIP服务，您当前等级不够，请升级定制版VIP后再使用。")
            .setPositiveText("升级定制版VIP")
            .setPositiveRun {
                TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                    CommonWebViewActivity.start(
                        context,
                        LinkUtils.getInnerWebUrl("live/upgradeVip"),
                    )
                    onStart.run()
                }
            }.build().show(fm, "")
    }

    fun getMakeupLimit() {
        CommonDialog.Builder()
            .setContent("抱歉！当前AI修图张数不足，已自动关闭修图，请前往购买。")
            .setPositiveText("立即购买").setNegativeText("知道了")
            .setPositiveRun {
                // A nonzero level opens the AI retouch purchase tab. Level 0 opens the VIP upgrade
                // dialog with its no-op callback instead, so a second dialog follows this one.
                if (VIPLevel.getLevel() != 0) {
                    TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                        CommonWebViewActivity.start(
                            context,
                            LinkUtils.getInnerWebUrl("cloud/livePurchase?activeTab=editImage"),
                        )
                    }
                } else {
                    getVipUpdate()
                }
            }.build().show(fm, "")
    }

    /**
     * When showUpgrade is true, only a dismiss message appears. When it is false, the user is
     * offered the album upgrade for workId: 42 gives cloud/livePurchase/upgrade?work_id=42, to
     * which LinkUtils appends &token=.
     */
    fun getCountLimit(showUpgrade:Boolean, workId: Int) {
        if (showUpgrade) {
            CommonDialog.Builder()
                .setContent("抱歉，该相册已达到最大上传张数，无法继续上传。")
                .setPositiveText("知道了")
                .setNegativeText(null)
                .build().show(fm, "")
        } else {
            CommonDialog.Builder()
                .setContent("抱歉，已达到标清相册最大上传张数，请升级相册后再上传。")
                .setPositiveText("立即购买").setNegativeText("知道了")
                .setPositiveRun {
                    // Same VIP-level branch as getMakeupLimit.
                    if (VIPLevel.getLevel() != 0) {
                        TeamConfig.check(TeamConfig.mPermissionTable.DEFAULT) {
                            CommonWebViewActivity.start(
                                context,
                                LinkUtils.getInnerWebUrl("cloud/livePurchase/upgrade?work_id=$workId"),
                            )
                        }
                    } else {
                        getVipUpdate()
                    }
                }.build().show(fm, "")
        }
    }

    /**
     * Informational only, with no button action.
     */
    fun getTeamLimit() {
        CommonDialog.Builder()
            .setContent("当前子账号未开放上传权限，无法连接相机。")
            .setNegativeText(null).setPositiveText("知道了").build().show(fm, "")
    }
}
