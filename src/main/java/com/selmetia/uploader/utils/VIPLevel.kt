/*
 * Defines VIP level codes and reads the current user's level from Session. It falls back to VIP_NO
 * when the user or the level is null.
 */
package com.selmetia.uploader.utils

import com.selmetia.uploader.common.Session

object VIPLevel {
    /**
     * 非会员
     */
    const val VIP_NO = 0

    /**
     * 会员69
     */
    const val VIP_69 = 50

    /**
     * 会员599
     */
    const val VIP_599 = 100

    /**
     * 会员999
     */
    const val VIP_999 = 200

    /**
     * 会员1999
     */
    const val VIP_1999 = 300


    fun getLevel(): Int {
        return Session.userInfo?.vip_level ?: VIP_NO
    }

}
