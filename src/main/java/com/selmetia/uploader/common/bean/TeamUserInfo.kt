/*
 * Pairs a user's nick name with the bean for their team role.
 */
package com.selmetia.uploader.common.bean

import com.selmetia.uploader.api.LiveWork.TbTeamRoleBean

data class TeamUserInfo(val nick_name: String, val tb_team_role: TbTeamRoleBean)
